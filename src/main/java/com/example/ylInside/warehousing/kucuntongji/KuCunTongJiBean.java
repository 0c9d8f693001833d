/*
 * Holds the string keys that menu entries carry in their path field; the controller compares
 * against these keys to pick a screen and an icon.
 */
package com.example.ylInside.warehousing.kucuntongji;

public class KuCunTongJiBean {

        public static String KuCunTongJi="KuCunTongJi";//库存统计
        public static String XiaoShouTongJi="XiaoShouTongJi";//销售统计
        public static String YunShuTongJi="YunShuTongJi";//运输统计
        public static String ChengPinCangKu="ChengPinCangKu";//成品仓库
        //运输统计
        public static String XiaoShouRiQingDan = "XiaoShouRiQingDan";
        //成品仓库
        public static String ChangNeiKuCun = "ChangNeiKuCun";
        public static String ChangWaiKuCun = "ChangWaiKuCun";

}
