/*
 * Holds one goods-type option for the sales-statistics filter: its display name, the code sent in
 * requests, and whether it is ticked.
 */
package com.example.ylInside.warehousing.kucuntongji.xiaoshoutongji.bean;

/**
 * 销售统计 货物类型实体类
 */
public class SellTjHwBean {
    public String hwName;
    public String hwCode;
    public boolean isChoose = false;


    public SellTjHwBean() {
    }


    public SellTjHwBean(String hwName, String hwCode) {
        this.hwName = hwName;
        this.hwCode = hwCode;
    }
}
