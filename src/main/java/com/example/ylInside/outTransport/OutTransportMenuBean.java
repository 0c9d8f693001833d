/*
 * Holds the path strings that identify outbound-transport menus. OutTransportController compares
 * menu beans' path fields against them to pick screens and icons.
 */
package com.example.ylInside.outTransport;

public class OutTransportMenuBean {

    /**
     * Top-level group paths, which setMenuItemClick uses to select its submenu lookup. The fields
     * are not final, so reassigning one at runtime changes which screens and icons menus get.
     */
    public static String  FaHuoGuanLi = "FaHuoGuanLi";
    public static  String ZhuangCheGuanLi = "ZhuangCheGuanLi";
    /*发货管理*/
    public static  String HuoYunRuKu = "HuoYunRuKu";
    public static  String HuoYunZhuangCheDan = "HuoYunZhuangCheDan";
    public static  String ZhuangCheDanShenHe = "ZhuangCheDanShenHe";
    public static  String QiYunShouHuo      = "QiYunShouHuo";
    public static  String HuoYunShouHuo     = "HuoYunShouHuo";
    public static  String QuanBuFaHuoDan    = "QuanBuFaHuoDan";
    public static  String FaHuoDanYuJing    = "FaHuoDanYuJing";

    /*装车管理*/
    public static  String ShuiYunZhuangChuanDan = "ShuiYunZhuangChuanDan";
    public static  String ZhuangChuanDanShenHe  = "ZhuangChuanDanShenHe";
    /**
     * Same value as HuoYunZhuangCheDan, and the next field has the same value as
     * ZhuangCheDanShenHe, so only the top-level group tells these entries apart.
     */
    public static  String ZHuoYunZhuangCheDan   = "HuoYunZhuangCheDan";
    public static  String ZZhuangCheDanShenHe   = "ZhuangCheDanShenHe";
    public static  String ZhuangCheDanJieZhan   = "ZhuangCheDanJieZhan";
    public static  String ZhuangCheDanJiLiang   = "ZhuangCheDanJiLiang";
    public static  String ZhuangCheDanShouHuo   = "ZhuangCheDanShouHuo";
    public static  String ZhuangCheDanGuanLi    = "ZhuangCheDanGuanLi";


    public static  String ChangWaiYunShu = "ChangWaiYunShu";
    public static  String Done           = "done";
    public static  String JieZhan = "jieZhan";
}
