/*
 * List-shaped HTTP result whose elements parse as QiYunDingJiaDanBean.
 */
package com.example.ylInside.yunshu.xiaoshouyewu.qiyundingjiadan.bean;

import com.dorverix.lyklibrary.bean.HttpListResult;

public class QiYunDingJiaDanList extends HttpListResult<QiYunDingJiaDanBean> {
}
