/*
 * String constants naming form rule configurations, each labelled by a trailing comment with the
 * screen it belongs to. CGYFBJXQ and CGYUNFEIBIANJIA differ only by the "-new" suffix, and several
 * values keep mixed case, so each value has to be written exactly as shown.
 */
package com.example.ylInside.utils.rule;

public class RulesCode {

    public static final String FHDDETAIL = "fhd_detail";            //交货单详情
    public static final String SHTZD = "shtzd_app";    //收货通知单
    public static final String CGDDCONTENT = "cg_ddgl_content"; //采购订单-表单
    public static final String XSHTHWXX = "xshtxx"; //销售货物信息
    public static final String CGHTXQ = "cg_ht_xq"; //采购合同详情
    public static final String CGBJDBJ = "cg_bjd_gl"; //采购报价单报价
    public static final String CGYFBJXQ = "cg_YunFeiBianJia-new"; //采购运费编辑详情
    public static final String CGYUNFEIBIANJIA = "cg_YunFeiBianJia"; //采购运费编辑
    public static final String GRXX = "grxx"; //自己的消息详情
    public static final String ZCDGLJZJLS = "zcdgl_jzjls";   //加装记录
    public static final String CWGLKPGL = "cwgl_kpgl";   //开票管理
    public static final String JSGLFKTZD = "jsgl_fktzd";   //付款通知单
    public static final String JSGLSKTZD = "jsgl_sktzd";   //收款通知单
    public static final String CWGLSPGL = "cwgl_spgl";   //收票管理
    public static final String XSYUNFEIBIANJIA = "xs_YunFeiBianJia";   // 销售线上运费编辑
    public static final String KeHuDingDan = "KeHuDingDan";   // 客户订单
    public static final String XieCheLiShi = "XieCheLiShi";
    public static final String FangKeJiLu = "FangKeJiLu";   // 拜访记录


}
