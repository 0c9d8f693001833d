/*
 * Holds the path keys that the purchasing menu code compares against. The first six name sections,
 * which CaiGouYeWuController matches on the card's path; the rest name items within those
 * sections, matched on the leaf's path and in setMenuItemIcon.
 */
package com.example.ylInside.yunshu.caigouyewu;

public class CaiGouYeWuBean {
    public static String CaiGouYeWu = "CaiGouYeWu";
    public static String XieCheGuanLi = "XieCheGuanLi";
    public static String SiJiCheLiang = "SiJiCheLiang";
    public static String YunFeiGuanLi = "YunFeiGuanLi";
    public static String DingJiaGuanLi = "DingJiaGuanLi";
    public static String TongJiFenXi = "TongJiFenXi";

    /**
     * Items dispatched under XieCheGuanLi.
     */
    public static String QueRenXieChe = "QueRenXieChe";
    public static String DuoCiXieChe = "DuoCiXieChe";
    public static String KouSunXieChe = "KouSunXieChe";
    public static String HuoYunDanJieZhan = "HuoYunDanJieZhan";

    public static String GeRenCheLiang = "GeRenCheLiang";//个人车辆
    public static String QiYeCheLiang = "QiYeCheLiang";//企业车辆
    public static String QuanBuCheLiang = "QuanBuCheLiang";//全部车辆
    public static String SiJiDangAn = "SiJiDangAn";//司机档案

    public static String TiaoJiaShenHe = "TiaoJiaShenHe";//调价申请
    public static String BianJiaShenHe = "BianJiaShenHe";//变价申请
    public static String YunFeiQingDan = "YunFeiQingDan";//运费清单
    /**
     * Listed with the freight items but dispatched under DingJiaGuanLi.
     */
    public static String QiYunDingJiaDan = "QiYunDingJiaDan";//起运定价单

    /**
     * Items dispatched under TongJiFenXi.
     */
    public static String YunLiangFenXi = "YunLiangFenXi";//运量分析
    public static String TongBiFenXi = "TongBiFenXi";//同比分析
    public static String HuanBiFenXi = "HuanBiFenXi";//环比分析
}
