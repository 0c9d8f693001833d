/*
 * Menu path keys for the fund-management screens; ZiJinGuanLiController compares SunMenuBean.path
 * against them, where ShouFuKuan, KeHuShouXin and KeHuWangLaiZhang name parent groups and the rest
 * name their child entries.
 */
package com.example.ylInside.caiwuguanli.zijinguanli;

public class ZiJinGuanLiBean {
    public static final String ZiJinGuanLi = "ZiJinGuanLi";
    public static final String ShouFuKuan = "ShouFuKuan";
    public static final String ShouKuanDan = "ShouKuanDan";
    public static final String FuKuanDan = "FuKuanDan";
    public static final String QuanBuShouKuanDan = "QuanBuShouKuanDan";
    public static final String KeHuShouXin = "KeHuShouXin";
    public static final String XinZengShouXin = "XinZengShouXin";
    public static final String ShouXinShenHe  = "ShouXinShenHe";
    public static final String KeHuWangLaiZhang = "KeHuWangLaiZhang";
    public static final String FuKuanWangLaiZhang  = "FuKuanWangLaiZhang";
    public static final String ShouKuanWangLaiZhang= "ShouKuanWangLaiZhang";
}
