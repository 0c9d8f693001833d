/*
 * Extends HttpResult to pair one FaHuoBean with a list of FaHuoBean entries, both created empty so
 * neither starts null.
 */
package com.example.ylInside.caiwuguanli.bean;

import com.dorverix.lyklibrary.bean.HttpResult;

import java.util.ArrayList;

public class FaHuoDanBean extends HttpResult {

    public FaHuoBean fhdzd = new FaHuoBean();
    public ArrayList<FaHuoBean> list = new ArrayList<>();

}
