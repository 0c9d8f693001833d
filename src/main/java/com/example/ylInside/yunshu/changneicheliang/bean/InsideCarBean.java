/*
 * Carries the vehicle statistics payload of an HttpResult response: paired car counts (int) and
 * tonnages (String) for today, this month and this year, both overall and per transport type, plus
 * a chart list. CarCountCard reads the d-, m- and y-prefixed pairs to fill its day, month and year
 * cards.
 */
package com.example.ylInside.yunshu.changneicheliang.bean;

import com.example.ylInside.warehousing.kucuntongji.changneikucun.utlis.MpChartBean;
import com.dorverix.lyklibrary.bean.HttpResult;

import java.util.ArrayList;

public class InsideCarBean extends HttpResult{
    public int zcs;
    public int bzcs;
    /**
     * Starts as an empty list, so code reading it sees no entries rather than null unless the
     * field is replaced.
     */
    public ArrayList<MpChartBean> zxt = new ArrayList<>();

    /*****************************************/
    public int wzcs;
    //今日吨数，车数
    public String dzds;
    /**
     * Tonnages stay strings and counts stay ints here; CarCountCard shows the day and month
     * tonnage strings unchanged, while the yearly ones go through MathUtils.divideBig first.
     */
    public int dzcs;
    //本月吨数，车数
    public String mzds;
    public int mzcs;
    //本年吨数，车数
    public String yzds;
    public int yzcs;
    //今日销售倒运吨数，车数
    public String dxzds;
    public int dxzcs;
    //本月销售倒运吨数，车数
    public String mxzds;
    public int mxzcs;
    //本年销售倒运吨数，车数
    public String yxzds;
    public int yxzcs;
    //今日厂内计量吨数，车数
    public String dzzds;
    public int dzzcs;
    //本月厂内计量吨数，车数
    public String mzzds;
    public int mzzcs;
    //本年厂内计量吨数，车数
    public String yzzds;
    public int yzzcs;
    //今日火运下站吨数，车数
    public String dhzds;
    public int dhzcs;
    //本月火运下站吨数，车数
    public String mhzds;
    public int mhzcs;
    //本年火运下站吨数，车数
    public String yhzds;
    public int yhzcs;
    //今日采购倒运吨数，车数
    public String dczds;
    public int dczcs;
    //本月采购倒运吨数，车数
    public String mczds;
    public int mczcs;
    //本年采购倒运吨数，车数
    public String yczds;
    public int yczcs;
}
