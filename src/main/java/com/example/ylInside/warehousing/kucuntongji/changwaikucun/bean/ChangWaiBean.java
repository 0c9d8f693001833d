package com.example.ylInside.warehousing.kucuntongji.changwaikucun.bean;

import java.io.Serializable;

/**
 * Serializable so instances can be passed in an Intent extra; the fields are filled by JSON
 * parsing by name.
 */
public class ChangWaiBean implements Serializable{

    /**
     * cklx : 仓库类型
     * ckmc : 仓库名称
     * hwjs : 货物件数
     * hwds : 货物吨数
     * hwlxm : 货物类型
     * ckjs : 仓库件数
     * ckds : 仓库吨数
     */

    public String code;
    public String text;
    public String cklx;
    public String ckmc;
    public int hwjs;
    public String hwds;
    public String hwlxm;
    public int ckjs;
    public String ckds;

}
