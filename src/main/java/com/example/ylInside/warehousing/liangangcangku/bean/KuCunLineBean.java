/*
 * Carries three series of chart points, qds, zcs and phcs, each starting as an empty list so
 * readers need no null check before parsing fills them.
 */
package com.example.ylInside.warehousing.liangangcangku.bean;

import com.example.ylInside.warehousing.kucuntongji.changneikucun.utlis.MpChartBean;
import com.dorverix.lyklibrary.bean.HttpResult;

import java.util.ArrayList;

public class KuCunLineBean extends HttpResult {


    public ArrayList<MpChartBean> qds = new ArrayList<>();
    public ArrayList<MpChartBean> zcs = new ArrayList<>();
    public ArrayList<MpChartBean> phcs = new ArrayList<>();

}
