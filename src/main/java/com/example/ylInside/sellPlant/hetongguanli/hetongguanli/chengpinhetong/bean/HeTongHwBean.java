/*
 * Result holder for one contract row extending HttpResult. Nearly every quantity, price and amount
 * is kept as String, so callers must parse text such as hwdj, zje or syds before doing arithmetic;
 * only hts, zcs and hwjsSj are int. The nested lists hws and fhds hold HtHwSecBean rows and start
 * empty rather than null.
 */
package com.example.ylInside.sellPlant.hetongguanli.hetongguanli.chengpinhetong.bean;

import com.dorverix.lyklibrary.bean.HttpResult;

import java.util.ArrayList;

/**
 *
 *整体合同
 */

public class HeTongHwBean extends HttpResult {
    public String xshtbh;//合同
    public int hts;
    public String hwdj;//单价
    public String khmcName;//客户
    public String hwmcm;//货物名
    public String hwlxm;//类型
    public String hwds;
    public String kcds;//库存
    public String kcds2;
    public String hwjz;//净重
    public String syds;//剩余
    public String syds2;
    public String jshj;
    public String hwlx;//货物类型
    public String xshtId;//合同Id
    public String khye;//可用余额
    public String khye2;
    public String zkcds;
    public String  avgdj;//平均
    public String  zje;//总金额
    public int zcs;//总次数
    public String zds;//总吨数
    public int hwjsSj;

    public ArrayList<HtHwSecBean> hws = new ArrayList<>();
    public ArrayList<HtHwSecBean> fhds = new ArrayList<>();
}
