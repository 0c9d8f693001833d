/*
 * Menu path keys for safety management. AnQuanGuanLiController compares SunMenuBean.path against
 * these strings to pick each submenu item's target screen and icon, so the values must match the
 * menu data exactly.
 */
package com.example.ylInside.anhuanguanli.anquanguanli;

public class AnQuanGuanLiBean {
    /**
     * 安全管理
     */
    public final static String AnQuanGuanLi = "AnQuanGuanLi";
    /**
     * 排查任务
     */
    public final static String PaiChaRenWu = "PaiChaRenWu";
    /**
     * 一般隐患治理
     */
    public final static String YiBanYinHuanZhiLi = "YiBanYinHuanZhiLi";
    /**
     * 重大隐患治理
     */
    public final static String ZhongDaYinHuanZhiLi = "ZhongDaYinHuanZhiLi";
    /**
     * 异患排查
     */
    public final static String YiHuanPaiCha = "YiHuanPaiCha";

}
