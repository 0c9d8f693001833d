/*
 * Turns a tapped invoice-menu item into an Activity launch and gives each menu item an icon.
 * setMenuItemClick first checks the parent item's path to choose the invoicing mapper or the
 * receipt mapper. That mapper then picks the screen from the child item's path, so the same child
 * key can open different screens under the two parents. Paths with no match return null, and then
 * nothing is launched. setMenuItemIcon works only on child paths and ignores the parent.
 */
package com.example.ylInside.caiwuguanli.fapiaoguanli;

import android.content.Context;
import android.content.Intent;

import com.example.ylInside.R;
import com.example.ylInside.caiwuguanli.fapiaoguanli.fapiaoqianshou.FaPiaoQianShouActivity;
import com.example.ylInside.caiwuguanli.fapiaoguanli.fapiaoshenhe.FaPiaoShenHeActivity;
import com.example.ylInside.caiwuguanli.fapiaoguanli.fapiaoyouji.FaPiaoYouJiActivity;
import com.example.ylInside.caiwuguanli.fapiaoguanli.quanbufapiao.QuanBuFaPiaoActivity;
import com.example.ylInside.caiwuguanli.fapiaoguanli.quanbushoupiao.QuanBuShouPiaoActivity;
import com.example.ylInside.caiwuguanli.fapiaoguanli.shoupiaorenzheng.ShouPiaoRenZhengActivity;
import com.example.ylInside.caiwuguanli.fapiaoguanli.shoupiaoshenhe.ShouPiaoShenHeActivity;
import com.example.ylInside.caiwuguanli.fapiaoguanli.xinzengfapiao.XinZengFaPiaoActivity;
import com.example.ylInside.caiwuguanli.fapiaoguanli.xinzengshoupiao.XinZengShouPiaoActivity;
import com.dorverix.lyklibrary.bean.SunMenuBean;

import java.util.ArrayList;

public class FaPiaoGuanLiController {

    public static void setMenuItemClick(SunMenuBean bean, SunMenuBean selectedBean, Context mContext) {

        // Stays null unless both the parent path and the child path match; the null check below
        // relies on that.
        Class SelectClass = null;

        // Calls equals on bean.path directly, so a null parent path throws a NullPointerException
        // instead of being skipped.
        if (bean.path.equals(FaPiaoGuanLiBean.KaiPiaoGuanLi)) {
            SelectClass = kaipiaoguanli(selectedBean);
        }else if(bean.path.equals(FaPiaoGuanLiBean.ShouPiaoGuanLi)){
            SelectClass = shoupiaoguanli(selectedBean);
        }
        // An unknown parent or child path leaves SelectClass null, so the tap is silently ignored.
        if (SelectClass != null) {
            Intent intent = new Intent(mContext, SelectClass);
            // The selected child item, not the parent, goes to the new screen under the key
            // "bean".
            intent.putExtra("bean", selectedBean);
            mContext.startActivity(intent);
        }

    }


    //开票管理
    private static Class kaipiaoguanli(SunMenuBean bean) {
        // The first match wins. Child paths are compared one by one against the invoicing keys.
        if (bean.path.equals(FaPiaoGuanLiBean.XinZengFaPiao)) { //新增发票
            return XinZengFaPiaoActivity.class;
        } else if (bean.path.equals(FaPiaoGuanLiBean.FaPiaoShenHe)) {//发票审核
            return FaPiaoShenHeActivity.class;
        }else if (bean.path.equals(FaPiaoGuanLiBean.FaPiaoYouJi)) {//发票邮寄
            return FaPiaoYouJiActivity.class;
        }else if (bean.path.equals(FaPiaoGuanLiBean.FaPiaoQianShou)) {//发票签收
            return FaPiaoQianShouActivity.class;
        }else if (bean.path.equals(FaPiaoGuanLiBean.QuanBuFaPiao)) {//全部发票
            return QuanBuFaPiaoActivity.class;
        }

        // Reached for receipt-only keys such as FaPiaoRenZheng, which have no invoicing screen
        // here.
        return null;
    }


    //收票管理
    private static Class shoupiaoguanli(SunMenuBean bean) {
        // Uses the same XinZengFaPiao, FaPiaoShenHe and QuanBuFaPiao keys as the invoicing side,
        // but maps them to the receipt screens.
        if (bean.path.equals(FaPiaoGuanLiBean.XinZengFaPiao)) { //新增收票
            return XinZengShouPiaoActivity.class;
        } else if (bean.path.equals(FaPiaoGuanLiBean.FaPiaoShenHe)) {//收票审核
            return ShouPiaoShenHeActivity.class;
        }else if (bean.path.equals(FaPiaoGuanLiBean.FaPiaoRenZheng)) {//收票认证
            return ShouPiaoRenZhengActivity.class;
        }else if (bean.path.equals(FaPiaoGuanLiBean.QuanBuFaPiao)) {//全部收票
            return QuanBuShouPiaoActivity.class;
        }

        // FaPiaoYouJi and FaPiaoQianShou have no receipt screen, so under this parent they return
        // null and open nothing.
        return null;
    }


    /**
     * Overwrites drawableId on every item in the list. A shared key gets the same icon whichever
     * parent it sits under.
     */
    public static void setMenuItemIcon(ArrayList<SunMenuBean> plts) {
        for (SunMenuBean bean : plts) {
            if (bean.path.equals(FaPiaoGuanLiBean.XinZengFaPiao)) { //新增发票
                bean.drawableId = R.drawable.xinzengfapiao;
            } else if (bean.path.equals(FaPiaoGuanLiBean.FaPiaoShenHe)) {//发票审核
                bean.drawableId = R.drawable.fapiaoshenhe;
            } else if (bean.path.equals(FaPiaoGuanLiBean.FaPiaoYouJi)) {//发票邮寄
                bean.drawableId = R.drawable.fapiaoyouji;
            } else if (bean.path.equals(FaPiaoGuanLiBean.FaPiaoQianShou)) {//发票签收
                bean.drawableId = R.drawable.fapiaoqianshou;
            }else if (bean.path.equals(FaPiaoGuanLiBean.FaPiaoRenZheng)) {//发票认证
                bean.drawableId = R.drawable.fapiaorenzheng;
            }else if (bean.path.equals(FaPiaoGuanLiBean.QuanBuFaPiao)) {//全部发票
                bean.drawableId = R.drawable.quanbufapiao;
            } else {
                bean.drawableId = R.drawable.zc_notify;
            }
        }
    }
}
