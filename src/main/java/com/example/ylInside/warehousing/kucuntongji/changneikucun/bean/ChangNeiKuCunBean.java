/*
 * HTTP result carrying three lists of CangKuBean records (kcs, others, trends), each one
 * initialised empty rather than null.
 */
package com.example.ylInside.warehousing.kucuntongji.changneikucun.bean;

import com.dorverix.lyklibrary.bean.HttpResult;

import java.util.ArrayList;

public class ChangNeiKuCunBean extends HttpResult {
    public ArrayList<CangKuBean> kcs = new ArrayList<>();
    public ArrayList<CangKuBean> others = new ArrayList<>();
    public ArrayList<CangKuBean> trends = new ArrayList<>();
}
