/*
 * Binds HttpListResult's element type to YfqdSecBean.
 */
package com.example.ylInside.yunshu.xiaoshouyewu.yunfeiqingdan.bean;

import com.dorverix.lyklibrary.bean.HttpListResult;

public class YfqdSecList extends HttpListResult<YfqdSecBean> {
}
