/*
 * Holds one string key constant whose value equals its own name.
 */
package com.example.ylInside.buyPlant;

public class BuyPlantBean  {
        public static final String CaiGouGuanLiPingTai = "CaiGouGuanLiPingTai";
}
