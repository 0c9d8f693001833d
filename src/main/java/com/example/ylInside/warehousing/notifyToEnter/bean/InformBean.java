/*
 * Holds one record of server data as a response bean: it extends HttpResult, keeps mostly string
 * fields, and nests lists of Areas, further InformBean records and InformSecBean groups. Several
 * strings start as empty text and every list starts empty, so a fresh instance reads those as
 * empty rather than null. Fields without an initialiser, such as cllxm or tzsj, start null.
 */
package com.example.ylInside.warehousing.notifyToEnter.bean;

import com.dorverix.lyklibrary.bean.HttpResult;

import java.util.ArrayList;

public class InformBean  extends HttpResult{
    public  String cllxm;
    public  String content;
    public  String ggxhm="";//规格型号名
    public  String djc="";
    public  String ytz="";
    public  String yzc="";
    public  String zcs="";
    public  String jhjs;
    /**
     * finishNum and hwjs are ints, so they default to zero rather than null when never set.
     */
    public  int finishNum;
    public  String ggxh="";//规格型号
    public  String wccs="";
    public  String shbz="";
    public  String xsXsqdXshwId="";
    public  String tzcs;
    public  String ytzcs;
    public  String xsqdId="";
    public  String xsXsjhHwId="";
    public  String xshtId="";
    public  String xxbz="";
    public  String tzsj;
    public  String xshtbh="";
    public  String xshtbh9="";
    public  String hwmc=""; //货物名称
    public  String hwmcm=""; //货物名称
    public  String xcddm="";
    public  String xcdd="";
    public  String sfdd;
    public  String sfddm;
    public  String zcdd;
    public  String zcddm;
    public  String hwds;
    public  String id="";
    public  String status="";
    public  String statusName;
    public  String type="";
    public  String hwlx;
    public  String hwlxm="";
    public  String isjj="";
    public  String isok="";
    public  String xhNum="";
    public  String cyhw;
    public  String qdbh;
    public  String cyhwm;
    public  String thtzdh;
    public  String num;
    public  String xslxm;
    public  String ysdwName;
    public  String hwjsJh;
    public  String tsyq;
    public  String tsyqm;
    public  String zcjs;
    public  String zcphm;
    public  int hwjs;
    public  String sTime;
    public  String eTime;
    public  String userId; //用户id
    public  String userName; //用户名

    public  String khmcName="";//客户名称

    public   ArrayList<Areas> list=new ArrayList<>();
    public  boolean hideFinish=false;
    /**
     * Nests records of this same type, so one InformBean can hold child records, each with its own
     * lists.
     */
    public   ArrayList<InformBean> ggxhList=new ArrayList<>();//规格型号

    public  ArrayList<InformSecBean> xsjh_ysdw_list=new ArrayList<>();
    public  ArrayList<YSDWBean> ysdwList=new ArrayList<>();
    public String index;
}
