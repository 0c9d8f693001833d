/*
 * Maps purchasing-menu entries to the activity each one opens and to its icon. setMenuItemClick
 * chooses one of five private lookups from the section card's path; that lookup chooses an
 * activity class from the item's path, and the item bean is handed to the started activity.
 * setMenuItemIcon walks a flat list of items and sets each drawableId from the path alone, without
 * regard to section. Path keys come from CaiGouYeWuBean.
 */
package com.example.ylInside.yunshu.caigouyewu;

import android.content.Context;
import android.content.Intent;

import com.example.ylInside.R;
import com.example.ylInside.buyPlant.yuanliancaigou.yunfeibianjia.YunFeiBianJiaActivity;
import com.example.ylInside.buyPlant.yuanliancaigou.yunfeitiaojia.YunFeiTiaoJiaActivity;
import com.example.ylInside.outTransport.zhuangchedanjiezhan.ZhuangCheDanJieZhanActivity;
import com.example.ylInside.warehousing.duocixieche.DuoCiXieCheActivity;
import com.example.ylInside.warehousing.kousunxieche.KouSunXieCheActivity;
import com.example.ylInside.warehousing.querenxieche.QueRenXieCheActivity;
import com.example.ylInside.yunshu.caigouyewu.huanbifenxi.CgHuanBiFenXiActivity;
import com.example.ylInside.yunshu.caigouyewu.qiyundingjiadan.CaiGouQiYunDingJiaActivity;
import com.example.ylInside.yunshu.caigouyewu.tongbifenxi.CgTongBiFenXiActivity;
import com.example.ylInside.yunshu.caigouyewu.yunfeiqingdan.CgYunFeiQingDanActivity;
import com.example.ylInside.yunshu.caigouyewu.yunliangfenxi.CgYunLiangFenXiActivity;
import com.example.ylInside.yunshu.sijidangan.SiJiDangAnActivity;
import com.example.ylInside.yunshu.waiyuncheliang.WaiYunCheLiangActivity;
import com.dorverix.lyklibrary.bean.SunMenuBean;

import java.util.ArrayList;

/**
 * Stateless; both public methods are static and act only on their arguments.
 */
public class CaiGouYeWuController {

    /**
     * card picks the section and leaf picks the item inside it. Unmatched paths start
     * nothing, and a null path throws.
     */
    public static  void setMenuItemClick(SunMenuBean card, SunMenuBean leaf, Context mContext) {
        Class cls = null;
        if(card.path.equals(CaiGouYeWuBean.XieCheGuanLi)){
            cls = xiecheguanli(leaf);
        }else if (card.path.equals(CaiGouYeWuBean.SiJiCheLiang)) {
            // Overwrites the leaf's appPageType before the intent is built, so the started vehicle
            // or driver screen receives "buy"; the change is made even when the item path matches
            // nothing, and it stays on the caller's bean.
            leaf.appPageType = "buy";//统一配成采购车辆
            cls = sijicheliang(leaf);
        }else if (card.path.equals(CaiGouYeWuBean.YunFeiGuanLi)) {
            cls = yunfeiguanli(leaf);
        }else if (card.path.equals(CaiGouYeWuBean.DingJiaGuanLi)) {
            cls = dingjiaguanli(leaf);
        }else if (card.path.equals(CaiGouYeWuBean.TongJiFenXi)) {
            cls = tongjifenxi(leaf);
        }
        if(cls != null){
            // The resolved class must be declared as an activity in the manifest for startActivity
            // to succeed.
            Intent intent = new Intent(mContext,cls);
            // The started activity receives the leaf under the "bean" key, so that key must match
            // what it reads.
            intent.putExtra("bean",leaf);
            mContext.startActivity(intent);
        }
    }

    //统计分析
    private static Class tongjifenxi(SunMenuBean bean) {
        // Any analysis path other than these three returns null.
        Class cls = null;
        if(bean.path.equals(CaiGouYeWuBean.YunLiangFenXi)){
            cls = CgYunLiangFenXiActivity.class;
        }else if(bean.path.equals(CaiGouYeWuBean.HuanBiFenXi)){
            cls = CgHuanBiFenXiActivity.class;
        }else if(bean.path.equals(CaiGouYeWuBean.TongBiFenXi)){
            cls = CgTongBiFenXiActivity.class;
        }
        return cls;
    }

    private static Class dingjiaguanli(SunMenuBean bean) {
        // Only QiYunDingJiaDan resolves in this section; every other item returns null.
        Class cls = null;
        if(bean.path.equals(CaiGouYeWuBean.QiYunDingJiaDan)){
            cls = CaiGouQiYunDingJiaActivity.class;
        }
        return cls;
    }

