/*
 * String keys for menu paths, each equal to its own constant name. YuanLiaoCaiGouController
 * compares SunMenuBean.path values against these keys to choose screens and icons.
 */
package com.example.ylInside.buyPlant.yuanliancaigou;

public class YuanLiaoCaiGouBean {
    public static final String YuanLiaoCaiGou = "YuanLiaoCaiGou";

    /**
     * BaoJiaGuanLi, TongZhiDanGuanLi, TiaoJiaGuanLi and BianJiaGuanLi act as parent keys. The
     * constants listed after each are the child keys the controller accepts under that parent.
     */
    public static final String BaoJiaGuanLi = "BaoJiaGuanLi";
    public static final String BaoJiaDanGuanLi = "BaoJiaDanGuanLi";
    public static final String DingDanGuanLi = "DingDanGuanLi";

    public static final String TongZhiDanGuanLi = "TongZhiDanGuanLi";
    public static final String SongHuoDanShenHe = "SongHuoDanShenHe";
    public static final String SongHuoTongZhiDan = "SongHuoTongZhiDan";
    public static final String FeiGangTongZhiDan = "FeiGangTongZhiDan";
    public static final String FeiGangShenHe = "FeiGangShenHe";

    public static final String TiaoJiaGuanLi = "TiaoJiaGuanLi";
    public static final String HuoWuTiaoJiaShenHe = "HuoWuTiaoJiaShenHe";
    public static final String YunFeiTiaoJiaShenHe = "YunFeiTiaoJiaShenHe";

    public static final String BianJiaGuanLi = "BianJiaGuanLi";
    public static final String HuoWuBianJiaShenHe = "HuoWuBianJiaShenHe";
    public static final String YunFeiBianJiaShenHe = "YunFeiBianJiaShenHe";
}
