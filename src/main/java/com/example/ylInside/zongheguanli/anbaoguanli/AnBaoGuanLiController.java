/*
 * Turns a two-level menu selection into an Activity launch, and gives menu items their icons.
 * setMenuItemClick matches the group bean's path to choose one of three lookup helpers. That
 * helper matches the item's path to an Activity class, and the item itself is passed to that
 * Activity as the "bean" extra. setMenuItemIcon works on its own and sets each item's drawableId
 * in place from the same path constants.
 */
package com.example.ylInside.zongheguanli.anbaoguanli;

import android.content.Context;
import android.content.Intent;

import com.example.ylInside.R;
import com.example.ylInside.zongheguanli.anbaoguanli.changqujiankong.ChangQuJianKongActivity;
import com.example.ylInside.zongheguanli.anbaoguanli.fangkejilu.FangKeJiLuActivity;
import com.example.ylInside.zongheguanli.anbaoguanli.fangkeshenhe.FangKeShenHeActivity;
import com.example.ylInside.zongheguanli.anbaoguanli.fangkeshenqing.FangKeShenQingActivity;
import com.example.ylInside.zongheguanli.anbaoguanli.jinchangshenhe.JinChangShenHeActivity;
import com.example.ylInside.zongheguanli.anbaoguanli.jinchangshenqing.JinChangShenQingActivity;
import com.example.ylInside.zongheguanli.anbaoguanli.quanbujilu.QuanBuJiLuActivity;
import com.dorverix.lyklibrary.bean.SunMenuBean;

import java.util.ArrayList;

public class AnBaoGuanLiController {
    /**
     * Matching is exact and case-sensitive, and equals is called on bean.path and item.path, so
     * both must be non-null. An unknown group path, or an item path its helper does not know,
     * leaves cls null and nothing starts.
     */
    public static void setMenuItemClick(SunMenuBean bean, SunMenuBean item, Context context){
        Class cls=null;
        if(bean.path.equals(AnBaoGuanLiBean.FangKeGuanLi)){
            cls=fangkeguanli(item);
        }else if(bean.path.equals(AnBaoGuanLiBean.ChangQuJianKong)){
            cls=changqujiankong(item);
        }else if(bean.path.equals(AnBaoGuanLiBean.LaoChangJinChuChang)){
            cls=laochangjinchuchang(item);
        }

        if(cls!=null){
            startActivity(context,cls,item);
        }
    }

    /**
     * Handles item paths under the LaoChangJinChuChang group. Any other path returns null, so the
     * caller skips the launch.
     */
    private static Class laochangjinchuchang(SunMenuBean item) {
        if(item.path.equals(AnBaoGuanLiBean.JinChangShenQing)){
            return JinChangShenQingActivity.class;
        }else if(item.path.equals(AnBaoGuanLiBean.JinChuChangShenHe)){
            return JinChangShenHeActivity.class;
        }
        return null;
    }

    private static Class changqujiankong(SunMenuBean item) {
        if(item.path.equals(AnBaoGuanLiBean.ChangQuSheXiang)){
            return ChangQuJianKongActivity.class;
        }
        return null;
    }

    private static Class fangkeguanli(SunMenuBean item) {
       if(item.path.equals(AnBaoGuanLiBean.FangKeShenHe)){
           return FangKeShenHeActivity.class;
       }else if(item.path.equals(AnBaoGuanLiBean.FangKeJiLu)){
           return FangKeJiLuActivity.class;
       }else if(item.path.equals(AnBaoGuanLiBean.FangKeShenQing)){
           return FangKeShenQingActivity.class;
       }else if(item.path.equals(AnBaoGuanLiBean.QuanBuJiLu)){
           return QuanBuJiLuActivity.class;
       }
       return null;
    }

    /**
     * No FLAG_ACTIVITY_NEW_TASK is added, so callers should pass an Activity as context; Android
     * requires that flag when starting an Activity from other contexts.
     */
    private static void startActivity(Context context,Class cls,SunMenuBean bean){
        Intent intent=new Intent(context,cls);
        intent.putExtra("bean",bean);
        context.startActivity(intent);
    }

    /**
     * Unlike setMenuItemClick, this ignores the group and checks only each item's own path, so a
     * path gets the same icon under any group. Any path that does not match, for example a newly
     * added one, falls back to zc_notify. An empty list changes nothing; a null list or a null
     * path throws.
     */
    public static void setMenuItemIcon(ArrayList<SunMenuBean> data){
        for(SunMenuBean item:data){
            if(item.path.equals(AnBaoGuanLiBean.FangKeShenHe)){
                item.drawableId= R.drawable.fangkeshenhe;
            }else if(item.path.equals(AnBaoGuanLiBean.FangKeJiLu)){
                item.drawableId= R.drawable.fangkejilu;
            }else if(item.path.equals(AnBaoGuanLiBean.FangKeShenQing)){
                item.drawableId= R.drawable.fangkeshenqing;
            }else if(item.path.equals(AnBaoGuanLiBean.QuanBuJiLu)){
                item.drawableId= R.drawable.quanbujilu;
            }else if(item.path.equals(AnBaoGuanLiBean.ChangQuSheXiang)){
                item.drawableId= R.drawable.changqujiankong;
            }else if(item.path.equals(AnBaoGuanLiBean.JinChangShenQing)){
                item.drawableId= R.drawable.jinchangshenqing;
            }else if(item.path.equals(AnBaoGuanLiBean.JinChuChangShenHe)){
                item.drawableId= R.drawable.jinchangshenhe;
            }else{
                item.drawableId= R.drawable.zc_notify;
            }
        }
    }
}
