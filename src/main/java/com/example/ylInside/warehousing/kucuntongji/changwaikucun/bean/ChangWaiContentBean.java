package com.example.ylInside.warehousing.kucuntongji.changwaikucun.bean;

import java.io.Serializable;

/**
 * Ordered by specification (ggxhm) so lists can be sorted by it.
 */
public class ChangWaiContentBean implements Comparable<ChangWaiContentBean>,Serializable{


    /**
     * appPath : 规格型号路径
     * appType : 排序分组类别
     * ckhwds : 场库合吨数
     * ckhwjs : 场库合件数
     * ggxhm : 规格型号
     * hwjsSj : 货物件数上级
     * hwjz : 货物件重
     * hwmcm : 货物名称
     * khmcName : 客户名称
     * rkhwds : 入库货物吨数
     * rkhwjs : 入库货物件数
     * tsyqm : 特殊要求
     */

    public String appPath;
    public String appType;
    public String ckhwds;
    public int ckhwjs;
    public String ggxhm;
    public int hwjsSj;
    public String hwjz;
    public String hwmcm;
    public String khmcName;
    public String rkhwds;
    public int rkhwjs;
    public String tsyqm;

    @Override
    public int compareTo(ChangWaiContentBean changWaiContentBean) {
        return ggxhm.compareTo(changWaiContentBean.ggxhm);
    }
}
