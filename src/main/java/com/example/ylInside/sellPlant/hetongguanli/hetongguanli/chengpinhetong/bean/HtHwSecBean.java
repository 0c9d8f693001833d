package com.example.ylInside.sellPlant.hetongguanli.hetongguanli.chengpinhetong.bean;

import com.dorverix.lyklibrary.bean.HttpResult;

/**
 *
 *合同内容
 */

public class HtHwSecBean extends HttpResult {

    /**
     * All values are strings as delivered.
     */
    public String cjsj;
    public String hwmcm;//名称
    public String hwlxm;
    public String hwzl;
    public String hwjz;//净
    public String zds;//总吨数
    /**
     * The Ago fields hold the comparison value for the earlier period, next to the current one.
     */
    public String zdsAgo;//总吨数
    public String syds;//剩余
    public String zje;//总金额
    public String zjeAgo;//总金额
    public String avgdj;//平均单
    public String avgdjAgo;//平均单

}
