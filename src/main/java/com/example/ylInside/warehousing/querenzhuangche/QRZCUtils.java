/*
 * Holds loading-mode codes and a spec name used to pick a loading screen, plus two predicates on a
 * TransportBean.
 */
package com.example.ylInside.warehousing.querenzhuangche;

import com.example.ylInside.bean.XSCode;
import com.example.ylInside.transport.bean.TransportBean;
import com.dorverix.lyklibrary.util.StringUtil;

public class QRZCUtils {
    static public String SMZC = "1";
    static public String ZNZC = "2";
    static public String ZJZC = "3";

    static public String FeiZhengPin = "非正品";

    /**
     * 可编辑状态
     */
    static public boolean isEdit(TransportBean bean) {
        // A bean is editable when zcrId is set and status sorts after XSCode.XS_ZCQR as a string;
        // the comparison is lexicographic, not numeric.
        return (StringUtil.isNotEmpty(bean.zcrId) && bean.status.compareTo(XSCode.XS_ZCQR) > 0) ? true : false;
    }

    /**
     * 退货
     */
    static public boolean isTh(TransportBean bean) {
        // A bean is a return when bythtzdh is non-empty and contains the return text.
        return StringUtil.isNotEmpty(bean.bythtzdh) && bean.bythtzdh.contains("退货") ? true : false;
    }
}
