/*
 * Holds the path strings that identify the sales-business menu: six group paths, then the item
 * paths under each group, each value spelled the same as its field name. The controller compares
 * the parent menu entry's path with the group constants and the tapped entry's path with the item
 * constants, using exact, case-sensitive matches.
 */
package com.example.ylInside.yunshu.xiaoshouyewu;

public class XiaoShouYeWuBean {
    /**
     * Group paths, matched against the parent entry in setMenuItemClick; XiaoShouYeWu is none of
     * the five groups checked there, so it opens nothing.
     */
    public static String ZhuangCheGuanLi = "ZhuangCheGuanLi";//装车管理
    public static String SiJiCheLiang = "SiJiCheLiang";//司机车辆
    public static String YunFeiGuanLi = "YunFeiGuanLi";//运费管理
    public static String TongJiFenXi = "TongJiFenXi";//统计分析
    public static String DingJiaGuanLi = "DingJiaGuanLi";//定价管理
    public static String XiaoShouYeWu = "XiaoShouYeWu";//销售业务


    /**
     * 装车管理
     */
    public static String HuoYunRuKu = "HuoYunRuKu";//货运入库
    /**
     * Item paths under the loading group; setMenuItemIcon also gives each of them its own icon.
     */
    public static String HuoYunZhuangCheDan = "HuoYunZhuangCheDan";//货运装车单
    public static String HuoYunDanShenHe = "HuoYunDanShenHe";//货运单审核
    public static String TongZhiJinChang = "TongZhiJinChang";//通知进场
    public static String QueRenZhuangChe = "QueRenZhuangChe";//确认装车
    public static String DuoCiZhuangChe = "DuoCiZhuangChe";//多次装车


    /**
     * 司机车辆
     */

    public static String GeRenCheLiang = "GeRenCheLiang";//个人车辆
    /**
     * Personal, enterprise and all-vehicle items all open the same vehicle screen; only the path
     * inside the passed bean differs.
     */
    public static String QiYeCheLiang = "QiYeCheLiang";//企业车辆
    public static String QuanBuCheLiang = "QuanBuCheLiang";//全部车辆
    public static String SiJiDangAn = "SiJiDangAn";//司机档案


    /**
     * 运费管理
     */
    public static String YunFeiJingJia = "YunFeiJingJia";//运费竞价
    public static String TiaoJiaShenHe = "TiaoJiaShenHe";//调价审核
    public static String BianJiaShenHe = "BianJiaShenHe";//变价审核
    public static String YunFeiQingDan = "YunFeiQingDan";//运费清单


    /**
     * 定价管理
     */

    public static String QiYunDingJiaDan = "QiYunDingJiaDan";//起运定价单
    public static String HuoYunDingJiaDan = "HuoYunDingJiaDan";//货运定价单


    /**
     * 统计分析
     */


    public static String YunLiangFenXi = "YunLiangFenXi";//运量分析
    public static String HuanBiFenXi = "HuanBiFenXi";//环比分析
    public static String TongBiFenXi = "TongBiFenXi";//同比分析
    /**
     * PaiHaoCheLiang belongs to the statistics group even though its name mentions vehicles.
     */
    public static String PaiHaoCheLiang = "PaiHaoCheLiang";//牌号车量

}
