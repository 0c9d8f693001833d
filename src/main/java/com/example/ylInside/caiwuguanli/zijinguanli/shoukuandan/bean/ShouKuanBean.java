/*
 * Adds two string fields to the HttpResult response base type for parsed payloads.
 */
package com.example.ylInside.caiwuguanli.zijinguanli.shoukuandan.bean;

import com.dorverix.lyklibrary.bean.HttpResult;

public class ShouKuanBean extends HttpResult {

    public String skr;//收款人
    public String sktzdh;//收款通知单号
}
