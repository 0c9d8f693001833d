/*
 * Passed to DictionaryActivity as the serializable extra "bean"; the size of dicMapBeans is the
 * number of levels walked.
 */
package com.dorverix.lyklibrary.util.dics;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 打开字典界面的参数：showFont为显示的字段名，"def"显示text
 */
public class DicRequestBean implements Serializable {
    public String title;
    public String type;
    public String showFont = "def";
    public boolean needSearch;
    public ArrayList<DicMapBean> dicMapBeans = new ArrayList<>();
}
