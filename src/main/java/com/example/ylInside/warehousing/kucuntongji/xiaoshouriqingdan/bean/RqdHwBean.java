/*
 * Child entry kept in PhBean.xsqdhws, with its own ids and int counts that repeat several of
 * PhBean's field names.
 */
package com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan.bean;

import com.dorverix.lyklibrary.bean.HttpResult;

public class RqdHwBean extends HttpResult {
    public String id;
    public String pid;
    public String xsqdId;
    public int appZcs;
    public int wccs;
    public int appWcs;
    public int zcs;
    public String xcdd;
    public String xcddm;
    public String xshtId;
    public String khmcId;
}
