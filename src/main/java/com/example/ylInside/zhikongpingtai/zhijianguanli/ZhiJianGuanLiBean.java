/*
 * Holds the path strings for the quality-inspection menu group and its entries, which are matched
 * against menu bean paths.
 */
package com.example.ylInside.zhikongpingtai.zhijianguanli;

/**
 * 质检管理
 */
public class ZhiJianGuanLiBean {
    public static String ZhiJianGuanLi = "ZhiJianGuanLi";
    public static String WuLiaoZhiJian = "WuLiaoZhiJian";
    public static String ZhiJianCaiYang = "ZhiJianCaiYang";
    public static String ZhiJianQuYang = "ZhiJianQuYang";
}
