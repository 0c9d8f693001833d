/*
 * Maps this module's menu entries to icons and to the activity each one opens. setMenuItemIcon
 * gives the JiaoJieBanShenHe entry its own drawable and all other entries a shared one.
 * setMenuItemClick opens a screen only when the parent item is the GongZuoTai group and the child
 * resolves to a known activity, and it passes the child as the "bean" extra.
 */
package com.example.ylInside.zhikongpingtai.jiliangguanli;

import android.content.Context;
import android.content.Intent;

import com.example.ylInside.R;
import com.example.ylInside.zhikongpingtai.jiliangguanli.jiaojiebanshenhe.JiaoJieBanShenHeActivity;
import com.dorverix.lyklibrary.bean.SunMenuBean;

import java.util.ArrayList;

public class JiLiangGuanLiController {

    public static void setMenuItemIcon(ArrayList<SunMenuBean> data) {
        for (SunMenuBean bean : data) {
            if (bean.path.equals(JiLiangGuanLiBean.JiaoJieBanShenHe)) {
                bean.drawableId = R.drawable.jiaojiebanshenhe;
            } else {
                bean.drawableId = R.drawable.zc_notify;
            }
        }

    }


    public static void setMenuItemClick(SunMenuBean item, SunMenuBean bean, Context context) {
        Class cls = null;
        if (item.path.equals(JiLiangGuanLiBean.GongZuoTai)) {
            cls = gongzuotai(bean);
        }
        // An unmatched path leaves cls null, so the click does nothing.
        if (cls != null) {
            Intent intent = new Intent(context, cls);
            intent.putExtra("bean", bean);
            context.startActivity(intent);
        }
    }

    /**
     * Returns null for every child path other than JiaoJieBanShenHe.
     */
    private static Class gongzuotai(SunMenuBean bean) {
        Class cls = null;
        if (bean.path.equals(JiLiangGuanLiBean.JiaoJieBanShenHe)) {
            cls = JiaoJieBanShenHeActivity.class;
        }

        return cls;
    }

}
