/*
 * Typed list reply whose res rows are ZhiKongBean; the fragments also read its pages count.
 */
package com.example.ylInside.zhikongpingtai.bean;

import com.dorverix.lyklibrary.bean.HttpListResult;

public class ZhiKongBeanList extends HttpListResult<ZhiKongBean> {
}
