/*
 * Binds HttpListResult to YlfxSecBean so a list response can be parsed into that type.
 */
package com.example.ylInside.yunshu.xiaoshouyewu.yunliangfenxi.bean;

import com.dorverix.lyklibrary.bean.HttpListResult;

public class YlfxSecList extends HttpListResult<YlfxSecBean> {
}
