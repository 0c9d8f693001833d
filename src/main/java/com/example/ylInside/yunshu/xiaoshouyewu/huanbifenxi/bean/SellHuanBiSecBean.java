/*
 * One row of the comparison data, extending HttpResult; SellHuanBiUtils sets cjsj, appTime, zds,
 * zcs and avgdj, while the other fields are not set there.
 */
package com.example.ylInside.yunshu.xiaoshouyewu.huanbifenxi.bean;

import com.dorverix.lyklibrary.bean.HttpResult;

public class SellHuanBiSecBean extends HttpResult {
    public String avgdj;
    public String ysdwName;
    public int zcs;
    public String zds;
    public String cjsj;

    public String appTime;

    public String sfje;
}
