/*
 * Serializable record of one transport mode's statistics: the mode name, an integer total, and a
 * tonnage total kept as text.
 */
package com.example.ylInside.warehousing.kucuntongji.xiaoshoutongji.bean;

import java.io.Serializable;

/**
 * 销售统计 运输方式实体类
 */
public class SellYunShuBean implements Serializable {
    public int appZcs;
    public String appZds;//总吨数
    public String type;//运输方式


    public SellYunShuBean(String type, int appZcs, String appZds) {
        this.type = type;
        this.appZcs = appZcs;
        this.appZds = appZds;
    }


    public SellYunShuBean() {
    }
}
