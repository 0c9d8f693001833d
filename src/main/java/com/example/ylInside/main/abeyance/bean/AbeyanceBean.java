/*
 * Paged list response with three integer counts; pageInfo starts as an empty DaiBanList.
 */
package com.example.ylInside.main.abeyance.bean;

import com.dorverix.lyklibrary.bean.HttpResult;

public class AbeyanceBean extends HttpResult {
    public int cc_count;
    public int yb_count;
    public int wdsq_count;
    public DaiBanList pageInfo = new DaiBanList();
}
