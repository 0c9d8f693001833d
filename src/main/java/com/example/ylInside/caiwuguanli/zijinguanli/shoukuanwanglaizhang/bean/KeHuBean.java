/*
 * Plain data holder for one record inside an HTTP result. All fields are public, and every one
 * except the int zcs holds the server's value as a String, so any arithmetic needs parsing first,
 * as the BigDecimal helpers in WangLaiZhangUtils do.
 */
package com.example.ylInside.caiwuguanli.zijinguanli.shoukuanwanglaizhang.bean;

import com.dorverix.lyklibrary.bean.HttpResult;

public class KeHuBean extends HttpResult {
    public String khmcId;
    public String khmcName;
    public String jsfsm;
    public String skzh;
    public String sktzdh;
    public String skrq;
    public String skje;
    public String sksm;
    public String cdfhje;
    public String cdskje;
    public String cdlpje;
    public String zje;

    public String dhfhje;
    public String dhskje;
    public String dhlpje;
    public String xyje;
    public String qkje;
    public int zcs;
    public String zds;
    public String ydzcs;
    public String wdzcs;
    public String ydzfhje;
    public String wdzfhje;
    public String cjsj;
    public String ydzhwjz;//已到货
    public String wdzhwjz;//未到货
    public String khye;

}
