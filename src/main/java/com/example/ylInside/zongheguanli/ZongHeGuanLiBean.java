/*
 * Declares one string constant whose value equals its own field name.
 */
package com.example.ylInside.zongheguanli;

public class ZongHeGuanLiBean {
    public static final String ZongHeGuanLiPingTai="ZongHeGuanLiPingTai";//综合管理平台

}
