/*
 * Two plain strings; content holds markup, not plain display text.
 */
package com.dorverix.lyklibrary.bean;

import java.io.Serializable;

/**
 * 详情界面的标题和html内容
 */
public class XYBean implements Serializable {
    public String title;
    public String content;
}
