/*
 * Holds one public string constant whose value equals its own name.
 */
package com.example.ylInside.sellPlant;

public class SellPlantBean {
    /*销售管理平台*/
    public static String XiaoShouGuanLiPingTai = "XiaoShouGuanLiPingTai";
}
