/*
 * Parsed response for the staff screen, on top of HttpResult. onSuccess reads isSuccess, userQr
 * and data. Both lists start empty, so a reply without them leaves empty lists rather than null.
 */
package com.example.ylInside.main.mine.ercilaobao.bean;

import com.dorverix.lyklibrary.bean.HttpResult;

import java.util.ArrayList;

public class ErCiLaoBaoBean extends HttpResult {

    public String ownDeptName;
    public String staffState;
    public String sysUserId;
    public String name;
    public String type;
    public String llCode;
    public String isOut;
    public String outDate;
    public String lpId;
    public int totalCnt;
    public String userQr;
    public ArrayList<LaoBaoBean> data=new ArrayList<>();
    public ArrayList<LaoBaoBean> dataList=new ArrayList<>();
}
