/*
 * One child record in FeiGangBean.tzds, holding a supplier name, four integer counts and a remark
 * text.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.feigangshenhe.bean;

import com.dorverix.lyklibrary.bean.HttpResult;

public class FeiGangSecBean extends HttpResult{

    public String gysName;//供应商名称
    public int wdj_cs;
    public int ydj_cs;
    public int ysh_cs;
    public int wsh_cs;
    public String bzxx;//备注信息



}
