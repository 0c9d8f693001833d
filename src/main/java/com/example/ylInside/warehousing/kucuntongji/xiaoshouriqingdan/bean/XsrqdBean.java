/*
 * Response holder with two PhBean lists, a DictionaryBean list, an MpChartBean list and two String
 * values. Each list starts empty, so an unset list reads as empty instead of null.
 */
package com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan.bean;

import com.example.ylInside.warehousing.kucuntongji.changneikucun.utlis.MpChartBean;
import com.dorverix.lyklibrary.bean.HttpResult;
import com.dorverix.lyklibrary.util.dics.DictionaryBean;

import java.util.ArrayList;

public class XsrqdBean extends HttpResult {
    public ArrayList<PhBean> phcs = new ArrayList<>();
    public ArrayList<DictionaryBean> xcdds = new ArrayList<>();
    public ArrayList<PhBean> qdcs = new ArrayList<>();
    public String drje;
    public ArrayList<MpChartBean> zxt = new ArrayList<>();
    public String zje;
}
