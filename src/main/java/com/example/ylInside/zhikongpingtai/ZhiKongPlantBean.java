/*
 * Holds one public, non-final static String whose value spells its own field name.
 */
package com.example.ylInside.zhikongpingtai;

public class ZhiKongPlantBean {
    public static String ZhiKongGuanLiPingTai = "ZhiKongGuanLiPingTai";
}
