/*
 * Holds the path strings that identify this module's menu nodes, each value equal to its own field
 * name. `HeTongGuanLiController` compares `SunMenuBean.path` against them to pick screens and
 * icons. The fields are static but not final, so comparisons read whatever value is current at
 * call time.
 */
package com.example.ylInside.sellPlant.hetongguanli;

public class HeTongGuanLiBean {

    public static String HeTongGuanLi = "HeTongGuanLi";//合同管理。一级节点

    /**
     * The three card paths are `HeTongFenXi`, `ChanPinJiaJi` and `ShenPiGuanLi`; the entries below
     * each card are leaf paths under it.
     */
    public static String HeTongFenXi = "HeTongFenXi";//合同分析
    public static String ChengPinHeTong = "ChengPinHeTong";//  成品合同
    public static String QiTaHeTong = "QiTaHeTong";//其他合同
    public static String KeHuZhanBi = "KeHuZhanBi";//客户占比
    public static String ChanPinJiaJi = "ChanPinJiaJi";//产品加急
    public static String JiaJiShenQing = "JiaJiShenQing";//加急申请
    public static String XiaoShouChuShen = "XiaoShouChuShen";//销售初审
    public static String ShengChanBuShen = "ShengChanBuShen";//生产部审
    public static String ShenPiGuanLi = "ShenPiGuanLi";//审批管理
    public static String FaBuShenHe = "FaBuShenHe";//发布审核
    public static String SuoDingShenHe = "SuoDingShenHe";//锁定审核
    public static String TiaoJiaShenHe = "TiaoJiaShenHe";//调价审核
    public static String BianJiaShenHe = "BianJiaShenHe";//变价审核


}
