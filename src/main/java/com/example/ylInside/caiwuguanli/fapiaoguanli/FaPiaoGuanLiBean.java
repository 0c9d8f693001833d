/*
 * Defines the string keys that menu paths are compared against. Each value equals its constant's
 * name, except the S-prefixed constants, which repeat the value of their unprefixed counterpart.
 */
package com.example.ylInside.caiwuguanli.fapiaoguanli;

public class FaPiaoGuanLiBean {

    public static final String FaPiaoGuanLi = "FaPiaoGuanLi";
    public static final String ShouPiaoGuanLi = "ShouPiaoGuanLi";


    public static final String KaiPiaoGuanLi = "KaiPiaoGuanLi";

    /**
     * Same value as XinZengFaPiao, so a path that matches one matches both.
     */
    public static final String SXinZengFaPiao = "XinZengFaPiao";
    public static final String XinZengFaPiao = "XinZengFaPiao";

    public static final String FaPiaoShenHe = "FaPiaoShenHe";
    public static final String SFaPiaoShenHe = "FaPiaoShenHe";


    public static final String FaPiaoYouJi = "FaPiaoYouJi";
    public static final String FaPiaoQianShou = "FaPiaoQianShou";
    public static final String QuanBuFaPiao = "QuanBuFaPiao";
    public static final String SQuanBuFaPiao = "QuanBuFaPiao";

    public static final String FaPiaoRenZheng = "FaPiaoRenZheng";

}
