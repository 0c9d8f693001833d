/*
 * Public-field holder that one JSON response entry is decoded into. PhList wraps a list of these,
 * and XsrqdBean holds two such lists, phcs and qdcs.
 */
package com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan.bean;

import com.dorverix.lyklibrary.bean.HttpResult;

import java.util.ArrayList;

public class PhBean extends HttpResult {
    public String dzbd;
    public String jcsj;
    public String text;
    public String gysName;
    public String flag;
    public String stime;
    public String etime;
    public String PBh;
    public String id;
    public String pid;
    public String zcphm;
    public String ggxhm;
    /**
     * The count fields are int, so if they are left unset they hold 0, while unset String fields
     * hold null.
     */
    public int zcs;
    public int zcz;
    public int hwjsSj;
    public int jjcs;
    public int wccs;
    public String hwjz;
    public String yfdjDp;
    public String fhjz;
    public String ccsj;
    public String cjsj;
    public String shbz;
    public String isqym;
    public String xsqdId;
    public String hwlxm;
    public String hwmcm;
    public int appZcs;
    public int appWcs;
    public String zcdProvinceName;
    public String zcdCityName;
    public String zcdCountyName;
    public String zcdDetail;
    public String yfdj;
    public String yfdjBz;
    public String yfjsm;
    public String ysdwName;
    public String qdbh;
    public String wczl;
    public String hwbz;
    public String xcdd;
    public String xcddm;
    public String xslxm;
    public String xshtbh;
    public String xshtId;
    public String khmcId;
    public String khmcName;
    /**
     * Starts as an empty list rather than null, so code can iterate over it or add to it even when
     * a response omits the RqdHwBean children.
     */
    public ArrayList<RqdHwBean> xsqdhws = new ArrayList<>();
}
