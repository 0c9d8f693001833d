/*
 * Empty response type adding nothing to HttpResult.
 */
package com.example.ylInside.yunshu.xiaoshouyewu.tongbifenxi.bean;

import com.dorverix.lyklibrary.bean.HttpResult;

public class SellTbfxSecBean extends HttpResult {


}
