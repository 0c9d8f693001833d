/*
 * Routes a tap on a two-level menu to an Android screen. The parent item's path picks one of four
 * business areas, which stamps a page-type label on the child item and maps the child's path to an
 * activity class. When a class is found, the child item is sent to that activity as the "bean"
 * extra and the activity is started; otherwise nothing happens. The three weighing areas share the
 * same child paths and differ only in the publish screen, while the rail area has its own screens
 * and matches a second all-orders path. A separate method gives each child item a drawable by
 * path.
 */
package com.example.ylInside.transport;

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
import com.dorverix.lyklibrary.bean.SunMenuBean;

import java.util.ArrayList;

public class TransportController {
    //处理菜单点击事件
    public static void setMenuItemClick(SunMenuBean fbean,SunMenuBean cbean, Context context) {
        // fbean.path must be non-null because equals is called on it. A parent path matching none
        // of the four areas, such as ChangNeiYunShu, leaves activity null, so no screen opens and
        // cbean keeps its old appPageType.
        Class activity = null;
        if (fbean.path.equals(TransportMenuBean.XiaoShouDaoYun)) {
            // appPageType is set on cbean before cbean is put in the intent, so the label reaches
            // the started activity along with the rest of the bean.
            cbean.appPageType = "销售过磅";
            activity = xiaoshoudaoyun(cbean);
        } else if (fbean.path.equals(TransportMenuBean.CaiGouDaoYun)) {
            cbean.appPageType = "采购过磅";
            activity = caigoudaoyun(cbean);
        } else if (fbean.path.equals(TransportMenuBean.ChangNeiJiLiang)) {
            cbean.appPageType = "厂内计量";
            activity = changneijiliang(cbean);
        } else if (fbean.path.equals(TransportMenuBean.HuoYunXiaZhan)) {
            cbean.appPageType = "火运下站";
            activity = huoyunxiazhan(cbean);
        }
        // A null here means the child path is unknown within its area; the tap is then ignored
        // without an error.
        if (activity != null) {
            Intent intent = new Intent(context, activity);
            // putExtra with an object argument only compiles if SunMenuBean is Serializable or
            // Parcelable, so the activity receives a copy of cbean rather than the same instance.
            intent.putExtra("bean", cbean);
            context.startActivity(intent);
        }
    }

    /**
     * Maps a sales-area child path to its screen. Only the publish path differs from the other
     * weighing areas and opens SellZcdNewActivity; an unknown path returns null.
     */
    private static Class xiaoshoudaoyun(SunMenuBean cbean) {
        Class activity= null;
        if (cbean.path.equals(TransportMenuBean.FABUZHUANGCHEDAN)) {
            activity = SellZcdNewActivity.class;//发布装车单
        } else if (cbean.path.equals(TransportMenuBean.WODEZHUANGCHEDAN)) {
            activity = MineZCDActivity.class;
        } else if (cbean.path.equals(TransportMenuBean.QUERENSHOUHUO)) {
            activity = ConfirmXcListActivity.class;
        } else if (cbean.path.equals(TransportMenuBean.WODESHOUHUO)) {
            activity = MineSHActivity.class;
        } else if (cbean.path.equals(TransportMenuBean.QUANBUZHUANGDAN)) {
            activity = AllZcdActivity.class;
        } else if (cbean.path.equals(TransportMenuBean.SiJiZhuangCheDan)) {
            activity = SiJiZhuangCheDanActivity.class;
        }
        return activity;
    }

    /**
     * Same mapping as the sales area, except that publishing opens BuyZcdActivity.
     */
    private static Class caigoudaoyun(SunMenuBean cbean) {
        Class activity= null;
        if (cbean.path.equals(TransportMenuBean.FABUZHUANGCHEDAN)) {
            activity = BuyZcdActivity.class;
        } else if (cbean.path.equals(TransportMenuBean.WODEZHUANGCHEDAN)) {
            activity = MineZCDActivity.class;
        } else if (cbean.path.equals(TransportMenuBean.QUERENSHOUHUO)) {
            activity = ConfirmXcListActivity.class;
        } else if (cbean.path.equals(TransportMenuBean.WODESHOUHUO)) {
            activity = MineSHActivity.class;
        } else if (cbean.path.equals(TransportMenuBean.QUANBUZHUANGDAN)) {
            activity = AllZcdActivity.class;
        } else if (cbean.path.equals(TransportMenuBean.SiJiZhuangCheDan)) {
            activity = SiJiZhuangCheDanActivity.class;
        }
        return activity;
    }

