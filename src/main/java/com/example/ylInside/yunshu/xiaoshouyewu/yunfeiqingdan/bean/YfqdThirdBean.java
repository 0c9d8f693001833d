/*
 * Holds one nested row; the adapters read zds, xcddm or xcddXx, avgdj and avgdjAgo, all as
 * strings.
 */
package com.example.ylInside.yunshu.xiaoshouyewu.yunfeiqingdan.bean;

//运费明细
public class YfqdThirdBean{

    /**
     * 吨数
     */
    public String zds;
    /**
     * 车次地代码
     */
    public String xcddm;
    /**
     * 具体信息
     */
    public String xcddXx;

    /**
     * 实际单价
     */
    public String avgdj;

    /**
     * 合同单价
     */
    public String avgdjAgo;

    public String shdDetail;



}
