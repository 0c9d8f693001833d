/*
 * Response bean extending HttpResult with two lists, zxts of MpChartBean points and xqs of
 * SellHuanBiSecBean rows, both starting empty rather than null.
 */
package com.example.ylInside.yunshu.xiaoshouyewu.huanbifenxi.bean;

import com.example.ylInside.warehousing.kucuntongji.changneikucun.utlis.MpChartBean;
import com.dorverix.lyklibrary.bean.HttpResult;

import java.util.ArrayList;

/**
 * 销售业务环比分析
 */
public class SellHuanBiBean extends HttpResult {
    public ArrayList<MpChartBean> zxts = new ArrayList<>();
    public ArrayList<SellHuanBiSecBean> xqs = new ArrayList<>();
}
