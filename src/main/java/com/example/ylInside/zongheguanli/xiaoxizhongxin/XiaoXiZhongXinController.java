/*
 * Maps message-centre menu entries to screens and icons by matching their path strings against the
 * XiaoXiZhongXinBean keys. setMenuItemClick first uses the card's path to pick a group, then a
 * group helper resolves the leaf's path to an activity class, which is started with the leaf
 * attached. setMenuItemIcon walks a leaf list and writes a drawable id into each entry in place.
 */
package com.example.ylInside.zongheguanli.xiaoxizhongxin;

import android.content.Context;
import android.content.Intent;

import com.example.ylInside.R;
import com.example.ylInside.zongheguanli.xiaoxizhongxin.quanbutongzhi.QuanBuTongZhiActivity;
import com.example.ylInside.zongheguanli.xiaoxizhongxin.shenhetongzhi.ShenHeTongZhiActivity;
import com.example.ylInside.zongheguanli.xiaoxizhongxin.yujingtixing.jiliangyujing.JiLiangYuJingActivity;
import com.example.ylInside.zongheguanli.xiaoxizhongxin.yujingtixing.quanbutixing.QuanBuTiXingActivity;
import com.dorverix.lyklibrary.bean.SunMenuBean;

import java.util.ArrayList;

public class XiaoXiZhongXinController {

    /**
     * 二级菜单，点击跳转界面
     */
    public static void setMenuItemClick(SunMenuBean card, SunMenuBean leaf, Context context) {
        // Stays null when nothing matches, e.g. a TongBaoPiPing card or a FaBuTongZhi leaf, and
        // then the click does nothing.
        Class c = null;
        if (card.path.equals(XiaoXiZhongXinBean.YuJingTiXing)) {//预警提醒
            c = yujingtixing(leaf);
        } else if (card.path.equals(XiaoXiZhongXinBean.TongZhiGongGao)) {//通知公告
            c = tongzhigonggao(leaf);
        }
        if (c != null) {
            Intent t = new Intent(context, c);
            // The leaf travels as the "bean" extra so the opened screen gets the menu entry that
            // was tapped.
            t.putExtra("bean", leaf);
            context.startActivity(t);
        }
    }

    /**
     * 预警提醒的三级级菜单点击跳转
     */
    private static Class yujingtixing(SunMenuBean s3) {
        if (s3.path.equals(XiaoXiZhongXinBean.JiLiangYuJing)) {
            return JiLiangYuJingActivity.class;
        } else if (s3.path.equals(XiaoXiZhongXinBean.QuanBuTiXing)) {
            return QuanBuTiXingActivity.class;
        }
        return null;
    }

    /**
     * 通知公告的三级级菜单点击跳转
     */
    private static Class tongzhigonggao(SunMenuBean s3) {
        if (s3.path.equals(XiaoXiZhongXinBean.ShenHeTongZhi)) {
            return ShenHeTongZhiActivity.class;
        } else if (s3.path.equals(XiaoXiZhongXinBean.QuanBuTongZhi)) {
            return QuanBuTongZhiActivity.class;
        }
        return null;
    }

    /**
     * Mutates the given entries in place; every entry ends up with some drawable id.
     */
    public static void setMenuItemIcon(ArrayList<SunMenuBean> menu) {
        for (SunMenuBean s3 : menu) {
            if (s3.path.equals(XiaoXiZhongXinBean.JiLiangYuJing)) {
                s3.drawableId = R.drawable.jiliangyujing;
            } else if (s3.path.equals(XiaoXiZhongXinBean.QuanBuTiXing)) {
                s3.drawableId = R.drawable.quanbutixing;
            } else if (s3.path.equals(XiaoXiZhongXinBean.FaBuTongZhi)) {
                s3.drawableId = R.drawable.fabutongzhi;
            } else if (s3.path.equals(XiaoXiZhongXinBean.ShenHeTongZhi)) {
                s3.drawableId = R.drawable.shenhetongzhi;
            } else if (s3.path.equals(XiaoXiZhongXinBean.QuanBuTongZhi)) {
                s3.drawableId = R.drawable.quanbutongzhi;
            } else if (s3.path.equals(XiaoXiZhongXinBean.QuanBuTongBao)) {
                s3.drawableId = R.drawable.quanbutongbao;
            } else {
                // Any other path, e.g. a card key such as TongZhiGongGao, falls back to the
                // generic notify icon.
                s3.drawableId = R.drawable.zc_notify;
            }
        }
    }
}
