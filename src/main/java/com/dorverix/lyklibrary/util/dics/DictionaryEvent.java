/*
 * Holds the type plus a list that starts empty, so callers can add each level's item without
 * creating the list.
 */
package com.dorverix.lyklibrary.util.dics;

import java.util.ArrayList;

/**
 * 字典选择结果：type为打开时传入的类型，dicList为每一级选中的项
 */
public class DictionaryEvent {
    public String type;
    public ArrayList<DictionaryBean> dicList = new ArrayList<>();
}
