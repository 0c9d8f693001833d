/*
 * Holds the path keys that HuoWuBianMaController matches against menu entries: two for the goods
 * groups and the rest for their sub-items.
 */
package com.example.ylInside.warehousing.huowubianma;

/**

 * 货物编码适配者数据bean

 */

public class HuoWuBianMaBean {


    public final static String YuanLiaoHuoWu = "YuanLiaoHuoWu";

    public final static String ChengPinHuoWu = "ChengPinHuoWu";

    public final static String XinZengBianMa = "XinZengBianMa";

    public final static String ShenHeBianMa = "ShenHeBianMa";

    public final static String HuoWuBianMa = "HuoWuBianMa";


    /**
     * Same string values as XinZengBianMa and ShenHeBianMa, so either constant matches the same
     * menu path.
     */
    public final static String CXinZengBianMa = "XinZengBianMa";

    public final static String CShenHeBianMa = "ShenHeBianMa";

}
