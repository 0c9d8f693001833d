/*
 * Response model for sales statistics, built on HttpResult. It carries overall totals, the member
 * and channel figures each split into a sales part and an agency part, and per-goods and
 * per-transport-unit fields. Some tonnage values are text, while ysdwZds is a BigDecimal.
 * appYsdwBean nests more instances of this same type, so one response can carry a list of
 * transport-unit rows.
 */
package com.example.ylInside.warehousing.kucuntongji.xiaoshoutongji.bean;

import com.dorverix.lyklibrary.bean.HttpResult;

import java.math.BigDecimal;
import java.util.ArrayList;

public class SellTongJiBean extends HttpResult {
    public ArrayList<SellYunShuBean> appYsBean = new ArrayList<>();//运输数据
    public int zcs;
    public int zjs;
    public String zds;


    //会员销售数据
    public int hyxscs;
    public int hyxsjs;
    public String hyxsds;
    public int hydbcs;//代办
    public int hydbjs;
    public String hydbds;


    //渠道销售数据
    public int qyxscs;
    public int qyxsjs;
    public String qyxsds;
    public int qydbcs;
    public int qydbjs;
    public String qydbds;

    public String hwmc;//货物名称
    public String hwmcm;//货物名称码
    public String ysdwId;//运输单位id（汽运独有）
    public String ysdwName;//运输单位名称(汽运独有)
    public int ysdwZcs;
    public int ysdwZjs;//运输总件数（汽运独有）
    public BigDecimal ysdwZds;//运输总吨数（汽运独有）

    public String khmcName;//客户名称
    public String ggxhm;//规格型号名称
    public String xcddm;//下车点代码

    public ArrayList<SellTongJiBean> appYsdwBean = new ArrayList<>();//渠道数据（运输单位数据，汽运,渠道方式）
}
