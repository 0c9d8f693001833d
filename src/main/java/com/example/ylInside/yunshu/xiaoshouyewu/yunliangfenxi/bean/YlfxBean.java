/*
 * Response bean extending HttpResult that holds zds and zcs plus three YlfxSecBean lists, each
 * starting empty rather than null.
 */
package com.example.ylInside.yunshu.xiaoshouyewu.yunliangfenxi.bean;

import com.dorverix.lyklibrary.bean.HttpResult;

import java.util.ArrayList;

public class YlfxBean extends HttpResult {
    public String zds;
    public int zcs;
    public ArrayList<YlfxSecBean> ysdws = new ArrayList<>();
    public ArrayList<YlfxSecBean> fyqds = new ArrayList<>();
    public ArrayList<YlfxSecBean> xqs = new ArrayList<>();
}
