/*
 * Reply for the summary request, parsed with FastJson in YuanLianJiTuan. Every figure arrives as a
 * string and is formatted by the fragment or parsed by the chart helpers. The lists start empty,
 * so the chart loops work when the reply leaves them out.
 */
package com.example.ylInside.sellPlant.xiaoshouyewu.xiaoshouguanli.qihuoqingdan.bean;

import com.example.ylInside.warehousing.kucuntongji.changneikucun.utlis.MpChartBean;
import com.dorverix.lyklibrary.bean.HttpResult;

import java.util.ArrayList;

public class ThqdBean extends HttpResult {
    public String skje;               //收款金额
    public String brye;               //本日(月)余额
    public String zrje;               //昨日(月)余额


    public String fhzds;              //发货总吨数
    public String fhzcs;              //发货车数总和
    public String fhzje;              //发货总金额

    public String qyzds;              //汽运总吨数
    public String qyzcs;              //汽运总车数
    public String qyzje;              //汽运总金额


    public String hyzds;              //火运总吨数
    public String hyzcs;              //火运总车数
    public String hyzje;              //火运总金额

    /**
     * Per-station rail (hys) and road (qys) tonnage, matched to stations by xcddm.
     */
    public ArrayList<MpChartBean> hys=new ArrayList<>();
    public ArrayList<MpChartBean>qys=new ArrayList<>();

    public ArrayList<MpChartBean> hktj=new ArrayList<>();
}
