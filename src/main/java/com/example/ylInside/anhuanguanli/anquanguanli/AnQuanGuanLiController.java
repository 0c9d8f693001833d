/*
 * Maps safety-management submenu items to screens and icons. setMenuItemClick opens the activity
 * for an item under the hazard-check parent and passes the item as the "bean" extra.
 * setMenuItemIcon gives each item a drawable chosen by its path.
 */
package com.example.ylInside.anhuanguanli.anquanguanli;

import android.content.Context;
import android.content.Intent;

import com.example.ylInside.R;
import com.example.ylInside.anhuanguanli.anquanguanli.paicharenwu.PaiChaRenWuActivity;
import com.example.ylInside.anhuanguanli.anquanguanli.zhiliyinhuan.ZhiLiYinHuanActivity;
import com.dorverix.lyklibrary.bean.SunMenuBean;

import java.util.ArrayList;

public class AnQuanGuanLiController {
    public static void setMenuItemClick(SunMenuBean parent, SunMenuBean sunMenuBean, Context context) {
        Class<?> temp = null;
        // Only the YiHuanPaiCha parent is routed, so items under any other parent open nothing.
        // Both parent.path and the item's path must be non-null.
        if (parent.path.equals(AnQuanGuanLiBean.YiHuanPaiCha)) {
            temp = yihuanpaicha(sunMenuBean);
        }
        if (temp != null) {
            Intent intent = new Intent(context, temp);
            intent.putExtra("bean", sunMenuBean);
            context.startActivity(intent);
        }
    }

    /**
     * General and major hazard items share one screen. Any other path returns null, and the click
     * is then ignored.
     */
    private static Class<?> yihuanpaicha(SunMenuBean sunMenuBean) {
        if (sunMenuBean.path.equals(AnQuanGuanLiBean.PaiChaRenWu)) {//排查任务
            return PaiChaRenWuActivity.class;

        } else if (sunMenuBean.path.equals(AnQuanGuanLiBean.YiBanYinHuanZhiLi)
                ||sunMenuBean.path.equals(AnQuanGuanLiBean.ZhongDaYinHuanZhiLi)) {//隐患治理
            return ZhiLiYinHuanActivity.class;

        }
        return null;
    }

    public static void setMenuItemIcon(ArrayList<SunMenuBean> subMenuBean) {
        // The list is changed in place. Items whose path matches none of the three keys fall back
        // to the zc_notify icon.
        for (SunMenuBean sunMenuBean : subMenuBean) {
            if (sunMenuBean.path.equals(AnQuanGuanLiBean.PaiChaRenWu)) {
                sunMenuBean.drawableId = R.drawable.paicharenwu;

            } else if  (sunMenuBean.path.equals(AnQuanGuanLiBean.YiBanYinHuanZhiLi)) {
                sunMenuBean.drawableId = R.drawable.yibanyinhuanzhili;

            } else if  (sunMenuBean.path.equals(AnQuanGuanLiBean.ZhongDaYinHuanZhiLi)) {
                sunMenuBean.drawableId = R.drawable.zhongdayinhuanzhili;

            } else
                sunMenuBean.drawableId = R.drawable.zc_notify;
        }
    }
}