    /**
     * Same mapping as the sales area, except that publishing opens ChangNeiZcdActivity.
     */
    private static Class changneijiliang(SunMenuBean cbean) {
        Class activity= null;
        if (cbean.path.equals(TransportMenuBean.FABUZHUANGCHEDAN)) {
            activity = ChangNeiZcdActivity.class;//发布装车单
        } else if (cbean.path.equals(TransportMenuBean.WODEZHUANGCHEDAN)) {
            activity = MineZCDActivity.class;
        } else if (cbean.path.equals(TransportMenuBean.QUERENSHOUHUO)) {
            activity = ConfirmXcListActivity.class;
        } else if (cbean.path.equals(TransportMenuBean.WODESHOUHUO)) {
            activity = MineSHActivity.class;
        } else if (cbean.path.equals(TransportMenuBean.QUANBUZHUANGDAN)) {
            activity = AllZcdActivity.class;
        } else if (cbean.path.equals(TransportMenuBean.SiJiZhuangCheDan)) {
            activity = SiJiZhuangCheDanActivity.class;
        }
        return activity;
    }

    /**
     * Returns at the first match. Unlike the other areas, it recognises QuanBuZhuangCheDan rather
     * than QUANBUZHUANGDAN for the all-orders screen, and the publish, mine and receipt paths open
     * rail-specific screens.
     */
    private static Class huoyunxiazhan(SunMenuBean cbean) {
        if (cbean.path.equals(TransportMenuBean.SiJiZhuangCheDan)) {
            return SiJiZhuangCheDanActivity.class;
        }else if (cbean.path.equals(TransportMenuBean.QuanBuZhuangCheDan)) {
            return HyAllZhuangCheDanActivity.class;
        } else if (cbean.path.equals(TransportMenuBean.FABUZHUANGCHEDAN)) {
            return LaoChangDaoYunZcdActivity.class;//发布装车单
        } else if (cbean.path.equals(TransportMenuBean.WODEZHUANGCHEDAN)) {
            return HyxzMineZcdActivity.class;
        } else if (cbean.path.equals(TransportMenuBean.QUERENSHOUHUO)) {
            return HyQueRenShouHuoActivity.class;
        } else if (cbean.path.equals(TransportMenuBean.WODESHOUHUO)) {
            return HyMineShouHuoActivity.class;
        }
        return null;
    }

    //设置菜单图标
    public static void setMenuItemIcon(ArrayList<SunMenuBean> cMenuBeans) {
        // Changes each bean in place; the list and every path in it must be non-null. Both
        // all-orders spellings share one icon, and any other path, e.g. ChangNeiJiLiang, falls
        // through to zc_notify.
        for (SunMenuBean cMenuBean : cMenuBeans) {
            if (cMenuBean.path.equals(TransportMenuBean.FABUZHUANGCHEDAN)) {
                cMenuBean.drawableId = R.drawable.fabuzhuangchedan;
            } else if (cMenuBean.path.equals(TransportMenuBean.WODEZHUANGCHEDAN)) {
                cMenuBean.drawableId = R.drawable.wodezhuangchedan;
            } else if (cMenuBean.path.equals(TransportMenuBean.QUERENSHOUHUO)) {
                cMenuBean.drawableId = R.drawable.querenshouhuo;
            } else if (cMenuBean.path.equals(TransportMenuBean.WODESHOUHUO)) {
                cMenuBean.drawableId = R.drawable.wodeshouhuo;
            } else if (cMenuBean.path.equals(TransportMenuBean.QUANBUZHUANGDAN)||cMenuBean.path.equals(TransportMenuBean.QuanBuZhuangCheDan)) {
                cMenuBean.drawableId = R.drawable.quanbuzhuangchedan;
            } else if (cMenuBean.path.equals(TransportMenuBean.SiJiZhuangCheDan)) {
                cMenuBean.drawableId = R.drawable.sijizhuangchedan;
            } else {
                cMenuBean.drawableId = R.drawable.zc_notify;
            }
        }
    }
}
