/*
 * Holds two series of MpChartBean points, hy and qy, for one chart; each starts as an empty list,
 * never null.
 */
package com.example.ylInside.sellPlant.hetongguanli.hetongguanli.chengpinhetong.bean;

import com.example.ylInside.warehousing.kucuntongji.changneikucun.utlis.MpChartBean;
import com.dorverix.lyklibrary.bean.HttpResult;

import java.util.ArrayList;

/**
 *
 *走线图
 */

public class HeTongZxtBean  extends HttpResult {


public ArrayList<MpChartBean> hy = new ArrayList<>();
public ArrayList<MpChartBean> qy = new ArrayList<>();

}
