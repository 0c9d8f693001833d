/*
 * List response whose items are SellTongJiBean rows, typed through HttpListResult.
 */
package com.example.ylInside.warehousing.kucuntongji.xiaoshoutongji.bean;

import com.dorverix.lyklibrary.bean.HttpListResult;

public class SellTongJiList extends HttpListResult<SellTongJiBean> {
}
