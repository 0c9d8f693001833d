/*
 * String constants used as menu path keys for the personal section. Each value equals its constant
 * name, except ChangePassword, whose value starts with a lowercase "c". A comparison with
 * "ChangePassword" therefore would not match it.
 */
package com.example.ylInside.main.mine;

public class MineBean {

    public static final String WoDeLaoBao = "WoDeLaoBao";

    public static final String LaoBaoLingQu = "LaoBaoLingQu";
    /**
     * 签章
     */
    public static final String GeRenQianZhang = "GeRenQianZhang";

    public static final String WoDeErWeiMa = "WoDeErWeiMa";

    public static final String FaFangShengRiFuLi = "FaFangShengRiFuLi";

    public static final String ShengRiFuLi = "ShengRiFuLi";

    public static final String ErCiLaoBao = "ErCiLaoBao";

    public static final String LingLiaoDan = "LingLiaoDan";

    public static final String ChangePassword = "changePassword";


    /**
     * 更换手机
     */
    public static final String ChangePhone = "ChangePhone";
}
