/*
 * Holds the warehousing plant path that MenuUtils compares plant paths against.
 */
package com.example.ylInside.warehousing;

public class WarehousingBean {
    public static String CCGLPLANT = "CangChuGuanLiPingTai";
}
