/*
 * Maps production menu entries, by their path strings, to icons and to the screen opened on tap.
 * setMenuItemIcon gives the plan-management path its own icon and every other entry a default one.
 * setMenuItemClick opens ProduceJHGLActivity only for the plan-management leaf under the
 * production-plan card.
 */
package com.example.ylInside.produce;

import android.content.Context;
import android.content.Intent;

import com.example.ylInside.R;
import com.example.ylInside.produce.jihuaguanli.ProduceJHGLActivity;
import com.dorverix.lyklibrary.bean.SunMenuBean;

import java.util.ArrayList;

public class ProduceController {

    public static void setMenuItemIcon(ArrayList<SunMenuBean> menuBeans) {
        // An icon is assigned in both branches, so no entry keeps an earlier drawable.
        for (SunMenuBean s : menuBeans) {
            if (s.path.equals(ProduceBean.JiHuaGuanLi)) {//计划管理
                s.drawableId = R.drawable.jihuaguanli;
            } else {
                s.drawableId = R.drawable.zc_notify;
            }
        }
    }

    /**
     * card is the card entry, leaf the tapped item; a pair with no match starts nothing.
     */
    public static void setMenuItemClick(SunMenuBean card, SunMenuBean leaf, Context context) {
        Class<?> cls = null;
        if (card.path.equals(ProduceBean.ShengChanJiHua)) {//生产计划
            if (leaf.path.equals(ProduceBean.JiHuaGuanLi)) {//计划管理
                cls = ProduceJHGLActivity.class;
            }
        }
        if (cls != null) {
            Intent intent = new Intent(context, cls);
            // The tapped leaf, not the card, is passed to the new screen under the "bean" key.
            intent.putExtra("bean", leaf);
            context.startActivity(intent);
        }
    }
}
