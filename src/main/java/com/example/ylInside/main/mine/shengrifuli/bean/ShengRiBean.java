/*
 * Response carrying two shengRi strings and a FuLiBean list that starts empty rather than null.
 */
package com.example.ylInside.main.mine.shengrifuli.bean;

import com.dorverix.lyklibrary.bean.HttpResult;

import java.util.ArrayList;

public class ShengRiBean extends HttpResult {

    public String mnShengRi, shengRi;
    //福利列表
    public ArrayList<FuLiBean> list = new ArrayList<>();
}
