/*
 * Response wrapper whose list entries are decoded as PhBean objects.
 */
package com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan.bean;

import com.dorverix.lyklibrary.bean.HttpListResult;

public class PhList extends HttpListResult<PhBean> {
}
