/*
 * Turns taps on this module's menu into screen launches and assigns icons to its menu entries.
 * `setMenuItemClick` branches on the card's path to one of three private lookups, each of which
 * maps the leaf's path to an Activity class. On a match it starts that Activity with the leaf as
 * the extra `"bean"`; with no match nothing happens. `setMenuItemIcon` walks a list and sets each
 * entry's `drawableId` by path, falling back to a default icon. All matching is string equality
 * against `HeTongGuanLiBean` constants.
 */
package com.example.ylInside.sellPlant.hetongguanli;

import android.content.Context;
import android.content.Intent;

import com.example.ylInside.R;
import com.example.ylInside.sellPlant.chanpinjiaji.jiajishenqing.JiaJiShenQingActivity;
import com.example.ylInside.sellPlant.chanpinjiaji.shengchanshenhe.ShengChanShenHeActivity;
import com.example.ylInside.sellPlant.chanpinjiaji.xiaoshoushenhe.XiaoShouShenHeActivity;
import com.example.ylInside.sellPlant.chanpinxiaoshou.huowubianjiashenhe.HuoWuBianJiaShenHeActivity;
import com.example.ylInside.sellPlant.chanpinxiaoshou.huowutiaojiashenhe.HuoWuTiaoJiaShenHeActivity;
import com.example.ylInside.sellPlant.chanpinxiaoshou.shenhehetong.ShenHeHeTongActivity;
import com.example.ylInside.sellPlant.chanpinxiaoshou.suodinghetong.SuoDingHeTongActivity;
import com.example.ylInside.sellPlant.hetongguanli.hetongguanli.chengpinhetong.ChengPinHeTongActivity;
import com.example.ylInside.sellPlant.hetongguanli.hetongguanli.kehuzhanbi.KeHuZhanBiActivity;
import com.example.ylInside.sellPlant.hetongguanli.hetongguanli.qitahetong.QiTaHeTongActivity;
import com.dorverix.lyklibrary.bean.SunMenuBean;

import java.util.ArrayList;

public class HeTongGuanLiController {

    //    点击子菜单，打开对应的页面
    public static void setMenuItemClick(SunMenuBean card, SunMenuBean leaf, Context context) {
        // Stays null when either the card path or the leaf path is not recognised, which skips the
        // launch below.
        Class clazz = null;
        // `equals` is called on `card.path`, so it must be non-null here; the lookups likewise
        // need `leaf.path` to be non-null.
        String path = card.path;
        if (path.equals(HeTongGuanLiBean.HeTongFenXi)) {//合同分析
            // Example: card `HeTongFenXi` with leaf `KeHuZhanBi` yields `KeHuZhanBiActivity`,
            // while the same leaf under card `ChanPinJiaJi` yields null because `chanpinjiaji`
            // does not check that path.
            clazz = hetongfenxi(leaf);
        } else if (path.equals(HeTongGuanLiBean.ChanPinJiaJi)) {//产品加急
            clazz = chanpinjiaji(leaf);
        } else if (path.equals(HeTongGuanLiBean.ShenPiGuanLi)) {//审批管理
            clazz = shenpiguanli(leaf);
        }
        // A screen opens only for a recognised card-and-leaf pair.
        if (clazz != null) {
            Intent intent = new Intent(context, clazz);
            // The clicked leaf bean goes to the opened screen.
            intent.putExtra("bean", leaf);
            context.startActivity(intent);
        }
    }

    /**
     * 审批管理  右侧点击事件
     */
    private static Class shenpiguanli(SunMenuBean leftMenuBean) {
        // Recognises four leaf paths; any other leaf returns null.
        Class clazz = null;
        if (leftMenuBean.path.equals(HeTongGuanLiBean.FaBuShenHe)) {//发布审核
            clazz = ShenHeHeTongActivity.class;
        } else if (leftMenuBean.path.equals(HeTongGuanLiBean.SuoDingShenHe)) {//锁定审核
            clazz = SuoDingHeTongActivity.class;
        } else if (leftMenuBean.path.equals(HeTongGuanLiBean.TiaoJiaShenHe)) {//调价审核
            clazz = HuoWuTiaoJiaShenHeActivity.class;
        } else if (leftMenuBean.path.equals(HeTongGuanLiBean.BianJiaShenHe)) {//变价审核
            clazz = HuoWuBianJiaShenHeActivity.class;
        }
        return clazz;
    }

