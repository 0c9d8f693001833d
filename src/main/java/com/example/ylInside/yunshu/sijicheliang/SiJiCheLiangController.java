/*
 * Turns a tapped menu entry into a screen launch and gives menu entries their icons, in both cases
 * by comparing SunMenuBean.path with the SiJiCheLiangBean constants. setMenuItemClick picks a
 * helper from the parent entry's path. That helper maps the item's path to an Activity class or to
 * null, and only a non-null class leads to an Intent. setMenuItemIcon writes drawableId on each
 * entry of the given list in place.
 */
package com.example.ylInside.yunshu.sijicheliang;

import android.content.Context;
import android.content.Intent;

import com.example.ylInside.R;
import com.example.ylInside.yunshu.changneicheliang.ChangNeiCheLiangActivity;
import com.example.ylInside.yunshu.sijidangan.SiJiDangAnActivity;
import com.example.ylInside.yunshu.waiyuncheliang.WaiYunCheLiangActivity;
import com.dorverix.lyklibrary.bean.SunMenuBean;

import java.util.ArrayList;

public class SiJiCheLiangController {

    /**
     * Paths are compared with equals, so parentBean.path must not be null, and neither may
     * itemBean.path once a known parent is matched. A parent path outside the three listed groups
     * leaves activityClass null, so the tap does nothing.
     */
    public static void setMenuItemClick(SunMenuBean parentBean, SunMenuBean itemBean, Context context) {
        Class activityClass = null;
        if (parentBean.path.equals(SiJiCheLiangBean.ChangNeiCheLiang)) {
            activityClass = changneicheliang(itemBean);
        } else if (parentBean.path.equals(SiJiCheLiangBean.WaiYunCheLiang)) {
            activityClass = waiyuncheliang(itemBean);
        } else if (parentBean.path.equals(SiJiCheLiangBean.WaiYunSiJi)) {
            activityClass = waiyunsiji(itemBean);
        }
        if (activityClass != null) {
            Intent intent = new Intent(context, activityClass);
            // Passes the tapped item itself under the key "bean", so the launched screen receives
            // the entry that was tapped.
            intent.putExtra("bean", itemBean);
            context.startActivity(intent);
        }
    }

    private static Class waiyunsiji(SunMenuBean itemBean) {
        if (itemBean.path.equals(SiJiCheLiangBean.SiJiDangAn)) {
            return SiJiDangAnActivity.class;
        }
        return null;
    }

    /**
     * Because WQuanBuCheLiang equals QuanBuCheLiang, the all-vehicles path opens this screen under
     * WaiYunCheLiang but ChangNeiCheLiangActivity under ChangNeiCheLiang. The parent path decides
     * which.
     */
    private static Class waiyuncheliang(SunMenuBean itemBean) {
        if (itemBean.path.equals(SiJiCheLiangBean.GeRenCheLiang) || itemBean.path.equals(SiJiCheLiangBean.QiYeCheLiang)
                ||itemBean.path.equals(SiJiCheLiangBean.WQuanBuCheLiang)) {
            return WaiYunCheLiangActivity.class;
        }
        return null;

    }

    /**
     * Four vehicle-type paths share one screen. Any other item path yields null.
     */
    private static Class changneicheliang(SunMenuBean itemBean) {
        if (itemBean.path.equals(SiJiCheLiangBean.BanGuaChe) || itemBean.path.equals(SiJiCheLiangBean.DaFanChe)
                || itemBean.path.equals(SiJiCheLiangBean.XiPaiChe)  || itemBean.path.equals(SiJiCheLiangBean.QuanBuCheLiang)) {
            return ChangNeiCheLiangActivity.class;
        }
        return null;

    }

    /**
     * Any path not listed falls through to zc_notify, parent paths included. Each m.path must be
     * non-null.
     */
    public static void setMenuItemIcon(ArrayList<SunMenuBean> menu) {
        for (SunMenuBean m : menu) {
            if (m.path.equals(SiJiCheLiangBean.BanGuaChe)) {
                m.drawableId = R.drawable.banguache;
            } else if (m.path.equals(SiJiCheLiangBean.DaFanChe)) {
                m.drawableId = R.drawable.dafanche;
            } else if (m.path.equals(SiJiCheLiangBean.XiPaiChe)) {
                m.drawableId = R.drawable.xipaiche;
            }else if (m.path.equals(SiJiCheLiangBean.GeRenCheLiang)) {
                m.drawableId = R.drawable.gerencheliang;
            } else if (m.path.equals(SiJiCheLiangBean.QiYeCheLiang)) {
                m.drawableId = R.drawable.qiyecheliang;
            } else if (m.path.equals(SiJiCheLiangBean.QuanBuCheLiang)) {
                m.drawableId = R.drawable.quanbucheliang;
            } else if (m.path.equals(SiJiCheLiangBean.SiJiDangAn)) {
                m.drawableId = R.drawable.sijidangan;
            } else {
                m.drawableId = R.drawable.zc_notify;
            }
        }
    }

}
