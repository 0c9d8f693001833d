/*
 * String keys for the message-centre menu, compared against menu path values to pick icons and
 * target screens; each group is a card key followed by its leaf keys.
 */
package com.example.ylInside.zongheguanli.xiaoxizhongxin;

public class XiaoXiZhongXinBean {
    public static final String XiaoXiZhongXin = "XiaoXiZhongXin";

    //预警提醒
    public static final String YuJingTiXing = "YuJingTiXing";
    public static final String JiLiangYuJing = "JiLiangYuJing";
    public static final String QuanBuTiXing = "QuanBuTiXing";

    //通知公告
    public static final String TongZhiGongGao = "TongZhiGongGao";
    /**
     * Gets an icon in the controller but no target screen.
     */
    public static final String FaBuTongZhi = "FaBuTongZhi";
    public static final String ShenHeTongZhi = "ShenHeTongZhi";
    public static final String QuanBuTongZhi = "QuanBuTongZhi";

    //通报批评
    public static final String TongBaoPiPing = "TongBaoPiPing";
    public static final String QuanBuTongBao = "QuanBuTongBao";
}
