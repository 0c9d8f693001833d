/*
 * Holds one parsed stock-summary reply: paired String and int totals, a nested KuCunLineBean in
 * zcqk and chart points in zxt.
 */
package com.example.ylInside.warehousing.liangangcangku.bean;

import com.example.ylInside.warehousing.kucuntongji.changneikucun.utlis.MpChartBean;
import com.dorverix.lyklibrary.bean.HttpResult;

import java.util.ArrayList;

public class KuCunBean extends HttpResult {
    /**
     * Both object fields start as empty instances, so they are non-null before parsing fills them.
     */
    public KuCunLineBean zcqk = new KuCunLineBean();


    public String ckds;

    public int ckjs;

    public int yckjs;

    public String yckds;

    public int mckjs;

    public String mckds;


    public String kcds;
    public int kcjs;

    public String rkds;

    public int rkjs;

    public int yrkjs;

    public String yrkds;


    public String mrkds;
    public int mrkjs;

    public ArrayList<MpChartBean> zxt = new ArrayList<>();

}
