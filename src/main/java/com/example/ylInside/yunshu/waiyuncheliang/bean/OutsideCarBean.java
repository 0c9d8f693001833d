/*
 * Holds the response of a vehicle statistics request. Car counts and net weights are split by day
 * (d), month (m) and year (y), and each is split again into purchase and sales. Chart points are
 * kept in zxt. Weights are strings that the views format for display.
 */
package com.example.ylInside.yunshu.waiyuncheliang.bean;

import com.example.ylInside.warehousing.kucuntongji.changneikucun.utlis.MpChartBean;
import com.dorverix.lyklibrary.bean.HttpResult;

import java.util.ArrayList;

public class OutsideCarBean extends HttpResult {

    public int dzcs;
    public String dzds;
    public int ybazcs;
    public int wbazcs;
    public int zcs;
    public String dcgHwjz; //采购货物净重
    public int dcgZcs;
    public String dxsHwjz; //销售货物净重
    public int dxsZcs;
    public int mzcs;
    public String mzds;
    public String mcgHwjz; //月采购车(采购货物净重)
    public int mcgZcs;
    public String mxsHwjz; //月销售车(销售货物净重)
    public int mxsZcs;
    public int yzcs;
    public String yzds;
    public String ycgHwjz; //年采购车(采购货物净重)
    public int ycgZcs;
    public String yxsHwjz; //年销售车(销售货物净重)
    public int yxsZcs;
    public ArrayList<MpChartBean> zxt = new ArrayList<>();

}
