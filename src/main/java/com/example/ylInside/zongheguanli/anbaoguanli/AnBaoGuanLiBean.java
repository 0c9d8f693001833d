/*
 * Holds string constants, each equal to its own field name, that AnBaoGuanLiController compares
 * with menu-item path values to pick a screen and an icon. The group paths are matched first, then
 * the item paths under each group.
 */
package com.example.ylInside.zongheguanli.anbaoguanli;

public class AnBaoGuanLiBean {

    public static final String AnBaoGuanLi="AnBaoGuanLi";

    /*访客管理*/
    public static final String FangKeGuanLi="FangKeGuanLi";
    /*厂区监控*/
    public static final String ChangQuJianKong="ChangQuJianKong";
    /*老厂进出厂*/
    public static final String LaoChangJinChuChang="LaoChangJinChuChang";

    /*访客审核*/
    public static final String FangKeShenHe="FangKeShenHe";
    /*访客记录*/
    public static final String FangKeJiLu="FangKeJiLu";
    /*访客申请*/
    public static final String FangKeShenQing="FangKeShenQing";
    /*全部记录*/
    public static final String QuanBuJiLu="QuanBuJiLu";

    public static final String ChangQuSheXiang="ChangQuSheXiang";

    /**
     * These two are item paths under the LaoChangJinChuChang group; in the controller
     * JinChuChangShenHe opens JinChangShenHeActivity.
     */
    public static final String JinChangShenQing="JinChangShenQing";
    public static final String JinChuChangShenHe="JinChuChangShenHe";


}
