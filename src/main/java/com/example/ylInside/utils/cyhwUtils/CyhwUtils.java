/*
 * Maps between three sets of string codes: the XS_ codes, the workshop codes such as ZHAYI, and
 * the workshop constants held in ChengPinCangKuBean. It also turns XS_ codes into display labels.
 * needShow and needFzp filter XS_ codes against a fixed set of five, and the second needShow
 * overload and needFzp also split on whether jigou equals QRZCUtils.FeiZhengPin. Every mapping
 * falls through to an empty string for unknown input.
 */
package com.example.ylInside.utils.cyhwUtils;

import com.example.ylInside.warehousing.chengpincangku.ChengPinCangKuBean;
import com.example.ylInside.warehousing.querenzhuangche.QRZCUtils;
import com.dorverix.lyklibrary.util.StringUtil;

public class CyhwUtils {

    /**
     * XS_ codes are returned by getCkhw and accepted by getCJCode and the two name lookups.
     */
    public static final String XS_1580 = "38802";
    public static final String XS_DX = "38808";
    public static final String XS_ZDDX = "38805";
    public static final String XS_ZD = "39502";
    public static final String XS_LZ = "39712";
    public static final String XS_KDLZ = "39812";
    public static final String XS_GP = "39320";

    /**
     * XS_QT has no workshop mapping; only the two name lookups recognise it.
     */
    public static final String XS_QT = "999";
    public static final String ZHAYI = "1016";
    public static final String ZHAER = "1003";
    public static final String YILENG = "1118";
    public static final String ERLENG = "1113";
    public static final String SANLENG = "1012";
    public static final String XINSANLENG = "1013";
    public static final String LIANGANG = "1001";

    public static final String BANPI = "bp";
    public static final String JUXINGPI = "gp";

    /**
     * Only XS_GP, XS_1580, XS_ZD, XS_LZ and XS_DX pass; XS_ZDDX and XS_KDLZ return false.
     */
    public static boolean needShow(String xszt) {
        return StringUtil.isNotEmpty(xszt) &&
                (xszt.equals(XS_GP) || xszt.equals(XS_1580) || xszt.equals(XS_ZD)
                        || xszt.equals(XS_LZ) || xszt.equals(XS_DX));
    }

    /**
     * For a non-empty jigou this is the exact complement of needFzp; an empty jigou makes both
     * false.
     */
    public static boolean needShow(String xszt, String jigou) {
        return StringUtil.isNotEmpty(xszt) && (xszt.equals(XS_GP) || xszt.equals(XS_1580) ||
                xszt.equals(XS_ZD) || xszt.equals(XS_LZ) || xszt.equals(XS_DX))
                && StringUtil.isNotEmpty(jigou) && !jigou.equals(QRZCUtils.FeiZhengPin);
    }

    public static boolean needFzp(String xszt, String jigou) {
        return StringUtil.isNotEmpty(xszt) && (xszt.equals(XS_GP) || xszt.equals(XS_1580) ||
                xszt.equals(XS_ZD) || xszt.equals(XS_LZ) || xszt.equals(XS_DX))
                && StringUtil.isNotEmpty(jigou) && jigou.equals(QRZCUtils.FeiZhengPin);
    }

    /**
     * Maps a workshop code to an XS_ code, e.g. ERLENG "1113" gives XS_ZDDX "38805". Because
     * equals is called on xszt, a null argument throws NullPointerException.
     */
    public static String getCkhw(String xszt) {
        if (xszt.equals(ZHAYI)) {
            return XS_1580;
        } else if (xszt.equals(ZHAER)) {
            return XS_ZD;
        } else if (xszt.equals(YILENG)) {
            return XS_DX;
        } else if (xszt.equals(ERLENG)) {
            return XS_ZDDX;
        } else if (xszt.equals(SANLENG)) {
            return XS_LZ;
        } else if (xszt.equals(XINSANLENG)) {
            return XS_KDLZ;
        } else if (xszt.equals(LIANGANG)) {
            return XS_GP;
        }

        return "";
    }

    /**
     * Converts a ChengPinCangKuBean workshop constant to its workshop code; a null cj throws, and
     * an unknown one gives an empty string.
     */
    public static String getCheJianCode(String cj) {
        if (cj.equals(ChengPinCangKuBean.ZhaGangYiCheJian)) {
            return ZHAYI;
        } else if (cj.equals(ChengPinCangKuBean.ZhaGangErCheJian)) {
            return ZHAER;
        } else if (cj.equals(ChengPinCangKuBean.LengZhaYiCheJian)) {
            return YILENG;
        } else if (cj.equals(ChengPinCangKuBean.LengZhaErCheJian)) {
            return ERLENG;
        } else if (cj.equals(ChengPinCangKuBean.LengZhaSanCheJian)) {
            return SANLENG;
        } else if (cj.equals(ChengPinCangKuBean.XinLengZhaSanLeng)) {
            return XINSANLENG;
        }
        return "";
    }

    /**
     * Reverses getCkhw for six codes; XS_GP is not mapped back, so getCJCode(getCkhw(LIANGANG))
     * returns an empty string.
     */
    public static String getCJCode(String xszt) {
        if (xszt.equals(XS_1580)) {
            return ZHAYI;
        } else if (xszt.equals(XS_ZD)) {
            return ZHAER;
        } else if (xszt.equals(XS_DX)) {
            return YILENG;
        } else if (xszt.equals(XS_ZDDX)) {
            return ERLENG;
        } else if (xszt.equals(XS_LZ)) {
            return SANLENG;
        } else if (xszt.equals(XS_KDLZ)) {
            return XINSANLENG;
        }

        return "";
    }

    /**
     * Empty or null input returns early; XS_GP and other unlisted codes also end as an empty
     * string.
     */
    public static String getCheJianName(String xszt) {
        if (StringUtil.isEmpty(xszt)) {
            return "";
        }
        String cj = "";
        if (xszt.equals(XS_1580)) {
            cj = "中宽带";
        } else if (xszt.equals(XS_ZD)) {
            cj = "中带";
        } else if (xszt.equals(XS_DX)) {
            cj = "宽带镀锌";
        } else if (xszt.equals(XS_ZDDX)) {
            cj = "中带镀锌";
        } else if (xszt.equals(XS_LZ)) {
            cj = "冷轧";
        } else if (xszt.equals(XS_KDLZ)) {
            cj = "宽带冷轧";
        } else if (xszt.equals(XS_QT)) {
            cj = "其他";
        }
        return cj;
    }

    /**
     * Keyed on the same XS_ codes as getCheJianName but returns a different label set, e.g. XS_ZD
     * gives 轧钢二厂 here and 中带 there.
     */
    public static String getCJName(String cj) {
        if (StringUtil.isEmpty(cj)) {
            return "";
        }

        String name = "";
        if (cj.equals(XS_1580)) {
            name = "轧钢一厂";
        } else if (cj.equals(XS_ZD)) {
            name = "轧钢二厂";
        } else if (cj.equals(XS_DX)) {
            name = "一冷轧";
        } else if (cj.equals(XS_ZDDX)) {
            name = "二冷轧";
        } else if (cj.equals(XS_LZ)) {
            name = "三冷轧";
        } else if (cj.equals(XS_KDLZ)) {
            name = "新三冷轧";
        } else if (cj.equals(XS_QT)) {
            name = "其他";
        }
        return name;
    }
}
