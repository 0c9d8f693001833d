/*
 * Holds a response that extends HttpResult with four string fields and a list of HeTongHwBean
 * items, which starts empty rather than null.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.xiaoshouqingdan.bean;

import com.example.ylInside.sellPlant.hetongguanli.hetongguanli.chengpinhetong.bean.HeTongHwBean;
import com.dorverix.lyklibrary.bean.HttpResult;

import java.util.ArrayList;

public class XIaoShouCountBean extends HttpResult {

    public String zje;
    public String zds;
    public String hyds;
    public String qyds;

   public ArrayList<HeTongHwBean> lists = new ArrayList<>();
}
