/*
 * Holds one freight record, used by the adapters both for route rows with prices and place names
 * and for summary rows with bjdh, creator, reviewer and status. ysdws, bjdDetails and bjd start as
 * empty objects rather than null, unless something replaces them.
 */
package com.example.ylInside.yunfeiguanli.bean;

import com.dorverix.lyklibrary.bean.HttpResult;

import java.util.ArrayList;

public class FreightBean extends HttpResult {

    public String id;
    public String title;
    public String yfdjDp;
    public String yfdjVip;
    public String fhdDetail;
    public String fhdCityName;
    public String fhdCountyName;
    public String fhdProvinceName;
    public String shdDetail;
    public String shdCityName;
    public String shdCountyName;
    public String shdProvinceName;
    public String bzxx;
    public ArrayList<FreightBean> ysdws = new ArrayList<>();



    public String bjdh;
    public String userId;
    public String userName;
    public String shrName;
    public String cjsj;
    public String ysdwId;
    public String ysdwName;


    public ArrayList<FreightBean> bjdDetails=new ArrayList<>();
    public String shsj;
    public BaoJiaDanBean bjd=new BaoJiaDanBean();

    //0待审核，1发布中，2已归档
    public String flag;
}
