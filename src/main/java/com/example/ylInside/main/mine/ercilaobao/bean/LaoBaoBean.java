/*
 * One item of the response list; the adapter displays only lpName and sizeName. Counts are kept as
 * strings, and sizeTypes starts empty so a missing field is never null.
 */
package com.example.ylInside.main.mine.ercilaobao.bean;

import com.dorverix.lyklibrary.bean.HttpResult;

import java.util.ArrayList;

public class LaoBaoBean extends HttpResult {

    public String id;
    public String llCode;
    public String lpId;
    public String lpName;
    public String lpType;
    public String llType;
    public String units;
    public String sizeName;
    public String needNum;
    public String totalCnt;
    public ArrayList<SizeBean> sizeTypes=new ArrayList<>();

}
