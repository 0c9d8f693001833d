/*
 * Holds one customer's name and cargo weight, both as strings.
 */
package com.example.ylInside.sellPlant.hetongguanli.hetongguanli.kehuzhanbi.bean;

import com.dorverix.lyklibrary.bean.HttpResult;

public class KeHuBean extends HttpResult {
    /**
     * 客户名称
     */
    public String khmcName;

    /**
     * 货物重量
     */
    public String hwzl;
}
