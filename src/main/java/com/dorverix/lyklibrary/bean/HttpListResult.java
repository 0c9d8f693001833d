/*
 * The list readers leave res at its empty default when the answer has no list.
 */
package com.dorverix.lyklibrary.bean;

import java.util.ArrayList;

/**
 * 列表数据：res为当前页数据，pages为总页数
 */
public class HttpListResult<T> extends HttpResult {
    public int pages;
    public ArrayList<T> res = new ArrayList<>();
}
