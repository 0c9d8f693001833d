/*
 * Parsed account summary: acceptance and wire balances as strings, plus customer count.
 */
package com.example.ylInside.caiwuguanli.zijinguanli.fukuanwanglaizhang.bean;

import com.dorverix.lyklibrary.bean.HttpResult;

public class FkwlzBean extends HttpResult{

    public String cdye;
    public String dhye;
    public int zkhs;
}
