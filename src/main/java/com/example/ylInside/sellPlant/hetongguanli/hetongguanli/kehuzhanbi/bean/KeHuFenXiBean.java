/*
 * Carries a customer analysis response: goods names, product and other contract lists with their
 * weights, and bar chart data for each.
 */
package com.example.ylInside.sellPlant.hetongguanli.hetongguanli.kehuzhanbi.bean;

import com.example.ylInside.warehousing.kucuntongji.changneikucun.utlis.MpChartBean;
import com.dorverix.lyklibrary.bean.HttpResult;

import java.util.ArrayList;

public class KeHuFenXiBean extends HttpResult {

    /**
     * 货物名称
     */
    public ArrayList<KeHuHuoWuBean> hwmcs = new ArrayList<>();

    /**
     * 产品合同列表
     */
    public ArrayList<KeHuBean> cphts = new ArrayList<>();

    /**
     * 其他合同列表
     */
    public ArrayList<KeHuBean> qthts = new ArrayList<>();

    /**
     * 产品合同货物重量
     */
    public String cphwzl;

    /**
     * 其他合同货物重量
     */
    public String qthwzl;

    /**
     * 产品销量分析
     */
    public ArrayList<MpChartBean> cpxlfx = new ArrayList<>();

    /**
     * 其他销量分析
     */
    public ArrayList<MpChartBean> qtxlfx = new ArrayList<>();
}
