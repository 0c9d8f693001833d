/*
 * List response whose items are MpChartBean, built on HttpListResult.
 */
package com.example.ylInside.warehousing.kucuntongji.changneikucun.utlis;

import com.dorverix.lyklibrary.bean.HttpListResult;

public class MpChartList extends HttpListResult<MpChartBean> {
}
