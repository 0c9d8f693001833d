/*
 * Typed list response whose items are KeHuBean customer records.
 */
package com.example.ylInside.sellPlant.hetongguanli.hetongguanli.kehuzhanbi.bean;

import com.dorverix.lyklibrary.bean.HttpListResult;

public class KeHuList extends HttpListResult<KeHuBean> {
}
