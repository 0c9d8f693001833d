/*
 * Holds the path strings that ChanPinSellController compares against SunMenuBean.path values, so a
 * menu entry's path decides which activity opens and which icon it shows.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou;

public class ChanPinSellBean {
    public static String ChanPinXiaoShou="ChanPinXiaoShou";
    public static String XiaoShouFenXi="XiaoShouFenXi";
    public static String XiaoShouGuanLi="XiaoShouGuanLi";
    public static String TongBiFenXi="TongBiFenXi";
    public static String HuanBiFenXi="HuanBiFenXi";
    public static String XiaoShouQingDan="XiaoShouQingDan";
    public static String QiTaXiaoShou ="QiTaXiaoShou";
    public static String TiHuoQingDan="TiHuoQingDan";
    public static String QingDanGuanLi="QingDanGuanLi";
}
