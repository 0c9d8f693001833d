/*
 * Maps a two-level goods-coding menu onto screens and icons. setMenuItemClick uses the parent
 * menu's path to choose the raw-material or finished-goods branch. The child's path then selects
 * the add-code or review activity, which starts with the child bean as the "bean" extra.
 * setMenuItemIcon walks the child list and assigns a drawable from the same parent and child path
 * pair, falling back to a generic icon for any other pair.
 */
package com.example.ylInside.warehousing.huowubianma;

import android.content.Context;
import android.content.Intent;

import com.example.ylInside.R;
import com.example.ylInside.warehousing.huowubianma.chengpinbianma.ChengPinBianMaActivity;
import com.example.ylInside.warehousing.huowubianma.chengpinshenhe.ChengPinShenHeActivity;
import com.example.ylInside.warehousing.huowubianma.yuanliaobianma.YuanLiaoBianMaActivity;
import com.example.ylInside.warehousing.huowubianma.yuanliaoshenhe.YuanLiaoShenHeActivity;
import com.dorverix.lyklibrary.bean.SunMenuBean;

import java.util.ArrayList;

/**

 * 货物编码点击跳转数据处理类

 */

public class HuoWuBianMaController {
    /**
     * 点击事件 跳转
     */
    public static void setMenuItemClick(SunMenuBean menuBean, SunMenuBean item, Context context) {
        // Stays null for an unrecognised parent or child path, in which case nothing is started.
        Class des = null;
        if (menuBean.path.equals(HuoWuBianMaBean.YuanLiaoHuoWu)) {
            des = yuanliaohuowu(item);
        } else if (menuBean.path.equals(HuoWuBianMaBean.ChengPinHuoWu)) {
            des = chengpinhuowu(item);
        }
        if (des != null) {
            Intent intent = new Intent(context, des);
            // The tapped child entry travels to the target activity under the "bean" key.
            intent.putExtra("bean", item);
            context.startActivity(intent);
        }
    }

    /**
     * 原料货物
     * @param item
     * @return
     */
    private static Class yuanliaohuowu(SunMenuBean item) {
        Class des = null;
        if (item.path.equals(HuoWuBianMaBean.CXinZengBianMa)) {
            des = YuanLiaoBianMaActivity.class;
        } else if (item.path.equals(HuoWuBianMaBean.CShenHeBianMa)) {
            des = YuanLiaoShenHeActivity.class;
        }
        return des;
    }

    /**
     * 成品货物
     * @param item
     * @return
     */
    private static Class chengpinhuowu(SunMenuBean item) {
        Class des = null;
        if (item.path.equals(HuoWuBianMaBean.CXinZengBianMa)) {
            des = ChengPinBianMaActivity.class;
        } else if (item.path.equals(HuoWuBianMaBean.CShenHeBianMa)) {
            des = ChengPinShenHeActivity.class;
        }
        return des;
    }

    /**
     * Sets each item's drawableId in place. For example, parent YuanLiaoHuoWu with child
     * XinZengBianMa gets xinzengbianma_y, while a child with any other path gets zc_notify.
     */
    public static void setMenuItemIcon(SunMenuBean menuBean, ArrayList<SunMenuBean> items) {
        for (SunMenuBean item : items) {
            if (menuBean.path.equals(HuoWuBianMaBean.YuanLiaoHuoWu) && item.path.equals(HuoWuBianMaBean.CXinZengBianMa)) {
                item.drawableId = R.drawable.xinzengbianma_y;
            } else if (menuBean.path.equals(HuoWuBianMaBean.YuanLiaoHuoWu) && item.path.equals(HuoWuBianMaBean.CShenHeBianMa)) {
                item.drawableId = R.drawable.bianmashenhe_y;
            } else if (menuBean.path.equals(HuoWuBianMaBean.ChengPinHuoWu) && item.path.equals(HuoWuBianMaBean.CXinZengBianMa)) {
                item.drawableId = R.drawable.xinzengbianma_c;
            } else if (menuBean.path.equals(HuoWuBianMaBean.ChengPinHuoWu) && item.path.equals(HuoWuBianMaBean.CShenHeBianMa)) {
                item.drawableId = R.drawable.bianmashenhe_c;
            } else {
                item.drawableId = R.drawable.zc_notify;
            }
        }
    }
}
