/*
 * Maps menu items to screens and icons by exact string comparison of path values against
 * YuanLiaoCaiGouBean keys. setMenuItemClick first chooses a group helper by the parent's path,
 * then that helper chooses an Activity class by the child's path. The chosen Activity is started
 * with the child item attached as the "bean" extra. setMenuItemIcon assigns a drawable to each
 * item in place and falls back to a default for unknown paths. The two public methods share no
 * state and can be called in any order.
 */
package com.example.ylInside.buyPlant.yuanliancaigou;

import android.content.Context;
import android.content.Intent;

import com.example.ylInside.R;
import com.example.ylInside.buyPlant.yuanliancaigou.baojiadanguanli.BaoJiaDanGuanLiActivity;
import com.example.ylInside.buyPlant.yuanliancaigou.dingdanguanli.DingDanGuanLiActivity;
import com.example.ylInside.buyPlant.yuanliancaigou.feigangshenhe.FeiGangTongJiActivity;
import com.example.ylInside.buyPlant.yuanliancaigou.feigangtongzhidan.FeiGangTongZhiDanActivity;
import com.example.ylInside.buyPlant.yuanliancaigou.huowubianjia.HuoWuBianJiaActivity;
import com.example.ylInside.buyPlant.yuanliancaigou.huowutiaojia.HuoWuTiaoJiaActivity;
import com.example.ylInside.buyPlant.yuanliancaigou.songhuodanshenhe.SongHuoDanShenHeActivity;
import com.example.ylInside.buyPlant.yuanliancaigou.songhuotongzhidan.SongHuoTongZhiDanActivity;
import com.example.ylInside.buyPlant.yuanliancaigou.yunfeibianjia.YunFeiBianJiaActivity;
import com.example.ylInside.buyPlant.yuanliancaigou.yunfeitiaojia.YunFeiTiaoJiaActivity;
import com.dorverix.lyklibrary.bean.SunMenuBean;

import java.util.ArrayList;

public class YuanLiaoCaiGouController {

    /**
     * If the parent path matches no group, or the child path matches nothing within its group, cls
     * stays null and nothing is started. A null path on either bean throws NullPointerException
     * from equals.
     */
    public static void setMenuItemClick(SunMenuBean parent, SunMenuBean item, Context context) {
        Class<?> cls = null;
        // Example: parent BaoJiaGuanLi with item DingDanGuanLi makes baojiaguanli return
        // DingDanGuanLiActivity.class.
        if (parent.path.equals(YuanLiaoCaiGouBean.BaoJiaGuanLi)) {
            cls = baojiaguanli(item);
        } else if (parent.path.equals(YuanLiaoCaiGouBean.TongZhiDanGuanLi)) {
            cls = tongzhidanguanli(item);
        } else if (parent.path.equals(YuanLiaoCaiGouBean.TiaoJiaGuanLi)) {
            cls = tiaojiaguanli(item);
        } else if (parent.path.equals(YuanLiaoCaiGouBean.BianJiaGuanLi)) {
            cls = bianjiaguanli(item);
        }
        if (cls != null) {
            Intent intent = new Intent(context, cls);
            // putExtra accepts the whole item here, so SunMenuBean must be Serializable or
            // Parcelable. The child, not the parent, is what the screen receives.
            intent.putExtra("bean", item);
            context.startActivity(intent);
        }
    }

    /**
     * Each helper only checks the child keys of its own group, so a child key under the wrong
     * parent yields null.
     */
    private static Class<?> baojiaguanli(SunMenuBean item) {
        Class<?> cls = null;
        if (item.path.equals(YuanLiaoCaiGouBean.BaoJiaDanGuanLi)) {
            cls = BaoJiaDanGuanLiActivity.class;
        } else if (item.path.equals(YuanLiaoCaiGouBean.DingDanGuanLi)) {
            cls = DingDanGuanLiActivity.class;
        }
        return cls;
    }

