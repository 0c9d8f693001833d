/*
 * Routes clicks in the factory-transport menus to activities and assigns each menu entry its icon,
 * matching paths and button perms against QiYunYeWuBean keys. setMenuItemClick picks a helper by
 * the group card's path: the vehicle and statistics helpers return a class that setMenuItemClick
 * starts, while changneidaoyun starts any screen itself. That helper either resolves the screen
 * straight from a leaf's single button or, for several buttons, opens ChooseInsideWorkActivity to
 * let the user pick one. Every started activity gets the leaf under the "bean" extra.
 */
package com.example.ylInside.yunshu.qiyunyewu;

import android.content.Context;
import android.content.Intent;

import com.example.ylInside.R;
import com.example.ylInside.transport.sellTransport.allzcd.AllZcdActivity;
import com.example.ylInside.transport.sellTransport.confirmXC.ConfirmXcListActivity;
import com.example.ylInside.transport.sellTransport.fabu.BuyZcdActivity;
import com.example.ylInside.transport.sellTransport.fabu.ChangNeiZcdActivity;
import com.example.ylInside.transport.sellTransport.fabu.LaoChangDaoYunZcdActivity;
import com.example.ylInside.transport.sellTransport.fabu.SellZcdNewActivity;
import com.example.ylInside.transport.sellTransport.huoyunxiazhan.minezcd.HyxzMineZcdActivity;
import com.example.ylInside.transport.sellTransport.huoyunxiazhan.querenshouhuo.HyQueRenShouHuoActivity;
import com.example.ylInside.transport.sellTransport.huoyunxiazhan.wodeshouhuo.HyMineShouHuoActivity;
import com.example.ylInside.transport.sellTransport.wodeshouhuo.MineSHActivity;
import com.example.ylInside.transport.sellTransport.wodezcd.MineZCDActivity;
import com.example.ylInside.transport.sijizhuangchedan.HyAllZhuangCheDanActivity;
import com.example.ylInside.transport.sijizhuangchedan.SiJiZhuangCheDanActivity;
import com.example.ylInside.yunshu.changneicheliang.ChangNeiCheLiangActivity;
import com.example.ylInside.yunshu.qiyunyewu.huanbifenxi.CNHuanBiFenXiActivity;
import com.example.ylInside.yunshu.qiyunyewu.tongbifenxi.CNTongBiFenXiActivity;
import com.dorverix.lyklibrary.bean.ButtonBean;
import com.dorverix.lyklibrary.bean.SunMenuBean;

import java.util.ArrayList;

public class QiYunYeWuController {

    /**
     * 设置每个菜单ITem点击事件
     *
     * @param card
     * @param leaf
     * @param context
     */
    public static void setMenuItemClick(SunMenuBean card, SunMenuBean leaf,
                                        Context context) {

        // Stays null for ZhuangCheShouHuo and for unknown card paths, so the start below runs only
        // for the two helpers that return a class.
        Class c = null;

        // The card's path must be non-null, since equals is called on it.
        if (card.path.equals(QiYunYeWuBean.ChangNeiCheLiang))
            c = changneicheliang(leaf);
        else if (card.path.equals(QiYunYeWuBean.ZhuangCheShouHuo))
            changneidaoyun(context, leaf);
        else if (card.path.equals(QiYunYeWuBean.TongJiFenXi))
            c = tongjifenxi(leaf);


        // Skipped when changneidaoyun was used, so its screen is never started twice.
        if (c != null) {
            Intent intent = new Intent(context, c);
            intent.putExtra("bean", leaf);
            context.startActivity(intent);
        }
    }
    //统计分析
    private static Class tongjifenxi(SunMenuBean bean) {
        // Returns null for any path other than the two analysis keys.
        Class c = null;
        if (bean.path.equals(QiYunYeWuBean.HuanBiFenXi)) {
            c = CNHuanBiFenXiActivity.class;
        }else if(bean.path.equals(QiYunYeWuBean.TongBiFenXi)){
            c = CNTongBiFenXiActivity.class;
        }
        return c;
    }
    //厂内车辆
    private static Class changneicheliang(SunMenuBean bean) {

        // Four vehicle keys, including the all-vehicles one, share one activity; the leaf sent in
        // the "bean" extra is the only thing that differs between them.
        Class c = null;

        if (bean.path.equals(QiYunYeWuBean.BanGuaChe) ||
                bean.path.equals(QiYunYeWuBean.DaFanChe) ||
                bean.path.equals(QiYunYeWuBean.XiPaiChe) ||
                bean.path.equals(QiYunYeWuBean.QuanBuCheLiang))
            c = ChangNeiCheLiangActivity.class;

        return c;
    }

