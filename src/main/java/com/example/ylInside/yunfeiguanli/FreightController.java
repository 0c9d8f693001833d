/*
 * Routes a tapped freight menu entry to its activity and sets icons for sub-menus.
 * setMenuItemClick first matches the group path, then a private helper matches the sub-menu path
 * to a class, and the chosen activity is started with the sub-menu as the "bean" extra.
 */
package com.example.ylInside.yunfeiguanli;

import android.content.Context;
import android.content.Intent;

import com.example.ylInside.R;
import com.example.ylInside.yunfeiguanli.baojiashenhe.CaiGouShenHeActivity;
import com.example.ylInside.yunfeiguanli.baojiashenhe.XiaoShouShenHeActivity;
import com.example.ylInside.yunfeiguanli.currentbaojia.CurrentCaiGou;
import com.example.ylInside.yunfeiguanli.currentbaojia.CurrentXiaoShou;
import com.example.ylInside.yunfeiguanli.lishibaojia.CaiGouBaoJiaDan;
import com.example.ylInside.yunfeiguanli.lishibaojia.XiaoShouBaoJiaDan;
import com.dorverix.lyklibrary.bean.SunMenuBean;

import java.util.ArrayList;

public class FreightController {
    /**
     * If the group path or the sub-menu path matches nothing, clazz stays null and nothing is
     * launched.
     */
    public static void setMenuItemClick(SunMenuBean menu, SunMenuBean sunMenu, Context context) {
        Intent intent = null;
        Class clazz = null;
        if (menu.path.equals(FreightMenuBean.BaoJiaDanShenHe)) {
            clazz = baojiadanshenhe(sunMenu);
        } else if (menu.path.equals(FreightMenuBean.DangQianBaoJiaDan)) {
            clazz = dangqianbaojiadan(sunMenu);
        } else if (menu.path.equals(FreightMenuBean.LiShiBaoJiaDan)) {
            clazz = lishibaojiadan(sunMenu);
        }
        if (clazz != null) {
            intent = new Intent(context, clazz);
            intent.putExtra("bean", sunMenu);
            context.startActivity(intent);
        }
    }

    /**
     * History group: purchase or sales quote-list screens, matched by sub-menu path, or null.
     */
    private static Class lishibaojiadan(SunMenuBean sunMenu) {
        Class clazz = null;
        if (sunMenu.path.equals(FreightMenuBean.LCaiGouBaoJiaDan)) {
            clazz = CaiGouBaoJiaDan.class;
        } else if (sunMenu.path.equals(FreightMenuBean.LXiaoShouBaoJiaDan)) {
            clazz = XiaoShouBaoJiaDan.class;
        }
        return clazz;
    }

    /**
     * Current group: the current purchase or sales screens, or null.
     */
    private static Class dangqianbaojiadan(SunMenuBean sunMenu) {
        Class clazz = null;
        if (sunMenu.path.equals(FreightMenuBean.DCaiGouBaoJiaDan)) {
            clazz = CurrentCaiGou.class;
        } else if (sunMenu.path.equals(FreightMenuBean.DXiaoShouBaoJiaDan)) {
            clazz = CurrentXiaoShou.class;
        }
        return clazz;
    }

    /**
     * Review group: the purchase or sales review activities, or null.
     */
    private static Class baojiadanshenhe(SunMenuBean sunMenu) {
        Class clazz = null;
        if (sunMenu.path.equals(FreightMenuBean.CaiGouBaoJiaDan)) {
            clazz = CaiGouShenHeActivity.class;
        } else if (sunMenu.path.equals(FreightMenuBean.XiaoShouBaoJiaDan)) {
            clazz = XiaoShouShenHeActivity.class;
        }
        return clazz;
    }

    /**
     * The D and L sub-menu constants hold the same strings as CaiGouBaoJiaDan and
     * XiaoShouBaoJiaDan, so these icons apply to matching sub-menus in every group, and any other
     * path gets the default icon.
     */
    public static void setMenuItemIcon(ArrayList<SunMenuBean> sunMenus) {
        for (SunMenuBean bean : sunMenus) {
            if (bean.path.equals(FreightMenuBean.CaiGouBaoJiaDan)) {
                bean.drawableId = R.drawable.caigoubaojiadan;
            } else if (bean.path.equals(FreightMenuBean.XiaoShouBaoJiaDan)) {
                bean.drawableId = R.drawable.xiaoshoubaojiadan;
            } else {
                bean.drawableId = R.drawable.zc_notify;
            }
        }
    }
}
