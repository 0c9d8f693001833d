/*
 * Plain result holder extending HttpResult: two lists of HeTongHwBean, data and hwtj, plus a
 * HeTongZxtBean, all created non-null so a freshly built bean can be iterated without null checks.
 */
package com.example.ylInside.sellPlant.hetongguanli.hetongguanli.chengpinhetong.bean;

import com.dorverix.lyklibrary.bean.HttpResult;

import java.util.ArrayList;

/**
 *
 *成品合同信息
 */

public class CphtBean extends HttpResult {


    public int hts;
    public String  khye;//余额
    public String  khye2;

    public String dzhts;
    public ArrayList<HeTongHwBean> data = new ArrayList<>();//合同
    public ArrayList<HeTongHwBean> hwtj = new ArrayList<>();

    public HeTongZxtBean zxt = new HeTongZxtBean();//走线图

}
