/*
 * Response carrying three lists of ChangWaiBean rows, hwcount, cks and ckcount, each initialised
 * to an empty list rather than null.
 */
package com.example.ylInside.warehousing.kucuntongji.changwaikucun.bean;

import com.dorverix.lyklibrary.bean.HttpResult;

import java.util.ArrayList;

public class ChangWaiKuCunBean extends HttpResult{

    public ArrayList<ChangWaiBean> hwcount = new ArrayList<ChangWaiBean>();
    public ArrayList<ChangWaiBean> cks = new ArrayList<ChangWaiBean>();
    public ArrayList<ChangWaiBean> ckcount = new ArrayList<ChangWaiBean>();


}
