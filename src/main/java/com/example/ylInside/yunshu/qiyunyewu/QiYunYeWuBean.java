/*
 * String keys for the factory-transport menus, matched against menu paths and button perms by
 * QiYunYeWuController and ChooseInsideWorkActivity.
 */
package com.example.ylInside.yunshu.qiyunyewu;

public class QiYunYeWuBean {


    /**
     * Vehicle-type leaf paths; each one opens the same vehicle list activity.
     */
    public static String QuanBuCheLiang = "QuanBuCheLiang";
    public static String BanGuaChe = "BanGuaChe";
    public static String DaFanChe = "DaFanChe";
    public static String XiPaiChe = "XiPaiChe";

    public static String SiJiZhuangCheDan = "SiJiZhuangCheDan";

    /**
     * Leaf paths for loading-order screens; with SiJiZhuangCheDan these form the second key of the
     * button-and-path table.
     */
    public static String FaBuZhuangCheDan = "FaBuZhuangCheDan";
    public static String WoDeZhuangCheDan = "WoDeZhuangCheDan";
    public static String QueRenShouHuo = "QueRenShouHuo";
    public static String WoDeShouHuo = "WoDeShouHuo";
    public static String QuanBuZhuangCheDan = "QuanBuZhuangCheDan";

    public static String ChangNeiCheLiang = "ChangNeiCheLiang";
    public static String ChangNeiDaoYun = "ChangNeiDaoYun";
    public static String TongJiFenXi = "TongJiFenXi";
    public static String ZhuangCheShouHuo = "ZhuangCheShouHuo";

    /**
     * Button perms naming the weighing type, the first key of that table.
     */
    public static String XiaoShouDaoYun = "XiaoShouDaoYun";
    public static String CaiGouDaoYun = "CaiGouDaoYun";
    public static String ChangNeiJiLiang = "ChangNeiJiLiang";

    public static String HuoYunXiaZhan = "HuoYunXiaZhan";

    public static String TongBiFenXi = "TongBiFenXi";
    public static String HuanBiFenXi = "HuanBiFenXi";
}
