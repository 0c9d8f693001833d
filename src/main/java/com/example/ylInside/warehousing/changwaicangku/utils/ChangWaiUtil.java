/*
 * Maps an off-site warehouse code to a menu bean that holds a display name and the matching
 * ChengPinCangKuBean path, for three known codes.
 */
package com.example.ylInside.warehousing.changwaicangku.utils;

import com.example.ylInside.warehousing.changwaicangku.bean.ChangWaiCangKuBean;
import com.example.ylInside.warehousing.chengpincangku.ChengPinCangKuBean;
import com.dorverix.lyklibrary.bean.SunMenuBean;

public class ChangWaiUtil {
    public static SunMenuBean getBean(String path) {
        SunMenuBean bean = new SunMenuBean();
        if (path.equals(ChangWaiCangKuBean.LAOCHANGCODE)) {
            bean.name = "老厂仓库";
            bean.path = ChengPinCangKuBean.LaoChangCangKu;
        } else if (path.equals(ChangWaiCangKuBean.JINZHOUCODE)) {
            bean.name = "锦州港口";
            bean.path = ChengPinCangKuBean.JinZhouGangKu;
        } else if (path.equals(ChangWaiCangKuBean.BEILLONGCODE)) {
            bean.name = "北龙港口";
            bean.path = ChengPinCangKuBean.BeiLongGangKu;
        }
        // Any other code returns a bean whose name and path keep their defaults, and a null path
        // throws from equals.
        return bean;
    }
}
