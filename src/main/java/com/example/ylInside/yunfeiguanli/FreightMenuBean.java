/*
 * Path strings for freight menu groups and their sub-menus; the sub-menu constants of the three
 * groups share two values, so they are told apart only by their group path.
 */
package com.example.ylInside.yunfeiguanli;

public class FreightMenuBean {

    public static String YunFeiBaoJiaDan = "YunFeiBaoJiaDan";

    public static String BaoJiaDanShenHe = "BaoJiaDanShenHe";
    public static String CaiGouBaoJiaDan = "CaiGouBaoJiaDan";
    public static String XiaoShouBaoJiaDan = "XiaoShouBaoJiaDan";

    public static String DangQianBaoJiaDan = "DangQianBaoJiaDan";
    public static String DCaiGouBaoJiaDan = "CaiGouBaoJiaDan";
    public static String DXiaoShouBaoJiaDan = "XiaoShouBaoJiaDan";

    public static String LiShiBaoJiaDan = "LiShiBaoJiaDan";
    public static String LCaiGouBaoJiaDan = "CaiGouBaoJiaDan";
    public static String LXiaoShouBaoJiaDan = "XiaoShouBaoJiaDan";
}
