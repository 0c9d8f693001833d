/*
 * Leaf bean whose xcddXx, zcs and zds fill one row of YunLiangFenXiSecAdapter.
 */
package com.example.ylInside.yunshu.xiaoshouyewu.yunliangfenxi.bean;

import com.dorverix.lyklibrary.bean.HttpResult;

public class YlfxThirdBean extends HttpResult {
    public String xcddXx;
    public String xcddm;
    public String zds;
    public int zcs;
    public String shdDetail;
}
