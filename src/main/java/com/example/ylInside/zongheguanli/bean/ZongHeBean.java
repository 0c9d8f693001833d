/*
 * Holds one general-management record as public string fields on top of the HttpResult response
 * base, so a parser can fill it directly.
 */
package com.example.ylInside.zongheguanli.bean;

import com.dorverix.lyklibrary.bean.HttpResult;

public class ZongHeBean extends HttpResult{
    public String id;
    public String type;//类型标识
    public String appType;
    public String statusName;//审核状态
    public String pId;//主表Id
    public String cjsj;//创建时间
    public String content;//内容
    public String clbz;
    public String zcphm;//资产牌号码
    public String ggxhm;//规格型号码
    public String gblxm;
}
