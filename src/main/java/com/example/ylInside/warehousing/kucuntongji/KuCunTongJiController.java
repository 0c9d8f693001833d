/*
 * Turns menu clicks in the stock statistics section into screen launches. setMenuItemClick matches
 * the card's path, then the leaf's path within that card, to an activity class and starts it.
 * setMenuItemIcon gives each leaf its drawable using the same path keys.
 */
package com.example.ylInside.warehousing.kucuntongji;

import android.content.Context;
import android.content.Intent;

import com.example.ylInside.R;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.ChangNeiKuCunActivity;
import com.example.ylInside.warehousing.kucuntongji.changwaikucun.ChangWaiKuCunActivity;
import com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan.YunFeiJingJiaActivity;
import com.example.ylInside.warehousing.kucuntongji.xiaoshoutongji.XiaoShouTongJiActivity;
import com.dorverix.lyklibrary.bean.SunMenuBean;

import java.util.ArrayList;

public class KuCunTongJiController {
    public static void setMenuItemClick(SunMenuBean card, SunMenuBean leaf,
                                        Context context) {
        // Stays null for any card or leaf path not matched below, including the KuCunTongJi card,
        // and then nothing is started.
        Class mclass = null;
        // card.path and leaf.path must be non-null, since equals is called on them.
        if (card.path.equals(KuCunTongJiBean.ChengPinCangKu)) {//成品仓库
            mclass = chengpincangku(leaf);
        } else if (card.path.equals(KuCunTongJiBean.YunShuTongJi)) {//运输统计
            mclass = yunshutongji(leaf);
        }
        if (mclass != null) {
            Intent intent = new Intent(context, mclass);
            // The leaf goes in under "bean", so the started activity receives the menu entry it
            // was opened from.
            intent.putExtra("bean", leaf);
            context.startActivity(intent);
        }
    }

    private static Class yunshutongji(SunMenuBean rightMenuBean) {
        Class mclass = null;
        if (rightMenuBean.path.equals(KuCunTongJiBean.XiaoShouTongJi)) {//销售统计
            mclass = XiaoShouTongJiActivity.class;
        } else if (rightMenuBean.path.equals(KuCunTongJiBean.XiaoShouRiQingDan)) {//销售日清单
            mclass = YunFeiJingJiaActivity.class;
        }
        return mclass;
    }

    private static Class chengpincangku(SunMenuBean rightMenuBean) {
        Class mclass = null;
        if (rightMenuBean.path.equals(KuCunTongJiBean.ChangNeiKuCun)) {//厂内仓库
            mclass = ChangNeiKuCunActivity.class;
        } else if (rightMenuBean.path.equals(KuCunTongJiBean.ChangWaiKuCun)) {//厂外仓库
            mclass = ChangWaiKuCunActivity.class;
        }
        return mclass;
    }

    /**
     * Sets drawableId in place on each item of the given list; any path without its own icon gets
     * zc_notify.
     */
    public static void setMenuItemIcon(ArrayList<SunMenuBean> rightlist) {
        for (SunMenuBean itemBean : rightlist) {
            if (itemBean.path.equals(KuCunTongJiBean.ChangNeiKuCun)) {//厂内仓库
                itemBean.drawableId = R.drawable.changneikucun;
            } else if (itemBean.path.equals(KuCunTongJiBean.ChangWaiKuCun)) {//厂外仓库
                itemBean.drawableId = R.drawable.changwaikucun;
            } else if (itemBean.path.equals(KuCunTongJiBean.XiaoShouTongJi)) {//销售统计
                itemBean.drawableId = R.drawable.xiaoshoutongji;
            } else if (itemBean.path.equals(KuCunTongJiBean.XiaoShouRiQingDan)) {//销售日清单
                itemBean.drawableId = R.drawable.rixiaoshouqingdan;
            } else {
                itemBean.drawableId = R.drawable.zc_notify;
            }
        }
    }
}