    /**
     * Four child keys are accepted here. FeiGangShenHe opens FeiGangTongJiActivity.
     */
    private static Class<?> tongzhidanguanli(SunMenuBean item) {
        Class<?> cls = null;
        if (item.path.equals(YuanLiaoCaiGouBean.SongHuoDanShenHe)) {
            cls = SongHuoDanShenHeActivity.class;
        } else if (item.path.equals(YuanLiaoCaiGouBean.SongHuoTongZhiDan)) {
            cls = SongHuoTongZhiDanActivity.class;
        } else if (item.path.equals(YuanLiaoCaiGouBean.FeiGangTongZhiDan)) {
            cls = FeiGangTongZhiDanActivity.class;
        }
        else if (item.path.equals(YuanLiaoCaiGouBean.FeiGangShenHe)) {
            cls = FeiGangTongJiActivity.class;
        }
        return cls;
    }

    private static Class<?> tiaojiaguanli(SunMenuBean item) {
        Class<?> cls = null;
        if (item.path.equals(YuanLiaoCaiGouBean.HuoWuTiaoJiaShenHe)) {
            cls = HuoWuTiaoJiaActivity.class;
        } else if (item.path.equals(YuanLiaoCaiGouBean.YunFeiTiaoJiaShenHe)) {
            cls = YunFeiTiaoJiaActivity.class;
        }
        return cls;
    }

    private static Class<?> bianjiaguanli(SunMenuBean item) {
        Class<?> cls = null;
        if (item.path.equals(YuanLiaoCaiGouBean.HuoWuBianJiaShenHe)) {
            cls = HuoWuBianJiaActivity.class;
        } else if (item.path.equals(YuanLiaoCaiGouBean.YunFeiBianJiaShenHe)) {
            cls = YunFeiBianJiaActivity.class;
        }
        return cls;
    }


    /**
     * Matching ignores the parent, so a child key gets the same icon in any group. Every unmatched
     * path, group keys included, gets zc_notify, and an empty list changes nothing. Example:
     * SongHuoTongZhiDan gets sijizhuangchedan.
     */
    public static void setMenuItemIcon(ArrayList<SunMenuBean> beans) {
        for (SunMenuBean item : beans) {
            if (item.path.equals(YuanLiaoCaiGouBean.BaoJiaDanGuanLi)) {
                item.drawableId = R.drawable.baojiadanguanli;
            } else if (item.path.equals(YuanLiaoCaiGouBean.DingDanGuanLi)) {
                item.drawableId = R.drawable.dingdanguanli;
            } else if (item.path.equals(YuanLiaoCaiGouBean.SongHuoTongZhiDan)) {
                item.drawableId = R.drawable.sijizhuangchedan;
            } else if (item.path.equals(YuanLiaoCaiGouBean.SongHuoDanShenHe)) {
                item.drawableId = R.drawable.songhuotongzhidanshenhe;
            } else if (item.path.equals(YuanLiaoCaiGouBean.YunFeiTiaoJiaShenHe)) {
                item.drawableId = R.drawable.yunfeishenhef;
            } else if (item.path.equals(YuanLiaoCaiGouBean.HuoWuTiaoJiaShenHe)) {
                item.drawableId = R.drawable.huowushenhef;
            } else if (item.path.equals(YuanLiaoCaiGouBean.YunFeiBianJiaShenHe)) {
                item.drawableId = R.drawable.yunfeishenhes;
            } else if (item.path.equals(YuanLiaoCaiGouBean.HuoWuBianJiaShenHe)) {
                item.drawableId = R.drawable.huowushenhes;
            } else if (item.path.equals(YuanLiaoCaiGouBean.FeiGangTongZhiDan)) {
                item.drawableId = R.drawable.feigangtongzhidan;
            } else if (item.path.equals(YuanLiaoCaiGouBean.FeiGangShenHe)) {
                item.drawableId = R.drawable.feigangshenhe;
            } else {
                item.drawableId = R.drawable.zc_notify;
            }
        }
    }

}
