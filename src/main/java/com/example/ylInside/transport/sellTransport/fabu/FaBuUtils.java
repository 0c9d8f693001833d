/*
 * Chooses the management-type entry for a menu: for 火运下站 it looks the entry up by a fixed id, and
 * for any other menu by a name equal to the menu value; the first match wins.
 */
package com.example.ylInside.transport.sellTransport.fabu;

import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.dics.DictionaryBean;

import java.util.List;

public class FaBuUtils {
    public static DictionaryBean getGblx(List<DictionaryBean> gblxList, String menuId) {
        // When nothing matches, a fresh DictionaryBean is returned rather than null.
        DictionaryBean bean = new DictionaryBean();
        if (StringUtil.isNotEmpty(menuId) && menuId.equals("火运下站")) {
            for (DictionaryBean gblBean : gblxList) {
                if (gblBean.id.equals("111028")) {
                    bean = gblBean;
                    break;
                }
            }
        } else {
            for (DictionaryBean gblBean : gblxList) {
                if (gblBean.name.equals(menuId)) {
                    bean = gblBean;
                    break;
                }
            }
        }
        return bean;
    }
}
