/*
 * List response whose items are typed as SellHuanBiSecBean through HttpListResult.
 */
package com.example.ylInside.yunshu.xiaoshouyewu.huanbifenxi.bean;

import com.dorverix.lyklibrary.bean.HttpListResult;

public class SellHuanBiSecList extends HttpListResult<SellHuanBiSecBean> {

}
