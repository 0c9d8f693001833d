/*
 * Typed list response whose elements are AreaBean records.
 */
package com.example.ylInside.bean;

import com.dorverix.lyklibrary.bean.HttpListResult;

public class AreaList extends HttpListResult<AreaBean> {
}
