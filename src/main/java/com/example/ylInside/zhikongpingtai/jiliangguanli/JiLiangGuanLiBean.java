/*
 * Menu path keys that the controller compares with SunMenuBean.path to pick icons and screens.
 */
package com.example.ylInside.zhikongpingtai.jiliangguanli;

public class JiLiangGuanLiBean {
    public static String GongZuoTai = "GongZuoTai";
    public static String JiLiangGuanLi = "JiLiangGuanLi";
    public static String JiaoJieBanShenHe = "JiaoJieBanShenHe";
}
