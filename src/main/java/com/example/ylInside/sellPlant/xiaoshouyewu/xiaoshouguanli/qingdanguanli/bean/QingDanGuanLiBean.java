package com.example.ylInside.sellPlant.xiaoshouyewu.xiaoshouguanli.qingdanguanli.bean;

import com.dorverix.lyklibrary.bean.HttpResult;

import java.util.ArrayList;

/**
 * One list row; hetong nests further rows of the same type, so a row can hold its contracts and
 * each contract its own counts.
 */
public class QingDanGuanLiBean extends HttpResult {
    public String sfddm;//收发地点
    public String xcddm;//卸车地点
    public String hwlx;
    public String ggxhm;//规格型号
    public String shbz;
    public String isjj;//热力外促销紧急计划
    public String id;
    public String pid;//客户(明细)Id
    public String cjsj;//创建时间
    public String khmcId;
    public String xslxm;//销售类型码
    public String khmcName;
    public String xshtbh;

    public int jhjs;//计划卷数
    public int tjWcs;//提交未出数
    public int tjZcs;//提交总车数

    public int ztWcs;//自提未出数
    public int ztZcs;//自提总车数

    public int qtWcs;//其他未出数
    public int qtZcs;//其他总车数

    public int appWcs;//手机APP未出数
    public int appZcs;//手机APP总车数

    public int rqWcs;//热力外销售未出数
    public int rqZcs;//热力外销售总车数

    public int gkWcs;//高库未出数
    public int gkZcs;//高库总车数

    public int tsWcs;//特殊未出数
    public int tsZcs;//特殊总车数

    public int zcs;//总车数
    public int wcs;//未出车数

    public int wccs;//未出车数
    /**
     * Both lists start empty rather than null, so a response without hj or hetong leaves callers
     * an empty list to iterate.
     */
    public ArrayList<QingDanDiDianBean> hj = new ArrayList<>();
    public ArrayList<QingDanGuanLiBean> hetong = new ArrayList<>();
}
