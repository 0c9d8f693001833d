/*
 * Middle-level bean: its fhds list feeds the nested adapter row, while zds and zcs fill that row's
 * summary line.
 */
package com.example.ylInside.yunshu.xiaoshouyewu.yunliangfenxi.bean;

import com.dorverix.lyklibrary.bean.HttpResult;

import java.util.ArrayList;

public class YlfxSecBean extends HttpResult {
    public String xcddm;
    public String zds;
    public int zcs;
    public String ysdwName;
    public String shdDetail;
    public ArrayList<YlfxThirdBean> fhds = new ArrayList<>();
    public ArrayList<YlfxThirdBean> tzds = new ArrayList<>();
}
