/*
 * Holds the menu path strings that ProduceController compares to pick icons and target screens.
 */
package com.example.ylInside.produce;

public class ProduceBean {
    //生产管理平台
    public static String PRODUCEPLANT = "ShengChanGuanLiPingTai";
    public static String ShengChanGuanLi = "ShengChanGuanLi";
    public static String ShengChanJiHua = "ShengChanJiHua";//生产计划
    public static String JiHuaGuanLi = "JiHuaGuanLi";//计划管理
}
