/*
 * Flat carrier for dictionary entries of many kinds: every field is public, so fastjson can fill
 * it by name and DictionaryAdapter can read any of them by reflection as the shown text. An entry
 * fills only the fields its answer has and leaves the rest null or 0.
 */
package com.dorverix.lyklibrary.util.dics;

import java.io.Serializable;

/**
 * 字典项，code为值，text为显示文字
 */
public class DictionaryBean implements Serializable {
    public String id;
    public String code;
    public String text;
    public String name;
    public String parentId;
    public String deptName;
    public String num;
    public String deptId;
    public String itemValue;
    public String dicNUm;
    public int drawableId;
    public String address;
    public String provinceCode;
    public String provinceName;
    public String cityCode;
    public String cityName;
    public String countiesCode;
    public String countiesName;
    public String zcdCityCode;
    public String zcdCityName;
    public String ckmc;
    public String ckmcm;
    public String xcdd;
    public String xcddm;
    public String hwlx;
    public String hwlxm;
    public String hwmc;
    public String hwmcm;
    public String ggxh;
    public String ggxhm;
    public String hwsl;
    public String syCh;
    public int appZcs;
    public int appJjcs;

    public DictionaryBean() {
    }

    /**
     * Builds an entry in code from code and text; every other field stays null or 0.
     */
    public DictionaryBean(String code, String text) {
        this.code = code;
        this.text = text;
    }

    public DictionaryBean(String code, String text, String parentId) {
        this(code, text);
        this.parentId = parentId;
    }

    /**
     * Same as the two-argument form, adding an icon drawable resource id.
     */
    public DictionaryBean(String code, String text, int drawableId) {
        this(code, text);
        this.drawableId = drawableId;
    }
}
