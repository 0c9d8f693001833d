/*
 * Turns a tapped outbound-transport submenu into a screen launch, and assigns icons to submenu
 * entries. setMenuItemClick first checks the top-level menu's path to choose one of two lookup
 * methods. Each lookup compares the submenu path against OutTransportMenuBean strings and returns
 * an Activity class, which is then started with the submenu bean attached. setMenuItemIcon walks a
 * menu list and writes a drawable resource into each bean in place. Both rely only on path
 * strings, so the values in OutTransportMenuBean decide what each entry opens and shows.
 */
package com.example.ylInside.outTransport;

import android.content.Context;
import android.content.Intent;

import com.example.ylInside.R;
import com.example.ylInside.outTransport.ZhuangChuanDanShenHe.ZhuangChuanDanShenHeActivity;
import com.example.ylInside.outTransport.allfahuodan.AllFaHuoDanActivity;
import com.example.ylInside.outTransport.fahuodanyujing.FaHuoDanYuJingActivity;
import com.example.ylInside.outTransport.huoyunruku.HuoYunRuKuActivity;
import com.example.ylInside.outTransport.huoyunshouhuo.HuoYunShouHuoActivity;
import com.example.ylInside.outTransport.huoyunzhuangchedan.HuoYunZcdActivity;
import com.example.ylInside.outTransport.qiyunshouhuo.QiYunShouHuoActivity;
import com.example.ylInside.outTransport.shuiyunzhuangchuandan.ShuiYunZhuangChuanDanActivity;
import com.example.ylInside.outTransport.zhuangchedanguanli.ZhuangCheDanGuanLiActivity;
import com.example.ylInside.outTransport.zhuangchedanjiezhan.ZhuangCheDanJieZhanActivity;
import com.example.ylInside.outTransport.zhuangchedanjiliang.ZhuangCheDanJiLiangActivity;
import com.example.ylInside.outTransport.zhuangchedanshenhe.ZcdShenHeActivity;
import com.example.ylInside.outTransport.zhuangchedanshouhuo.ZhuangCheDanShouHuoActivity;
import com.example.ylInside.outTransport.zhuoyunzhuangchedan.ZHuoYunZhuangCheDanActivity;
import com.example.ylInside.outTransport.zzhuangchedanshenhe.ZZhuangCheDanShenHeActivity;
import com.dorverix.lyklibrary.bean.SunMenuBean;

import java.util.ArrayList;

public class OutTransportController {
    /**
     * The top menu is checked before the submenu because two pairs of submenu constants share a
     * value. ZHuoYunZhuangCheDan and HuoYunZhuangCheDan are both "HuoYunZhuangCheDan", and
     * ZZhuangCheDanShenHe and ZhuangCheDanShenHe are both "ZhuangCheDanShenHe". Under FaHuoGuanLi,
     * "HuoYunZhuangCheDan" opens HuoYunZcdActivity; under ZhuangCheGuanLi, it opens
     * ZHuoYunZhuangCheDanActivity. Both path fields must be non-null, since equals is called on
     * them.
     */
    public static void setMenuItemClick(SunMenuBean topMenu, SunMenuBean sunMenu, Context context) {
        Class clazz = null;
        if (topMenu.path.equals(OutTransportMenuBean.FaHuoGuanLi)) {
            clazz = fahuoguanli(sunMenu);
        }
        else if(topMenu.path.equals(OutTransportMenuBean.ZhuangCheGuanLi)){
            clazz = zhuangcheguanli(sunMenu);
        }

        // An unknown top menu or an unmatched submenu leaves clazz null, so the tap does nothing
        // and shows no message.
        if(clazz!=null){
            Intent i = new Intent(context,clazz);
            // The started screen gets the tapped submenu bean under the key "bean".
            i.putExtra("bean",sunMenu);
            context.startActivity(i);
        }
    }

    /**
     * Lookup for the 发货管理 group. Each branch compares by string content, the first match wins, and
     * any path not listed returns null.
     */
    private static Class fahuoguanli(SunMenuBean sunMenuBean) {
        Class clazz = null;
        if(sunMenuBean.path.equals(OutTransportMenuBean.HuoYunRuKu)){
            clazz = HuoYunRuKuActivity.class;
        }
        else if(sunMenuBean.path.equals(OutTransportMenuBean.HuoYunZhuangCheDan)){
            clazz = HuoYunZcdActivity.class;
        }
        else if (sunMenuBean.path.equals(OutTransportMenuBean.ZhuangCheDanShenHe)){
            clazz = ZcdShenHeActivity.class;
        }
        else if(sunMenuBean.path.equals(OutTransportMenuBean.QiYunShouHuo)){
            clazz = QiYunShouHuoActivity.class;
        }
        else if (sunMenuBean.path.equals(OutTransportMenuBean.HuoYunShouHuo)){
            clazz = HuoYunShouHuoActivity.class;
        }
        else if(sunMenuBean.path.equals(OutTransportMenuBean.QuanBuFaHuoDan)){
            clazz = AllFaHuoDanActivity.class;
        }
        else if (sunMenuBean.path.equals(OutTransportMenuBean.FaHuoDanYuJing)){
            clazz = FaHuoDanYuJingActivity.class;
        }
        return clazz;
    }

