/*
 * Maps product-sales menu entries to screens and icons by comparing their path strings with the
 * ChanPinSellBean constants. setMenuItemClick first checks the parent menu's path to pick a group,
 * then one of two private helpers picks an activity class from the tapped child's path. The chosen
 * activity is started with the child bean as the "bean" extra. setMenuItemIcon works separately:
 * it sets drawableId on each bean of the given list in place, using a fallback icon for unmatched
 * paths.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou;

import android.content.Context;
import android.content.Intent;

import com.example.ylInside.R;
import com.example.ylInside.sellPlant.chanpinxiaoshou.huanbifenxi.HuanBiFenXiActivity;
import com.example.ylInside.sellPlant.chanpinxiaoshou.tihuoqingdan.TiHuoQingDanActivity;
import com.example.ylInside.sellPlant.chanpinxiaoshou.tongbifenxi.TongBiFenXiActivity;
import com.example.ylInside.sellPlant.chanpinxiaoshou.xiaoshouqingdan.XiaoShouQingDanActivity;
import com.example.ylInside.sellPlant.xiaoshouyewu.xiaoshouguanli.qingdanguanli.QingDanGuanLiActivity;
import com.dorverix.lyklibrary.bean.SunMenuBean;

import java.util.ArrayList;

public class ChanPinSellController {
    public static void setMenuItemClick(SunMenuBean menuBean, SunMenuBean bean, Context context){
       Class c=null;
       // Every comparison calls equals on the path field, so a bean with a null path throws
       // NullPointerException here.
       if(menuBean.path.equals(ChanPinSellBean.XiaoShouFenXi)){
           c=xiaoshoufenxi(bean);
        }else if(menuBean.path.equals(ChanPinSellBean.XiaoShouGuanLi)){
           c=xiaoshouguanli(bean);
       }
       // A path pair that matches no branch leaves c null, and the tap then does nothing.
       if(c!=null){
           Intent intent = new Intent(context,c);
           intent.putExtra("bean",bean);
           context.startActivity(intent);
       }
    }

    private static Class xiaoshoufenxi(SunMenuBean bean){
       Class c=null;
       if(bean.path.equals(ChanPinSellBean.TongBiFenXi)){
           c= TongBiFenXiActivity.class;
       }else if(bean.path.equals(ChanPinSellBean.HuanBiFenXi)){
           c= HuanBiFenXiActivity.class;
       }
        return c;
    }
    private static Class xiaoshouguanli(SunMenuBean bean){
        Class c=null;
        // Both paths open the same activity; the child bean passed as the extra still carries
        // which of the two was tapped.
        if(bean.path.equals(ChanPinSellBean.XiaoShouQingDan)||bean.path.equals(ChanPinSellBean.QiTaXiaoShou)){
            c= XiaoShouQingDanActivity.class;
        }else if(bean.path.equals(ChanPinSellBean.TiHuoQingDan)){
            c= TiHuoQingDanActivity.class;
        }else if(bean.path.equals(ChanPinSellBean.QingDanGuanLi)){
            c= QingDanGuanLiActivity.class;
        }
        return c;
    }

    /**
     * Icons are chosen from each entry's own path only, whatever its parent is. Any path not
     * listed, including the group paths XiaoShouFenXi and XiaoShouGuanLi, gets zc_notify.
     */
    public static void setMenuItemIcon(ArrayList<SunMenuBean> menus){
        for(SunMenuBean menu:menus){
            if(menu.path.equals(ChanPinSellBean.XiaoShouQingDan)){
                menu.drawableId = R.drawable.chengpinxiaoshou;
            }else if(menu.path.equals(ChanPinSellBean.QiTaXiaoShou)){
                menu.drawableId=R.drawable.qitaxiaoshou;
            }else if(menu.path.equals(ChanPinSellBean.TiHuoQingDan)){
                menu.drawableId=R.drawable.tihuoqingdan;
            }else if(menu.path.equals(ChanPinSellBean.QingDanGuanLi)){
                menu.drawableId=R.drawable.qingdanguanli;
            }else if(menu.path.equals(ChanPinSellBean.TongBiFenXi)){
                menu.drawableId=R.drawable.tongbifenxi;
            }else if(menu.path.equals(ChanPinSellBean.HuanBiFenXi)){
                menu.drawableId=R.drawable.huanbifenxi;
            }else{
                menu.drawableId = R.drawable.zc_notify;
            }

        }
    }
}
