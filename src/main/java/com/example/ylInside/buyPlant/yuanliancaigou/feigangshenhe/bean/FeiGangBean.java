/*
 * Holds one supplier's summary from an HTTP result, with integer count fields and a tzds list of
 * FeiGangSecBean child records.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.feigangshenhe.bean;

import com.dorverix.lyklibrary.bean.HttpResult;

import java.util.ArrayList;

public class FeiGangBean extends HttpResult {
    public String         gysName;//供应商名称
    public int            wdj_zcs;//未定价
    public int            ydj_zcs;
    public int            ysh_zcs;//已送货
    public int            wsh_zcs;
    public int            zcs;//总数
    /**
     * The initializer gives an empty list, so reads before any assignment see no null.
     */
    public ArrayList<FeiGangSecBean> tzds = new ArrayList<>();//子数据

}