    /**
     * Lookup for the 装车管理 group. The first match wins, and an unlisted path returns null, which
     * setMenuItemClick treats as no action.
     */
    private static Class zhuangcheguanli(SunMenuBean sunMenuBean) {
        Class clazz = null;
        if(sunMenuBean.path.equals(OutTransportMenuBean.ShuiYunZhuangChuanDan)){
            clazz = ShuiYunZhuangChuanDanActivity.class;
        }
        else if(sunMenuBean.path.equals(OutTransportMenuBean.ZhuangChuanDanShenHe)){
            clazz = ZhuangChuanDanShenHeActivity.class;
        }
        else if (sunMenuBean.path.equals(OutTransportMenuBean.ZHuoYunZhuangCheDan)){
            clazz = ZHuoYunZhuangCheDanActivity.class;
        }
        else if(sunMenuBean.path.equals(OutTransportMenuBean.ZZhuangCheDanShenHe)){
            clazz = ZZhuangCheDanShenHeActivity.class;
        }
        else if (sunMenuBean.path.equals(OutTransportMenuBean.ZhuangCheDanJieZhan)){
            clazz = ZhuangCheDanJieZhanActivity.class;
        }
        else if(sunMenuBean.path.equals(OutTransportMenuBean.ZhuangCheDanJiLiang)){
            clazz = ZhuangCheDanJiLiangActivity.class;
        }
        else if (sunMenuBean.path.equals(OutTransportMenuBean.ZhuangCheDanShouHuo)){
            clazz = ZhuangCheDanShouHuoActivity.class;
        }
        else if(sunMenuBean.path.equals(OutTransportMenuBean.ZhuangCheDanGuanLi)){
            clazz = ZhuangCheDanGuanLiActivity.class;
        }
        return clazz;
    }

    /**
     * Sets drawableId on every bean in the list, overwriting any earlier value; an empty list
     * changes nothing. There is no top menu here, so a path shared by both groups always takes the
     * first matching branch. "HuoYunZhuangCheDan" gets huoyuanzhuangchedan and
     * "ZhuangCheDanShenHe" gets zhuangchedanshenhe, whichever group the bean belongs to.
     */
    static public void setMenuItemIcon(ArrayList<SunMenuBean> menus) {
        for (SunMenuBean bean:menus) {
            if (bean.path.equals(OutTransportMenuBean.HuoYunRuKu)){
                bean.drawableId = R.drawable.fabuzhuangchedan;
            }
            else if (bean.path.equals(OutTransportMenuBean.HuoYunZhuangCheDan)){
                bean.drawableId = R.drawable.huoyuanzhuangchedan;
            }
            else if (bean.path.equals(OutTransportMenuBean.ZhuangCheDanShenHe)){
                bean.drawableId = R.drawable.zhuangchedanshenhe;
            }
            else if (bean.path.equals(OutTransportMenuBean.QiYunShouHuo)){
                bean.drawableId = R.drawable.querenzhuangche;
            }
            else if (bean.path.equals(OutTransportMenuBean.HuoYunShouHuo)){
                bean.drawableId = R.drawable.huoyunshouhuo;
            }
            else if (bean.path.equals(OutTransportMenuBean.QuanBuFaHuoDan)){
                bean.drawableId = R.drawable.quanbufahuodan;
            }
            else if (bean.path.equals(OutTransportMenuBean.FaHuoDanYuJing)){
                bean.drawableId = R.drawable.fahuodanyujing;
            }
            else if (bean.path.equals(OutTransportMenuBean.ShuiYunZhuangChuanDan)){
                bean.drawableId = R.drawable.shuiyunzhuangchuandan;
            }
            else if (bean.path.equals(OutTransportMenuBean.ZhuangChuanDanShenHe)){
                bean.drawableId = R.drawable.zhuangchuandanshenhe;
            }
            else if (bean.path.equals(OutTransportMenuBean.ZhuangCheDanJieZhan)){
                bean.drawableId = R.drawable.zhuangchedanjiezhan;
            }
            else if (bean.path.equals(OutTransportMenuBean.ZhuangCheDanJiLiang)){
                bean.drawableId = R.drawable.zhuangchedanjiliang;
            }
            else if (bean.path.equals(OutTransportMenuBean.ZhuangCheDanShouHuo)){
                bean.drawableId = R.drawable.zhuangchedanshouhuo;
            }
            else if (bean.path.equals(OutTransportMenuBean.ZhuangCheDanGuanLi)){
                bean.drawableId = R.drawable.zhuangchedanguanli;
            }
            else{
                // Any path not matched above, including the two top-level group paths, falls back
                // to the zc_notify icon.
                bean.drawableId = R.drawable.zc_notify;
            }
        }
    }
}
