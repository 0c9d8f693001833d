/*
 * Response entry with xcddm, address code and name fields and a nested list of the same type,
 * ordered by xcddm.
 */
package com.example.ylInside.yunshu.xiaoshouyewu.qiyundingjiadan.bean;

import com.dorverix.lyklibrary.bean.HttpResult;

import java.util.ArrayList;

public class QiYunDingJiaDanBean extends HttpResult implements Comparable<QiYunDingJiaDanBean> {

    public String xcddm, xcddXx, hwlx, hwlxm; // 起运地代码，起运地信息

    //发货地信息
    public String fhdCityCode, fhdProvinceCode, fhdCountyCode; //发货地地区代码
    public String fhdDetail, fhdCityName, fhdProvinceName, fhdCountyName; //拼接后的发货地信息  地址的拼接信息

    public String yfdjDp;

    public ArrayList<QiYunDingJiaDanBean> dingJiaBeans = new ArrayList<>(); // 订价单列表

    @Override
    public int compareTo(QiYunDingJiaDanBean another) {
        // Plain String order, so "10" sorts before "9"; a null xcddm on either side throws
        // NullPointerException.
        return this.xcddm.compareTo(another.xcddm);
    }
}
