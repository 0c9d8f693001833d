/*
 * Holds the path strings that SiJiCheLiangController compares against SunMenuBean.path, both to
 * route menu taps and to choose menu icons.
 */
package com.example.ylInside.yunshu.sijicheliang;

public class SiJiCheLiangBean {
    public static String SiJiCheLiang="SiJiCheLiang";
    public static String ChangNeiCheLiang="ChangNeiCheLiang";
    public static String SiJiDangAn="SiJiDangAn";
    public static String WaiYunCheLiang="WaiYunCheLiang";
    public static String WaiYunSiJi="WaiYunSiJi";


    public static String QuanBuCheLiang="QuanBuCheLiang";
    public static String BanGuaChe="BanGuaChe";
    public static String XiPaiChe="XiPaiChe";
    public static String DaFanChe="DaFanChe";

    public static String GeRenCheLiang="GeRenCheLiang";
    public static String QiYeCheLiang="QiYeCheLiang";
    /**
     * Holds the same value as QuanBuCheLiang, so an item path matches both constants at once.
     */
    public static String WQuanBuCheLiang="QuanBuCheLiang";
}
