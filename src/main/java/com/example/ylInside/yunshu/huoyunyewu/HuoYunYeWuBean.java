/*
 * String keys for cargo-transport menu entries, compared by HuoYunYeWuController against each menu
 * bean's path field.
 */
package com.example.ylInside.yunshu.huoyunyewu;

public class HuoYunYeWuBean {

    public static String XiaoShouYeWu = "XiaoShouYeWu";
    public static String HuoYunZhuangCheDan = "HuoYunZhuangCheDan";
    public static String HuoYunRuKu = "HuoYunRuKu";
    public static String ZhuangCheDanShenHe = "ZhuangCheDanShenHe";
    public static String HuoYunYeWu = "HuoYunYeWu";
}
