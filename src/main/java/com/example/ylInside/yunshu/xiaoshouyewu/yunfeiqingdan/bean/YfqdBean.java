package com.example.ylInside.yunshu.xiaoshouyewu.yunfeiqingdan.bean;

import com.dorverix.lyklibrary.bean.HttpResult;

import java.util.ArrayList;

//运费明细
public class YfqdBean extends HttpResult{


    /**
     * 总车数
     */
    public int zcs;

    /**
     * 总的车运费
     */
    public String zje;

    /**
     * 总的车重吨数
     */
    public String zds;

    /**
     * 一级列表
     */
    public ArrayList<YfqdSecBean> yfqds = new ArrayList<YfqdSecBean>();

    /**
     * 明细列表
     */
    public ArrayList<YfqdSecBean> xqs = new ArrayList<YfqdSecBean>();
}
