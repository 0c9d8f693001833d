/*
 * Response bean adding bjdh and shrName fields to HttpResult.
 */
package com.example.ylInside.yunfeiguanli.bean;

import com.dorverix.lyklibrary.bean.HttpResult;

public class BaoJiaDanBean extends HttpResult {
    //报价单编号
    public String bjdh;
    public String shrName;
}
