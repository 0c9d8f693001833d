/*
 * Typed list response whose items are FreightBean, built on HttpListResult.
 */
package com.example.ylInside.yunfeiguanli.bean;

import com.dorverix.lyklibrary.bean.HttpListResult;

public class FreightList extends HttpListResult<FreightBean> {
}
