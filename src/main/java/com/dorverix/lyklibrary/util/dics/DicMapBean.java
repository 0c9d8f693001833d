/*
 * One request level for DictionaryActivity, which copies fields of the previous pick into dicMap
 * before sending it.
 */
package com.dorverix.lyklibrary.util.dics;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 一级字典的请求：url和参数dicMap；extraValues的键为参数名，值为上一级选中项的字段名
 */
public class DicMapBean implements Serializable {
    public String url;
    public HashMap<String, Object> dicMap = new HashMap<>();
    public HashMap<String, String> extraValues = new HashMap<>();

    public DicMapBean(String url) {
        this.url = url;
    }
}
