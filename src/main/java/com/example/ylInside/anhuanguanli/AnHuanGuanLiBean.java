/*
 * Holds the menu path key for the safety and environment platform.
 */
package com.example.ylInside.anhuanguanli;

public class AnHuanGuanLiBean {
    /**
     * 安环管理平台
     */
    public final static String AnHuanGuanLiPingTai = "AnHuanGuanLiPingTai";

}
