/*
 * Summary HTTP result made of String totals, three int counts and a list of KeHuBean entries, all
 * public fields read directly.
 */
package com.example.ylInside.caiwuguanli.zijinguanli.shoukuanwanglaizhang.bean;

import com.dorverix.lyklibrary.bean.HttpResult;

import java.util.ArrayList;

public class SkwlzBean extends HttpResult {
    public String cdye;
    public String dhye;
    public String cdskje;
    public String cdlpje;
    public String dhskje;
    public String dhlpje;
    public String drcdje;
    public String drdhje;
    public String fzcdje;
    public String fzdhje;
    public String zzcdje;
    public String zzdhje;

    public String fzje;//收款
    public String zzje;//发货

    public int zkhs;
    public int fzkhs;//应到账
    public int zzkhs;

    public String drfhs;
    public String wdzfhje;
    public String ydzfhje;

    /**
     * Starts as an empty list, so reading it yields zero entries rather than null.
     */
    public ArrayList<KeHuBean> yjkhs = new ArrayList<>();
}
