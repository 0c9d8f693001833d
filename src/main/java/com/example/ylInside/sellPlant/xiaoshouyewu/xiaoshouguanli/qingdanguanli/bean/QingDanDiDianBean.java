/*
 * Response record for one unloading place, holding its total vehicle count and its count of
 * vehicles not yet out.
 */
package com.example.ylInside.sellPlant.xiaoshouyewu.xiaoshouguanli.qingdanguanli.bean;

import com.dorverix.lyklibrary.bean.HttpResult;

public class QingDanDiDianBean extends HttpResult {
    public int wccs;//未出车数
    public int zcs;//总车数
    public String xcddm;//卸车地点
}
