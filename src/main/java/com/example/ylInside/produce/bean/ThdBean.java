/*
 * One contract entry; its htpath starts out as an empty string.
 */
package com.example.ylInside.produce.bean;

import com.dorverix.lyklibrary.bean.HttpResult;

public class ThdBean extends HttpResult {
    public String htpath = "";
}
