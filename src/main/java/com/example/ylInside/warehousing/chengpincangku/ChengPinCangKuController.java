/*
 * Turns a tapped warehouse menu entry into a screen and gives every menu entry an icon.
 * setMenuItemClick first branches on the card's path, then hands the leaf to changneicangku or
 * changwaicangku, which map the leaf path to an Activity class or to null. A non-null class is
 * started with the leaf as the "bean" extra; for the other-workshops screen a CangKuBean is sent
 * instead. setMenuItemIcon works by leaf path alone and writes drawableId into each bean in place.
 */
package com.example.ylInside.warehousing.chengpincangku;

import android.content.Context;
import android.content.Intent;

import com.example.ylInside.R;
import com.example.ylInside.warehousing.changwaicangku.ChangWaiCangKuActivity;
import com.example.ylInside.warehousing.changwaicangku.CwQuanBuCangKuActivity;
import com.example.ylInside.warehousing.chejiancangku.CheJianCangKuActivity;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.ChangNeiKuCunActivity;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.CnOtherContentActivity;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.bean.CangKuBean;
import com.example.ylInside.warehousing.liangangcangku.LianGangCangKuActivity;
import com.dorverix.lyklibrary.bean.SunMenuBean;

import java.util.ArrayList;

public class ChengPinCangKuController {
    /**
     * card is the first-level menu and leaf the chosen child; leaf is passed on as the "bean"
     * extra, so SunMenuBean must be Serializable or Parcelable.
     */
    public static void setMenuItemClick(SunMenuBean card, SunMenuBean leaf, Context context) {
        // Stays null when no branch matches, and then the tap does nothing. For example, card
        // ChangWaiCangKu with leaf LianGangCheJian finds no class, because the outside lookup
        // knows only its four paths.
        Class<?> clazz = null;
        // card.path, and further on leaf.path, must be non-null, as equals is called on them.
        if (card.path.equals(ChengPinCangKuBean.ChangNeiCangKu)) {
            clazz = changneicangku(leaf);
        } else if (card.path.equals(ChengPinCangKuBean.ChangWaiCangKu)) {
            clazz = changwaicangku(leaf);
        }
        if (clazz != null) {
            Intent intent = new Intent(context, clazz);
            intent.putExtra("bean", leaf);
            // The second putExtra under the same key replaces the leaf, so CnOtherContentActivity
            // receives only the CangKuBean.
            if (clazz == CnOtherContentActivity.class) {
                // 其他车间 reads a CangKuBean: its title is the menu name.
                CangKuBean other = new CangKuBean();
                other.scckm = leaf.name;
                intent.putExtra("bean", other);
            }
            context.startActivity(intent);
        }
    }

    private static Class changwaicangku(SunMenuBean bean2) {
        // The three single warehouses open the same ChangWaiCangKuActivity and differ only in the
        // leaf bean sent along; QuanBuGangKu opens the all-ports screen instead.
        if (bean2.path.equals(ChengPinCangKuBean.LaoChangCangKu) || bean2.path.equals(ChengPinCangKuBean.JinZhouGangKu) || bean2.path.equals(ChengPinCangKuBean.BeiLongGangKu)) {
            return ChangWaiCangKuActivity.class;
        } else if (bean2.path.equals(ChengPinCangKuBean.QuanBuGangKu)) {
            return CwQuanBuCangKuActivity.class;
        }
        return null;
    }

    /**
     * LianGangCheJian has its own screen; the six rolling workshops share CheJianCangKuActivity;
     * QuanBuKuCun opens the overall stock screen; QiTaCheJian the other workshops' stock.
     */
    private static Class changneicangku(SunMenuBean bean2) {
        if (bean2.path.equals(ChengPinCangKuBean.LianGangCheJian)) {
            return LianGangCangKuActivity.class;
        } else if (bean2.path.equals(ChengPinCangKuBean.ZhaGangYiCheJian) || bean2.path.equals(ChengPinCangKuBean.ZhaGangErCheJian) || bean2.path.equals(ChengPinCangKuBean.LengZhaYiCheJian) || bean2.path.equals(ChengPinCangKuBean.LengZhaErCheJian) || bean2.path.equals(ChengPinCangKuBean.LengZhaSanCheJian) || bean2.path.equals(ChengPinCangKuBean.XinLengZhaSanLeng)) {
            return CheJianCangKuActivity.class;
        } else if (bean2.path.equals(ChengPinCangKuBean.QuanBuKuCun)) {
            return ChangNeiKuCunActivity.class;
        } else if (bean2.path.equals(ChengPinCangKuBean.QiTaCheJian)) {
            return CnOtherContentActivity.class;
        }
        // An unknown inside path returns null, so the tap is ignored.
        return null;
    }

    /**
     * Matches on path only, without the card, so a path shows the same icon under any card. Every
     * bean's drawableId is overwritten, unknown paths get the zc_notify fallback, and each path
     * must be non-null.
     */
    public static void setMenuItemIcon(ArrayList<SunMenuBean> menus){
        for(SunMenuBean bean : menus){
            if(bean.path.equals(ChengPinCangKuBean.QuanBuKuCun)){//仓库库存
                bean.drawableId = R.drawable.changneikucun;
            }else if(bean.path.equals(ChengPinCangKuBean.LianGangCheJian)){//炼钢车间
                bean.drawableId = R.drawable.liangangchang;
            }else if(bean.path.equals(ChengPinCangKuBean.ZhaGangYiCheJian)){//轧钢一车间
                bean.drawableId = R.drawable.zhagangyichejian;
            }else if(bean.path.equals(ChengPinCangKuBean.ZhaGangErCheJian)){//轧钢二车间
                bean.drawableId = R.drawable.zhagangerchejian;
            }else if(bean.path.equals(ChengPinCangKuBean.LengZhaYiCheJian)){//冷轧一车间
                bean.drawableId = R.drawable.lengzhayichejian;
            }else if(bean.path.equals(ChengPinCangKuBean.LengZhaErCheJian)){//冷轧二车间
                bean.drawableId = R.drawable.lengzhaerchejian;
            }else if(bean.path.equals(ChengPinCangKuBean.LengZhaSanCheJian)||bean.path.equals(ChengPinCangKuBean.XinLengZhaSanLeng)){//冷轧三车间
                bean.drawableId = R.drawable.lengzhasanchejian;
            }else if(bean.path.equals(ChengPinCangKuBean.QiTaCheJian)){//其他车间
                bean.drawableId = R.drawable.qitachejian;
            }else if(bean.path.equals(ChengPinCangKuBean.LaoChangCangKu)){//老厂仓库
                bean.drawableId = R.drawable.laochangcangku;
            }else if(bean.path.equals(ChengPinCangKuBean.JinZhouGangKu)){//锦州港口
                bean.drawableId = R.drawable.jinzhougangkou;
            }else if(bean.path.equals(ChengPinCangKuBean.BeiLongGangKu)){//北笼港口
                bean.drawableId = R.drawable.beilonggangkou;
            }else if(bean.path.equals(ChengPinCangKuBean.QuanBuGangKu)){//产外全部港口
                // The all-ports entry reuses the inside overall-stock icon, the same one
                // QuanBuKuCun gets.
                bean.drawableId = R.drawable.changneikucun;
            }else {
                bean.drawableId = R.drawable.zc_notify;
            }
        }
    }
}
