package com.example.ylInside.yunshu.xiaoshouyewu.yunfeiqingdan.bean;

import com.dorverix.lyklibrary.bean.HttpResult;

import java.util.ArrayList;

//运费明细
public class YfqdSecBean extends HttpResult{


    /**
     * 具体地址名称
     */
    public String shdDetail;
    /**
     * 送（承运）货地名称
     */
    public String ysdwName;

    /**
     * 总的车运费
     */
    public String zje;

    /**
     * 总重吨数
     */
    public String zds;

    /**
     * 车次地
     */
    public String xcddm;
    /**
     * 发货吨数
     */
    public ArrayList<YfqdThirdBean> fhds = new ArrayList<YfqdThirdBean>();

    /**
     * 调整吨数
     */
    public ArrayList<YfqdThirdBean> tzds = new ArrayList<YfqdThirdBean>();
}
