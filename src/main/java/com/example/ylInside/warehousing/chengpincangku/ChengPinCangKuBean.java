/*
 * Holds the path strings that warehouse menu beans carry: two first-level card paths plus the leaf
 * paths under each. ChengPinCangKuController compares these strings against SunMenuBean.path to
 * choose both a screen and an icon.
 */
package com.example.ylInside.warehousing.chengpincangku;

public class ChengPinCangKuBean {
    public static String ChengPinCangKu = "ChengPinCangKu";
    /**
     * ChangNeiCangKu and ChangWaiCangKu are the only card paths setMenuItemClick acts on; a card
     * with any other path opens nothing.
     */
    public static String ChangNeiCangKu = "ChangNeiCangKu";
    public static String ChangWaiCangKu = "ChangWaiCangKu";

    /**
     * 产内仓库的2
     */
    public static String QuanBuKuCun = "QuanBuKuCun";
    /**
     * Second-level paths under ChangNeiCangKu.
     */
    public static String LianGangCheJian = "LianGangCheJian";
    public static String ZhaGangYiCheJian = "ZhaGangYiCheJian";
    public static String ZhaGangErCheJian = "ZhaGangErCheJian";
    public static String LengZhaYiCheJian = "LengZhaYiCheJian";
    public static String LengZhaErCheJian = "LengZhaErCheJian";
    public static String LengZhaSanCheJian = "LengZhaSanCheJian";
    public static String XinLengZhaSanLeng = "XinLengZhaSanLeng";
    public static String QiTaCheJian = "QiTaCheJian";

    /**
     * 产外仓库的3
     */
    public static String QuanBuGangKu = "QuanBuGangKu";
    public static String LaoChangCangKu = "LaoChangCangKu";
    public static String JinZhouGangKu = "JinZhouGangKu";
    public static String BeiLongGangKu = "BeiLongGangKu";
}
