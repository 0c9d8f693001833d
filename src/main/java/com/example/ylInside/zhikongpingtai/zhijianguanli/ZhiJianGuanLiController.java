/*
 * Maps quality-inspection menu items to screens and icons by comparing their path strings with the
 * ZhiJianGuanLiBean constants. setMenuItemClick starts an activity only when the parent path is
 * WuLiaoZhiJian and the child path matches; setMenuItemIcon gives icons to a whole list.
 */
package com.example.ylInside.zhikongpingtai.zhijianguanli;

import android.content.Context;
import android.content.Intent;

import com.example.ylInside.R;
import com.example.ylInside.zhikongpingtai.zhijianguanli.zhijiancaiyang.ZhiJianCaiYangActivity;
import com.example.ylInside.zhikongpingtai.zhijianguanli.zhijianquyang.ZhiJianQuYangActivity;
import com.dorverix.lyklibrary.bean.SunMenuBean;

import java.util.ArrayList;

public class ZhiJianGuanLiController {

    public static void setMenuItemClick(SunMenuBean fatherBean, SunMenuBean bean, Context context) {
        // cls stays null for any other parent or an unmatched child, and then nothing is started.
        Class cls = null;
        if (fatherBean.path.equals(ZhiJianGuanLiBean.WuLiaoZhiJian)) {
            cls = wuliaozhijian(bean);
        }
        if (cls != null) {
            Intent intent = new Intent(context, cls);
            // The clicked bean goes along under the extra key "bean", so the started activity can
            // read the menu entry.
            intent.putExtra("bean", bean);
            context.startActivity(intent);
        }
    }

    /**
     * Returns null for a child path other than ZhiJianCaiYang or ZhiJianQuYang.
     */
    private static Class wuliaozhijian(SunMenuBean bean) {
        if (bean.path.equals(ZhiJianGuanLiBean.ZhiJianCaiYang)) {
            return ZhiJianCaiYangActivity.class;
        }else if (bean.path.equals(ZhiJianGuanLiBean.ZhiJianQuYang)){
            return ZhiJianQuYangActivity.class;
        }
        return null;
    }

    public static void setMenuItemIcon(ArrayList<SunMenuBean> list) {
        // Every bean gets a drawable; an unmatched path falls back to zc_notify, so WuLiaoZhiJian,
        // for example, gets zc_notify.
        for (SunMenuBean bean : list) {
            if (bean.path.equals(ZhiJianGuanLiBean.ZhiJianCaiYang)) {
                bean.drawableId = R.drawable.zhijiancaiyang;
            } else if (bean.path.equals(ZhiJianGuanLiBean.ZhiJianQuYang)) {
                bean.drawableId = R.drawable.zhijianquyang;
            } else {
                bean.drawableId = R.drawable.zc_notify;
            }
        }
    }
}
