/*
 * Response bean for chart endpoints. It carries the fields of several charts at once, and each
 * chart reads only its own. LineChartUtils reads cjsj, qds, phcs, zcs, number and zrs, and
 * MarkerViews reads none of them directly.
 */
package com.example.ylInside.warehousing.kucuntongji.changneikucun.utlis;

import com.dorverix.lyklibrary.bean.HttpResult;

public class MpChartBean extends HttpResult {
    public String cgcjsj;

    public int cgzcs;

    public String xscjsj;

    public int xszcs;
    /**
     * 排号车数
     */
    public int phcs;
    /**
     * 清单数
     */
    public int qds;

    /**
     * 备案人数
     */
    public int zrs;
    /**
     * 时间
     */
    public String cjsj;

    /**
     * 装车数
     */
    public int zcs;

    /**
     * 消耗卷数
     */
    public int number;

    public String flag;


    public String hwzl;
    /** 总吨数 */
    public String zds;

    public String zdsAgo;

    public String zdshb;
    /** 总金额 */
    public String zje;
    public String zjeAgo;
    public String zjehb;
    /**
     * 均价
     */
    public String avgdj;
    public String avgdjAgo;

    public String hwjz;

    public String hwdj;
    /**
     * 厂区代码
     */
    public String xcddm;
    public String qyDs;
    public String hyDs;

    /**
     * setSiJiDangAnLineChart uses this constructor for its empty month buckets. Their int counts
     * start at 0.
     */
    public MpChartBean(){}

    /**
     * The hbcqdm argument is stored in xcddm.
     */
    public MpChartBean(String hbcqdm,String qyDs,String hyDs){
        this.xcddm = hbcqdm;
        this.qyDs = qyDs;
        this.hyDs = hyDs;
    }

    public String zcshb;

    public String hwlxm;

    public int ckhwjsSj;

}
