/*
 * Public string fields for one record; ShengRiFuLiAdapter displays three of them.
 */
package com.example.ylInside.main.mine.shengrifuli.bean;

import com.dorverix.lyklibrary.bean.HttpResult;

public class FuLiBean extends HttpResult {

    public String content, deptName, receiveTime, shengRi, staffName, types;
}
