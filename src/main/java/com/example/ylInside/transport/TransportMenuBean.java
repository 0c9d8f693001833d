/*
 * Holds the path strings that TransportController compares with menu item paths: a platform key,
 * the parent business areas and the child actions. The fields are public static and not final, so
 * code that reassigns one changes how the controller matches menu items.
 */
package com.example.ylInside.transport;

public class TransportMenuBean {
    public static String TRANSPORTPLANT = "YunShuGuanLiPingTai";//运输管理平台参数
    public static String CaiGouDaoYun = "CaiGouDaoYun";//采购过磅
    public static String XiaoShouDaoYun = "XiaoShouDaoYun";//销售运输
    public static String CHANGNEIYUNSHU = "ChangNeiYunShu";//厂内运输
    public static String HuoYunXiaZhan = "HuoYunXiaZhan";//火运下站

    public static String  ChangNeiJiLiang ="ChangNeiJiLiang";//厂内计量
    public static String FABUZHUANGCHEDAN = "FaBuZhuangCheDan";//发布装车单
    public static String  WODEZHUANGCHEDAN ="WoDeZhuangCheDan";//我的装车单
    public static String QUERENSHOUHUO = "QueRenShouHuo";//确认收货
    public static String WODESHOUHUO = "WoDeShouHuo";//我的收货
    /**
     * Two all-orders paths exist: this one matches in the three weighing areas, and
     * QuanBuZhuangCheDan matches only in the rail area.
     */
    public static String  QUANBUZHUANGDAN ="QuanBuZhuangDan";//全部装车单
    public static String  QuanBuZhuangCheDan ="QuanBuZhuangCheDan";//火运的
    public static String  SiJiZhuangCheDan ="SiJiZhuangCheDan";
}
