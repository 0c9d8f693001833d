/*
 * Carries a parsed response by extending HttpResult with eight int counters and zxt, a list of
 * MpChartBean entries that starts empty rather than null.
 */
package com.example.ylInside.yunshu.sijidangan.bean;

import com.example.ylInside.warehousing.kucuntongji.changneikucun.utlis.MpChartBean;
import com.dorverix.lyklibrary.bean.HttpResult;

import java.util.ArrayList;

public class SiJiDangAnBean extends HttpResult {

    public int zrs;
    public int nmUsers;
    public int hbUsers;
    public int qtUsers;
    public int oneThirtyDays;
    public int twoThirtyDays;
    public int wbazrs;
    public int ybazrs;
    public ArrayList<MpChartBean> zxt = new ArrayList<>();


}
