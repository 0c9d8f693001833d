/*
 * Response body for the period-over-period analysis. It holds two lists of per-month detail
 * records and two lists of chart points, and each list starts out empty rather than null.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.huanbifenxi.bean;

import com.example.ylInside.sellPlant.hetongguanli.hetongguanli.chengpinhetong.bean.HtHwSecBean;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.utlis.MpChartBean;
import com.dorverix.lyklibrary.bean.HttpResult;

import java.util.ArrayList;

public class HuanBiFenXiBean extends HttpResult {

    public ArrayList<HtHwSecBean> qtxsxq = new ArrayList<>();
    public ArrayList<HtHwSecBean> cpxsxq = new ArrayList<>();
    public ArrayList<MpChartBean> cpxs = new ArrayList<>();
    public ArrayList<MpChartBean> qtxs = new ArrayList<>();
}