    /**
     * Opens the loading-order screen for a leaf by its buttons: none means nothing happens,
     * exactly one is resolved here without a chooser, and two or more go to
     * ChooseInsideWorkActivity. Example: a leaf with path WoDeZhuangCheDan and one button with
     * perms CaiGouDaoYun gets appPageType "采购过磅" and opens MineZCDActivity.
     */
    private static void changneidaoyun(Context context, SunMenuBean bean) {

        // A null or empty button list means there is no weighing type to choose, so the click is
        // ignored.
        if (bean.buttons == null || bean.buttons.size() == 0)//没有数据
            return;

        Class c = null;

        // The table below must stay identical to ChooseInsideWorkActivity.toContent, which handles
        // the several-button case.
        if (bean.buttons.size() == 1) {

            // The sole button decides the weighing type; the target screen is then chosen by the
            // leaf's own path.
            ButtonBean button = bean.buttons.get(0);

            if (button.perms.equals(QiYunYeWuBean.XiaoShouDaoYun)) {//销售过磅
                // The label is set before the path check, so the leaf keeps it even when no screen
                // matches.
                bean.appPageType = "销售过磅";
                if (bean.path.equals(QiYunYeWuBean.FaBuZhuangCheDan))
                    c = SellZcdNewActivity.class;
                else if (bean.path.equals(QiYunYeWuBean.WoDeZhuangCheDan))
                    c = MineZCDActivity.class;
                else if (bean.path.equals(QiYunYeWuBean.QueRenShouHuo))
                    c = ConfirmXcListActivity.class;
                else if (bean.path.equals(QiYunYeWuBean.WoDeShouHuo))
                    c = MineSHActivity.class;
                else if (bean.path.equals(QiYunYeWuBean.QuanBuZhuangCheDan))
                    c = AllZcdActivity.class;
                else if (bean.path.equals(QiYunYeWuBean.SiJiZhuangCheDan))
                    c = SiJiZhuangCheDanActivity.class;

            } else if (button.perms.equals(QiYunYeWuBean.CaiGouDaoYun)) {//采购过磅
                bean.appPageType = "采购过磅";
                if (bean.path.equals(QiYunYeWuBean.FaBuZhuangCheDan))
                    c = BuyZcdActivity.class;
                else if (bean.path.equals(QiYunYeWuBean.WoDeZhuangCheDan))
                    c = MineZCDActivity.class;
                else if (bean.path.equals(QiYunYeWuBean.QueRenShouHuo))
                    c = ConfirmXcListActivity.class;
                else if (bean.path.equals(QiYunYeWuBean.WoDeShouHuo))
                    c = MineSHActivity.class;
                else if (bean.path.equals(QiYunYeWuBean.QuanBuZhuangCheDan))
                    c = AllZcdActivity.class;
                else if (bean.path.equals(QiYunYeWuBean.SiJiZhuangCheDan))
                    c = SiJiZhuangCheDanActivity.class;
            } else if (button.perms.equals(QiYunYeWuBean.ChangNeiJiLiang)) {//厂内计量
                bean.appPageType = "厂内计量";
                if (bean.path.equals(QiYunYeWuBean.FaBuZhuangCheDan))
                    c = ChangNeiZcdActivity.class;
                else if (bean.path.equals(QiYunYeWuBean.WoDeZhuangCheDan))
                    c = MineZCDActivity.class;
                else if (bean.path.equals(QiYunYeWuBean.QueRenShouHuo))
                    c = ConfirmXcListActivity.class;
                else if (bean.path.equals(QiYunYeWuBean.WoDeShouHuo))
                    c = MineSHActivity.class;
                else if (bean.path.equals(QiYunYeWuBean.QuanBuZhuangCheDan))
                    c = AllZcdActivity.class;
                else if (bean.path.equals(QiYunYeWuBean.SiJiZhuangCheDan))
                    c = SiJiZhuangCheDanActivity.class;
            } else if(button.perms.equals(QiYunYeWuBean.HuoYunXiaZhan)){
                // For this type QuanBuZhuangCheDan opens HyAllZhuangCheDanActivity instead of
                // AllZcdActivity, and four other paths have their own screens.
                bean.appPageType = "火运下站";
                if (bean.path.equals(QiYunYeWuBean.SiJiZhuangCheDan))
                    c = SiJiZhuangCheDanActivity.class;
                else if (bean.path.equals(QiYunYeWuBean.QuanBuZhuangCheDan))
                    c = HyAllZhuangCheDanActivity.class;
                else if(bean.path.equals(QiYunYeWuBean.FaBuZhuangCheDan))
                    c = LaoChangDaoYunZcdActivity.class;
                else if(bean.path.equals(QiYunYeWuBean.WoDeZhuangCheDan))
                    c = HyxzMineZcdActivity.class;
                else if(bean.path.equals(QiYunYeWuBean.QueRenShouHuo))
                    c = HyQueRenShouHuoActivity.class;
                else if(bean.path.equals(QiYunYeWuBean.WoDeShouHuo))
                    c = HyMineShouHuoActivity.class;
            }

            // An unmatched perms or path leaves c null and the click does nothing.
            if (c != null) {
                Intent intent = new Intent(context, c);
                intent.putExtra("bean", bean);
                context.startActivity(intent);
            }

        } else {
            // The chooser gets the whole leaf, buttons included, and does the button-to-screen
            // lookup after the user picks.
            Intent intent = new Intent(context, ChooseInsideWorkActivity.class);
            intent.putExtra("bean", bean);
            context.startActivity(intent);
        }
    }

