/*
 * Turns cargo-transport menu selections into screens and picks each menu entry's icon, both by
 * matching the entry's path against HuoYunYeWuBean keys. setMenuItemClick checks the group card
 * first, then asks xiaoshouyewu for the leaf's activity class, and starts it with the leaf passed
 * as the "bean" extra. setMenuItemIcon works on the list in place, writing drawableId on every
 * entry.
 */
package com.example.ylInside.yunshu.huoyunyewu;

import android.content.Context;
import android.content.Intent;

import com.example.ylInside.R;
import com.example.ylInside.outTransport.huoyunruku.HuoYunRuKuActivity;
import com.example.ylInside.outTransport.huoyunzhuangchedan.HuoYunZcdActivity;
import com.example.ylInside.outTransport.zhuangchedanshenhe.ZcdShenHeActivity;
import com.dorverix.lyklibrary.bean.SunMenuBean;

import java.util.ArrayList;

public class HuoYunYeWuController {

    /**
     * 设置每个菜单ITem点击事件
     * @param card
     * @param leaf
     * @param context
     */
    public static void setMenuItemClick(SunMenuBean card, SunMenuBean leaf,
                                        Context context) {

        // Only the XiaoShouYeWu group leads anywhere; any other card path leaves c null and
        // nothing is started.
        Class c = null;
        if (card.path.equals(HuoYunYeWuBean.XiaoShouYeWu))
            c = xiaoshouyewu(leaf);

        if (c != null) {
            Intent intent = new Intent(context, c);
            intent.putExtra("bean",leaf);
            context.startActivity(intent);
        }
    }

    /**
     * Maps a leaf path to one of three activities by exact, case-sensitive match; any other path
     * returns null, which setMenuItemClick treats as no action.
     */
    private static Class xiaoshouyewu(SunMenuBean bean) {

        Class c = null;
        if (bean.path.equals(HuoYunYeWuBean.HuoYunRuKu))
            c = HuoYunRuKuActivity.class;
        else if (bean.path.equals(HuoYunYeWuBean.HuoYunZhuangCheDan))
            c = HuoYunZcdActivity.class;
        else if (bean.path.equals(HuoYunYeWuBean.ZhuangCheDanShenHe))
            c = ZcdShenHeActivity.class;
        return c;
    }

    public static void setMenuItemIcon(ArrayList<SunMenuBean> list) {

        // Every entry gets an icon: paths without their own picture fall back to zc_notify, so
        // drawableId is never left as it was.
        for (SunMenuBean bean : list) {

            if (bean.path.equals(HuoYunYeWuBean.HuoYunRuKu))
                bean.drawableId = R.drawable.fabuzhuangchedan;
            else if (bean.path.equals(HuoYunYeWuBean.HuoYunZhuangCheDan))
                bean.drawableId = R.drawable.huoyuanzhuangchedan;
            else if (bean.path.equals(HuoYunYeWuBean.ZhuangCheDanShenHe))
                bean.drawableId = R.drawable.zhuangchedanshenhe;
            else
                bean.drawableId = R.drawable.zc_notify;
        }
    }

}
