/*
 * Page response whose list starts empty, so readers need no null check.
 */
package com.example.ylInside.main.abeyance.bean;

import com.dorverix.lyklibrary.bean.HttpResult;

import java.util.ArrayList;

public class DaiBanList extends HttpResult {
    public int pages;//总页数
    /**
     * 当前页数据
     */
    public ArrayList<DaiBanBean> list = new ArrayList<>();
}