    /**
     * Sets drawableId on every entry of the list in place, checking paths in the order written;
     * the first match wins and anything unmatched gets zc_notify. The chain covers leaf paths of
     * all three cards that setMenuItemClick handles.
     */
    public static void setMenuItemIcon(ArrayList<SunMenuBean> list) {

        for (SunMenuBean bean : list) {

            // A null path throws here, because equals is called on it.
            if (bean.path.equals(QiYunYeWuBean.FaBuZhuangCheDan))
                bean.drawableId = R.drawable.fabuzhuangchedan;
            else if (bean.path.equals(QiYunYeWuBean.WoDeZhuangCheDan))
                bean.drawableId = R.drawable.wodezhuangchedan;
            else if (bean.path.equals(QiYunYeWuBean.QueRenShouHuo))
                bean.drawableId = R.drawable.querenshouhuo;
            else if (bean.path.equals(QiYunYeWuBean.WoDeShouHuo))
                bean.drawableId = R.drawable.wodeshouhuo;
            else if (bean.path.equals(QiYunYeWuBean.QuanBuZhuangCheDan))
                bean.drawableId = R.drawable.quanbuzhuangchedan;
            else if (bean.path.equals(QiYunYeWuBean.SiJiZhuangCheDan))
                bean.drawableId = R.drawable.sijizhuangchedan;
            else if (bean.path.equals(QiYunYeWuBean.BanGuaChe))
                bean.drawableId = R.drawable.banguache;
            else if (bean.path.equals(QiYunYeWuBean.DaFanChe))
                bean.drawableId = R.drawable.dafanche;
            else if (bean.path.equals(QiYunYeWuBean.XiPaiChe))
                bean.drawableId = R.drawable.xipaiche;
            else if (bean.path.equals(QiYunYeWuBean.QuanBuCheLiang))
                bean.drawableId = R.drawable.quanbucheliang;
            else if(bean.path.equals(QiYunYeWuBean.HuanBiFenXi)){
                // Both analysis icons are checked before the fallback, so these entries never show
                // zc_notify.
                bean.drawableId = R.drawable.huanbifenxi;
            }else if(bean.path.equals(QiYunYeWuBean.TongBiFenXi)){
                bean.drawableId  = R.drawable.tongbifenxi;
            }
            else
                bean.drawableId = R.drawable.zc_notify;
        }
    }

}