    /**
     * 产品加急  右侧点击事件
     */
    private static Class chanpinjiaji(SunMenuBean leftMenuBean) {
        // Recognises three leaf paths; any other leaf returns null.
        Class clazz = null;
        if (leftMenuBean.path.equals(HeTongGuanLiBean.JiaJiShenQing)) {//加急申请
            clazz = JiaJiShenQingActivity.class;
        } else if (leftMenuBean.path.equals(HeTongGuanLiBean.XiaoShouChuShen)) {//销售初审
            clazz = XiaoShouShenHeActivity.class;
        } else if (leftMenuBean.path.equals(HeTongGuanLiBean.ShengChanBuShen)) {//生产部审
            clazz = ShengChanShenHeActivity.class;
        }
        return clazz;
    }


    /**
     * 合同分析  的右侧点击事件
     */
    private static Class hetongfenxi(SunMenuBean leftMenuBean) {
        // Recognises three leaf paths; any other leaf returns null.
        Class clazz = null;
        if (leftMenuBean.path.equals(HeTongGuanLiBean.ChengPinHeTong)) {//成品合同
            clazz = ChengPinHeTongActivity.class;
        } else if (leftMenuBean.path.equals(HeTongGuanLiBean.QiTaHeTong)) {//其他合同
            clazz = QiTaHeTongActivity.class;
        } else if (leftMenuBean.path.equals(HeTongGuanLiBean.KeHuZhanBi)) {//客户占比
            clazz = KeHuZhanBiActivity.class;
        }
        return clazz;
    }


    /**
     * 配置  这个模块的详细菜单的图标
     */

    public static void setMenuItemIcon(ArrayList<SunMenuBean> leftMenuList) {
        // Each bean is changed in place, and an empty list leaves nothing to do. Example: a bean
        // with path `TiaoJiaShenHe` gets `huowushenhef`, while a card path such as `ShenPiGuanLi`
        // falls through to the default.
        for (SunMenuBean bean : leftMenuList) {
            if (bean.path.equals(HeTongGuanLiBean.ChengPinHeTong)) {
                bean.drawableId = R.drawable.chengpinhetong;
            } else if (bean.path.equals(HeTongGuanLiBean.QiTaHeTong)) {
                bean.drawableId = R.drawable.qitahetong;
            } else if (bean.path.equals(HeTongGuanLiBean.KeHuZhanBi)) {
                bean.drawableId = R.drawable.xiaoshoutongji;

            } else if (bean.path.equals(HeTongGuanLiBean.JiaJiShenQing)) {
                bean.drawableId = R.drawable.jiajishenqing;
            } else if (bean.path.equals(HeTongGuanLiBean.XiaoShouChuShen)) {
                bean.drawableId = R.drawable.xiaoshoushenhe;
            } else if (bean.path.equals(HeTongGuanLiBean.ShengChanBuShen)) {
                bean.drawableId = R.drawable.shenchanshenhe;
            } else if (bean.path.equals(HeTongGuanLiBean.FaBuShenHe)) {
                bean.drawableId = R.drawable.shenhehetong;
            } else if (bean.path.equals(HeTongGuanLiBean.SuoDingShenHe)) {
                bean.drawableId = R.drawable.suodinghetong;
            } else if (bean.path.equals(HeTongGuanLiBean.TiaoJiaShenHe)) {
                bean.drawableId = R.drawable.huowushenhef;
            } else if (bean.path.equals(HeTongGuanLiBean.BianJiaShenHe)) {
                bean.drawableId = R.drawable.huowushenhes;
            } else {
                // Every path not listed above, including `HeTongGuanLi` and the card paths, gets
                // `zc_notify`, so `drawableId` is always overwritten.
                bean.drawableId = R.drawable.zc_notify;
            }
        }
    }

}
