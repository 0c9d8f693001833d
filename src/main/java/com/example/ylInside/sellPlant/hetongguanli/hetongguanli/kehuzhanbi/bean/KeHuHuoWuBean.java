/*
 * Describes one goods entry: its code, destination code, name and weight as strings.
 */
package com.example.ylInside.sellPlant.hetongguanli.hetongguanli.kehuzhanbi.bean;

import com.dorverix.lyklibrary.bean.HttpResult;

public class KeHuHuoWuBean extends HttpResult {

    /**
     * 货物名称代码
     */
    public String hwmcm;

    /**
     * 销出地代码
     */
    public String xcddm;

    /**
     * 货物名称
     */
    public String hwmc;

    /**
     * 货物重量
     */
    public String hwzl;




}
