/*
 * Paged list response whose entries are QingDanGuanLiBean records, typed through HttpListResult's
 * parameter.
 */
package com.example.ylInside.sellPlant.xiaoshouyewu.xiaoshouguanli.qingdanguanli.bean;

import com.dorverix.lyklibrary.bean.HttpListResult;

public class QingDanGuanLiList extends HttpListResult<QingDanGuanLiBean> {
}