    private static Class yunfeiguanli(SunMenuBean bean) {
        // The two review items open activities from the buyPlant package; any path other than
        // these three returns null.
        Class cls = null;
        if(bean.path.equals(CaiGouYeWuBean.TiaoJiaShenHe)){
            cls = YunFeiTiaoJiaActivity.class;
        }else if(bean.path.equals(CaiGouYeWuBean.BianJiaShenHe)){
            cls = YunFeiBianJiaActivity.class;
        }else if(bean.path.equals(CaiGouYeWuBean.YunFeiQingDan)){
            cls = CgYunFeiQingDanActivity.class;
        }
        return cls;
    }

    //采购车辆
    private static Class sijicheliang(SunMenuBean bean) {
        Class cls = null;
        // Personal, enterprise and all-vehicle paths share WaiYunCheLiangActivity, which receives
        // the leaf with its own path and the appPageType set by the caller.
        if(bean.path.equals(CaiGouYeWuBean.GeRenCheLiang) || bean.path.equals(CaiGouYeWuBean.QiYeCheLiang) || bean.path.equals(CaiGouYeWuBean.QuanBuCheLiang) ){
            cls = WaiYunCheLiangActivity.class;
        }else if(bean.path.equals(CaiGouYeWuBean.SiJiDangAn)){
            cls = SiJiDangAnActivity.class;
        }
        return cls;
    }

    private static Class xiecheguanli(SunMenuBean bean) {
        Class cls = null;
        if(bean.path.equals(CaiGouYeWuBean.QueRenXieChe)){
            cls = QueRenXieCheActivity.class;
        }else if(bean.path.equals(CaiGouYeWuBean.DuoCiXieChe)){
            cls = DuoCiXieCheActivity.class;
        }else if(bean.path.equals(CaiGouYeWuBean.KouSunXieChe)){
            cls = KouSunXieCheActivity.class;
        }else if(bean.path.equals(CaiGouYeWuBean.HuoYunDanJieZhan)){
            // HuoYunDanJieZhan opens ZhuangCheDanJieZhanActivity from the outTransport package,
            // not a warehousing activity like the other three.
            cls = ZhuangCheDanJieZhanActivity.class;
        }
        return cls;
    }

    /**
     * Changes each bean in place and returns nothing; an empty list does nothing, and a null path
     * in any bean throws.
     */
    public static void setMenuItemIcon(ArrayList<SunMenuBean> data) {
        for(SunMenuBean bean:data){
            // Example: a bean with path SiJiDangAn gets R.drawable.sijidangan; the first matching
            // branch wins.
            if(bean.path.equals(CaiGouYeWuBean.QueRenXieChe)){
                bean.drawableId = R.drawable.querenxieche;
            }else if(bean.path.equals(CaiGouYeWuBean.DuoCiXieChe)) {
                bean.drawableId = R.drawable.duocixieche;
            }else if(bean.path.equals(CaiGouYeWuBean.KouSunXieChe)) {
                bean.drawableId = R.drawable.huowukousun;
            }else if(bean.path.equals(CaiGouYeWuBean.GeRenCheLiang)) {
                bean.drawableId = R.drawable.gerencheliang;
            }else if(bean.path.equals(CaiGouYeWuBean.QiYeCheLiang)) {
                bean.drawableId = R.drawable.qiyecheliang;
            }else if(bean.path.equals(CaiGouYeWuBean.QuanBuCheLiang)) {
                bean.drawableId = R.drawable.quanbucheliang;
            }else if(bean.path.equals(CaiGouYeWuBean.SiJiDangAn)) {
                bean.drawableId = R.drawable.sijidangan;
            }else if(bean.path.equals(CaiGouYeWuBean.TiaoJiaShenHe)) {
                bean.drawableId = R.drawable.yunfeishenhef;
            }else if(bean.path.equals(CaiGouYeWuBean.BianJiaShenHe)) {
                bean.drawableId = R.drawable.yunfeishenhes;
            }else if(bean.path.equals(CaiGouYeWuBean.QiYunDingJiaDan)) {
                bean.drawableId = R.drawable.qiyundingjia;
            }else if(bean.path.equals(CaiGouYeWuBean.YunFeiQingDan)) {
                bean.drawableId = R.drawable.yunfeiqingdan;
            }else if(bean.path.equals(CaiGouYeWuBean.HuoYunDanJieZhan)) {
                bean.drawableId = R.drawable.zhuangchedanjiezhan;
            }else if(bean.path.equals(CaiGouYeWuBean.YunLiangFenXi)) {
                bean.drawableId = R.drawable.yunliangfenxi;
            }else if(bean.path.equals(CaiGouYeWuBean.TongBiFenXi)) {
                bean.drawableId = R.drawable.tongbifenxi;
            }else if(bean.path.equals(CaiGouYeWuBean.HuanBiFenXi)) {
                bean.drawableId = R.drawable.huanbifenxi;
            }else{
                // Any path without its own icon, including the six section keys such as
                // XieCheGuanLi, gets this default.
                bean.drawableId = R.drawable.zc_notify;
            }
        }
    }
}
