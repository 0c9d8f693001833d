/*
 * Routes taps on fund-management menu entries to activities and picks an icon for each entry, all
 * by comparing path strings with ZiJinGuanLiBean keys. setMenuItemClick chooses a helper from the
 * parent entry's path, and that helper maps the tapped child's path to an activity class. Any
 * unmatched pair leaves the class null and nothing starts. setMenuItemIcon works on its own,
 * setting drawableId on each child in a list.
 */
package com.example.ylInside.caiwuguanli.zijinguanli;

import android.content.Context;
import android.content.Intent;

import com.example.ylInside.R;
import com.example.ylInside.caiwuguanli.zijinguanli.fukuandan.FuKuanDanActivity;
import com.example.ylInside.caiwuguanli.zijinguanli.fukuanwanglaizhang.FuKuangWangLaiZhangActivity;
import com.example.ylInside.caiwuguanli.zijinguanli.shoukuandan.AllShouKuanDanActivity;
import com.example.ylInside.caiwuguanli.zijinguanli.shoukuandan.ShouKuanDanActivity;
import com.example.ylInside.caiwuguanli.zijinguanli.shoukuanwanglaizhang.ShouKuanWangLaiZhangActivity;
import com.example.ylInside.caiwuguanli.zijinguanli.shouxinshenhe.ShouXinShenHeActivity;
import com.example.ylInside.caiwuguanli.zijinguanli.xinzengshouxin.XinZengShouXinActivity;
import com.dorverix.lyklibrary.bean.SunMenuBean;

import java.util.ArrayList;

public class ZiJinGuanLiController {
    public static void setMenuItemClick(SunMenuBean parent, SunMenuBean bean, Context context) {
        // Stays null unless both the parent path and the child path are recognised.
        Class c=null;
        // These are separate ifs rather than else-if, but the parent keys differ, so at most one
        // helper runs.
        if (parent.path.equals(ZiJinGuanLiBean.ShouFuKuan)) {
            c = shoufukuan(bean);
        }
        if (parent.path.equals(ZiJinGuanLiBean.KeHuShouXin)) {
            c = kehushouxin(bean);
        }
        if (parent.path.equals(ZiJinGuanLiBean.KeHuWangLaiZhang)) {
            c = kehuwanglaizhang(bean);
        }
        // For example, parent ShouFuKuan with child FuKuanDan starts FuKuanDanActivity with the
        // child under "bean", while a XinZengShouXin child under ShouFuKuan yields null and the
        // tap does nothing.
        if(c!=null) {
            Intent intent = new Intent(context, c);
            intent.putExtra("bean", bean);
            context.startActivity(intent);
        }
    }

    /**
     * Each helper matches the child only against its own group's keys and returns null otherwise;
     * path must be non-null, since equals is called on it.
     */
    private static Class kehuwanglaizhang(SunMenuBean bean) {
        Class c=null;
        if (bean.path.equals(ZiJinGuanLiBean.FuKuanWangLaiZhang)) {
            c=FuKuangWangLaiZhangActivity.class;
        }
        if(bean.path.equals(ZiJinGuanLiBean.ShouKuanWangLaiZhang)){
            c=ShouKuanWangLaiZhangActivity.class;
        }
        return c;
    }

    private static Class shoufukuan(SunMenuBean bean) {
        Class c=null;
        if (bean.path.equals(ZiJinGuanLiBean.ShouKuanDan)) {
            c=ShouKuanDanActivity.class;
        }
        if (bean.path.equals(ZiJinGuanLiBean.FuKuanDan)) {
            c=FuKuanDanActivity.class;
        }
        if (bean.path.equals(ZiJinGuanLiBean.QuanBuShouKuanDan)) {
            c=AllShouKuanDanActivity.class;
        }
        return c;
    }

    private static Class kehushouxin(SunMenuBean bean) {
        Class c=null;
        if (bean.path.equals(ZiJinGuanLiBean.XinZengShouXin)) {
            c=XinZengShouXinActivity.class;
        }
        if (bean.path.equals(ZiJinGuanLiBean.ShouXinShenHe)) {
            c=ShouXinShenHeActivity.class;
        }
        return c;
    }

    /**
     * Each child stops at its first match through continue; a path with no match, group keys
     * included, falls through to the default icon.
     */
    public static void setMenuItemIcon(ArrayList<SunMenuBean> children) {
        for (SunMenuBean bean : children) {
            if (bean.path.equals(ZiJinGuanLiBean.ShouKuanDan)) {
                bean.drawableId = R.drawable.shoukuandan;
                continue;
            }
            if (bean.path.equals(ZiJinGuanLiBean.QuanBuShouKuanDan)) {
                bean.drawableId = R.drawable.dangqianbaojiadan;
                continue;
            }
            if (bean.path.equals(ZiJinGuanLiBean.FuKuanDan)) {
                bean.drawableId = R.drawable.fukuandan;
                continue;
            }
            if (bean.path.equals(ZiJinGuanLiBean.XinZengShouXin)) {
                bean.drawableId = R.drawable.xinzengshouxin;
                continue;
            }
            if (bean.path.equals(ZiJinGuanLiBean.ShouXinShenHe)) {
                bean.drawableId = R.drawable.shouxinshenhe;
                continue;
            }
            if (bean.path.equals(ZiJinGuanLiBean.FuKuanWangLaiZhang)) {
                bean.drawableId = R.drawable.fukuanwanglaizhang;
                continue;
            }
            if (bean.path.equals(ZiJinGuanLiBean.ShouKuanWangLaiZhang)) {
                bean.drawableId = R.drawable.shoukuanwanglaizhang;
                continue;
            }
            // Default icon for any path not listed above.
            bean.drawableId = R.drawable.zc_notify;
        }
    }
}
