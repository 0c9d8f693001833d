package com.example.ylInside.view.menuCard;

import android.content.Context;

import com.example.ylInside.anhuanguanli.anquanguanli.AnQuanGuanLiController;
import com.example.ylInside.buyPlant.yuanliancaigou.YuanLiaoCaiGouController;
import com.example.ylInside.caiwuguanli.fapiaoguanli.FaPiaoGuanLiController;
import com.example.ylInside.caiwuguanli.zijinguanli.ZiJinGuanLiController;
import com.example.ylInside.outTransport.OutTransportController;
import com.example.ylInside.outTransport.OutTransportMenuBean;
import com.example.ylInside.produce.ProduceBean;
import com.example.ylInside.produce.ProduceController;
import com.example.ylInside.sellPlant.SellPlantBean;
import com.example.ylInside.sellPlant.chanpinxiaoshou.ChanPinSellBean;
import com.example.ylInside.sellPlant.chanpinxiaoshou.ChanPinSellController;
import com.example.ylInside.sellPlant.hetongguanli.HeTongGuanLiBean;
import com.example.ylInside.sellPlant.hetongguanli.HeTongGuanLiController;
import com.example.ylInside.transport.TransportMenuBean;
import com.example.ylInside.warehousing.WarehousingBean;
import com.example.ylInside.warehousing.chengpincangku.ChengPinCangKuBean;
import com.example.ylInside.warehousing.chengpincangku.ChengPinCangKuController;
import com.example.ylInside.warehousing.huowubianma.HuoWuBianMaController;
import com.example.ylInside.warehousing.kucuntongji.KuCunTongJiBean;
import com.example.ylInside.warehousing.kucuntongji.KuCunTongJiController;
import com.example.ylInside.yunshu.caigouyewu.CaiGouYeWuBean;
import com.example.ylInside.yunshu.caigouyewu.CaiGouYeWuController;
import com.example.ylInside.yunshu.qiyunyewu.QiYunYeWuBean;
import com.example.ylInside.yunshu.qiyunyewu.QiYunYeWuController;
import com.example.ylInside.yunshu.sijicheliang.SiJiCheLiangBean;
import com.example.ylInside.yunshu.sijicheliang.SiJiCheLiangController;
import com.example.ylInside.yunshu.xiaoshouyewu.XiaoShouYeWuBean;
import com.example.ylInside.yunshu.xiaoshouyewu.XiaoShouYeWuController;
import com.example.ylInside.yunfeiguanli.FreightController;
import com.example.ylInside.yunfeiguanli.FreightMenuBean;
import com.example.ylInside.zhikongpingtai.ZhiKongPlantBean;
import com.example.ylInside.zhikongpingtai.jiliangguanli.JiLiangGuanLiBean;
import com.example.ylInside.zhikongpingtai.jiliangguanli.JiLiangGuanLiController;
import com.example.ylInside.zhikongpingtai.zhijianguanli.ZhiJianGuanLiBean;
import com.example.ylInside.zhikongpingtai.zhijianguanli.ZhiJianGuanLiController;
import com.example.ylInside.zongheguanli.anbaoguanli.AnBaoGuanLiController;
import com.example.ylInside.zongheguanli.xiaoxizhongxin.XiaoXiZhongXinController;
import com.dorverix.lyklibrary.bean.SunMenuBean;

import java.util.ArrayList;

/**
 * Routes a leaf menu entry to the controller that owns it, keyed by the pair of platform path and
 * entry path. The same pair must appear in both methods below, or an entry gets an icon but no
 * click handler, or a click handler but no icon.
 */
public class MenuUtils {
    /**
     * Throws NullPointerException if plantPath or sunMenuBean.path is null, since equals is called
     * on them directly. A pair that matches no branch does nothing, so a new menu entry stays
     * silent until a branch is added here.
     */
    public static void menuClick(Context context, String plantPath, SunMenuBean sunMenuBean, SunMenuBean fatherMenuBean, SunMenuBean grandFatherMenuBean) {
        //设置一个点击事件
        if (plantPath.equals(WarehousingBean.CCGLPLANT) && sunMenuBean.path.equals(ChengPinCangKuBean.ChengPinCangKu)) {
            // Each branch forwards the parent and grandparent entries rather than the clicked one,
            // so the controller decides what to open from the two levels above the leaf.
            ChengPinCangKuController.setMenuItemClick(fatherMenuBean, grandFatherMenuBean, context);
        } else if (plantPath.equals(WarehousingBean.CCGLPLANT) && sunMenuBean.path.equals("HuoWuBianMa")) {
            // The path is a string literal here and in setIcon, so a rename on the server side has
            // to be matched in both places by hand.
            HuoWuBianMaController.setMenuItemClick(fatherMenuBean, grandFatherMenuBean, context);
        } else if (plantPath.equals(WarehousingBean.CCGLPLANT) && sunMenuBean.path.equals(KuCunTongJiBean.KuCunTongJi)) {
            KuCunTongJiController.setMenuItemClick(fatherMenuBean, grandFatherMenuBean, context);
        } else if (plantPath.equals(ProduceBean.PRODUCEPLANT) && sunMenuBean.path.equals(ProduceBean.ShengChanGuanLi)) {
            // The first matching pair wins. Branches only stay independent as long as no two of
            // them share the same platform and path.
            ProduceController.setMenuItemClick(fatherMenuBean, grandFatherMenuBean, context);
        } else if (plantPath.equals(TransportMenuBean.TRANSPORTPLANT) && sunMenuBean.path.equals(SiJiCheLiangBean.SiJiCheLiang)) {
            SiJiCheLiangController.setMenuItemClick(fatherMenuBean, grandFatherMenuBean, context);
        } else if (plantPath.equals(TransportMenuBean.TRANSPORTPLANT) && sunMenuBean.path.equals(QiYunYeWuBean.ChangNeiDaoYun)) {
            QiYunYeWuController.setMenuItemClick(fatherMenuBean, grandFatherMenuBean, context);
        } else if (plantPath.equals(TransportMenuBean.TRANSPORTPLANT) && sunMenuBean.path.equals(CaiGouYeWuBean.CaiGouYeWu)) {
            CaiGouYeWuController.setMenuItemClick(fatherMenuBean, grandFatherMenuBean, context);
        } else if (plantPath.equals(TransportMenuBean.TRANSPORTPLANT) && sunMenuBean.path.equals(XiaoShouYeWuBean.XiaoShouYeWu)) {
            XiaoShouYeWuController.setMenuItemClick(fatherMenuBean, grandFatherMenuBean, context);
        } else if (plantPath.equals(TransportMenuBean.TRANSPORTPLANT) && sunMenuBean.path.equals(OutTransportMenuBean.ChangWaiYunShu)) {
            OutTransportController.setMenuItemClick(fatherMenuBean, grandFatherMenuBean, context);
        } else if (plantPath.equals(TransportMenuBean.TRANSPORTPLANT) && sunMenuBean.path.equals(FreightMenuBean.YunFeiBaoJiaDan)) {
            FreightController.setMenuItemClick(fatherMenuBean, grandFatherMenuBean, context);
        } else if (plantPath.equals(SellPlantBean.XiaoShouGuanLiPingTai) && sunMenuBean.path.equals(HeTongGuanLiBean.HeTongGuanLi)) {
            HeTongGuanLiController.setMenuItemClick(fatherMenuBean, grandFatherMenuBean, context);
        } else if (plantPath.equals(SellPlantBean.XiaoShouGuanLiPingTai) && sunMenuBean.path.equals(ChanPinSellBean.ChanPinXiaoShou)) {
            ChanPinSellController.setMenuItemClick(fatherMenuBean, grandFatherMenuBean, context);
        } else if (plantPath.equals(ZhiKongPlantBean.ZhiKongGuanLiPingTai) && sunMenuBean.path.equals(JiLiangGuanLiBean.JiLiangGuanLi)) {
            JiLiangGuanLiController.setMenuItemClick(fatherMenuBean, grandFatherMenuBean, context);
        } else if (plantPath.equals(ZhiKongPlantBean.ZhiKongGuanLiPingTai) && sunMenuBean.path.equals(ZhiJianGuanLiBean.ZhiJianGuanLi)) {
            ZhiJianGuanLiController.setMenuItemClick(fatherMenuBean, grandFatherMenuBean, context);
        } else if (plantPath.equals("ZongHeGuanLiPingTai") && sunMenuBean.path.equals("XiaoXiZhongXin")) {
            XiaoXiZhongXinController.setMenuItemClick(fatherMenuBean, grandFatherMenuBean, context);
        } else if (plantPath.equals("ZongHeGuanLiPingTai") && sunMenuBean.path.equals("AnBaoGuanLi")) {
            AnBaoGuanLiController.setMenuItemClick(fatherMenuBean, grandFatherMenuBean, context);
        } else if (plantPath.equals("CaiGouGuanLiPingTai") && sunMenuBean.path.equals("YuanLiaoCaiGou")) {
            YuanLiaoCaiGouController.setMenuItemClick(fatherMenuBean, grandFatherMenuBean, context);
        } else if (plantPath.equals("CaiWuGuanLiPingTai") && sunMenuBean.path.equals("ZiJinGuanLi")) {
            ZiJinGuanLiController.setMenuItemClick(fatherMenuBean, grandFatherMenuBean, context);
        } else if (plantPath.equals("CaiWuGuanLiPingTai") && sunMenuBean.path.equals("FaPiaoGuanLi")) {
            FaPiaoGuanLiController.setMenuItemClick(fatherMenuBean, grandFatherMenuBean, context);
        } else if (plantPath.equals("AnHuanGuanLiPingTai") && sunMenuBean.path.equals("AnQuanGuanLi")) {
            AnQuanGuanLiController.setMenuItemClick(fatherMenuBean, grandFatherMenuBean, context);
        }
    }

    /**
     * Lets the matching controller assign icons across the whole sibling list passed in. Null and
     * no-match rules are the same as in menuClick.
     */
    public static void setIcon(String plantPath, SunMenuBean sunMenuBean, SunMenuBean fatherMenuBean, ArrayList<SunMenuBean> sunMenuBeanArrayList) {
        /*设置图标*/
        if (plantPath.equals(WarehousingBean.CCGLPLANT) && sunMenuBean.path.equals(ChengPinCangKuBean.ChengPinCangKu)) {
            ChengPinCangKuController.setMenuItemIcon(sunMenuBeanArrayList);
        } else if (plantPath.equals(WarehousingBean.CCGLPLANT) && sunMenuBean.path.equals("HuoWuBianMa")) {
            // This is the only controller that also receives the parent entry, so its icons depend
            // on that parent as well as on the list.
            HuoWuBianMaController.setMenuItemIcon(fatherMenuBean, sunMenuBeanArrayList);
        } else if (plantPath.equals(WarehousingBean.CCGLPLANT) && sunMenuBean.path.equals(KuCunTongJiBean.KuCunTongJi)) {
            KuCunTongJiController.setMenuItemIcon(sunMenuBeanArrayList);
        } else if (plantPath.equals(ProduceBean.PRODUCEPLANT) && sunMenuBean.path.equals(ProduceBean.ShengChanGuanLi)) {
            ProduceController.setMenuItemIcon(sunMenuBeanArrayList);
        } else if (plantPath.equals(TransportMenuBean.TRANSPORTPLANT) && sunMenuBean.path.equals(SiJiCheLiangBean.SiJiCheLiang)) {
            SiJiCheLiangController.setMenuItemIcon(sunMenuBeanArrayList);
        } else if (plantPath.equals(TransportMenuBean.TRANSPORTPLANT) && sunMenuBean.path.equals(QiYunYeWuBean.ChangNeiDaoYun)) {
            QiYunYeWuController.setMenuItemIcon(sunMenuBeanArrayList);
        } else if (plantPath.equals(TransportMenuBean.TRANSPORTPLANT) && sunMenuBean.path.equals(CaiGouYeWuBean.CaiGouYeWu)) {
            CaiGouYeWuController.setMenuItemIcon(sunMenuBeanArrayList);
        } else if (plantPath.equals(TransportMenuBean.TRANSPORTPLANT) && sunMenuBean.path.equals(XiaoShouYeWuBean.XiaoShouYeWu)) {
            XiaoShouYeWuController.setMenuItemIcon(sunMenuBeanArrayList);
        } else if (plantPath.equals(TransportMenuBean.TRANSPORTPLANT) && sunMenuBean.path.equals(OutTransportMenuBean.ChangWaiYunShu)) {
            OutTransportController.setMenuItemIcon(sunMenuBeanArrayList);
        } else if (plantPath.equals(TransportMenuBean.TRANSPORTPLANT) && sunMenuBean.path.equals(FreightMenuBean.YunFeiBaoJiaDan)) {
            FreightController.setMenuItemIcon(sunMenuBeanArrayList);
        } else if (plantPath.equals(SellPlantBean.XiaoShouGuanLiPingTai) && sunMenuBean.path.equals(HeTongGuanLiBean.HeTongGuanLi)) {
            HeTongGuanLiController.setMenuItemIcon(sunMenuBeanArrayList);
        } else if (plantPath.equals(SellPlantBean.XiaoShouGuanLiPingTai) && sunMenuBean.path.equals(ChanPinSellBean.ChanPinXiaoShou)) {
            ChanPinSellController.setMenuItemIcon(sunMenuBeanArrayList);
        } else if (plantPath.equals(ZhiKongPlantBean.ZhiKongGuanLiPingTai) && sunMenuBean.path.equals(JiLiangGuanLiBean.JiLiangGuanLi)) {
            JiLiangGuanLiController.setMenuItemIcon(sunMenuBeanArrayList);
        } else if (plantPath.equals(ZhiKongPlantBean.ZhiKongGuanLiPingTai) && sunMenuBean.path.equals(ZhiJianGuanLiBean.ZhiJianGuanLi)) {
            ZhiJianGuanLiController.setMenuItemIcon(sunMenuBeanArrayList);
        } else if (plantPath.equals("ZongHeGuanLiPingTai") && sunMenuBean.path.equals("XiaoXiZhongXin")) {
            XiaoXiZhongXinController.setMenuItemIcon(sunMenuBeanArrayList);
        } else if (plantPath.equals("ZongHeGuanLiPingTai") && sunMenuBean.path.equals("AnBaoGuanLi")) {
            AnBaoGuanLiController.setMenuItemIcon(sunMenuBeanArrayList);
        } else if (plantPath.equals("CaiGouGuanLiPingTai") && sunMenuBean.path.equals("YuanLiaoCaiGou")) {
            YuanLiaoCaiGouController.setMenuItemIcon(sunMenuBeanArrayList);
        } else if (plantPath.equals("CaiWuGuanLiPingTai") && sunMenuBean.path.equals("ZiJinGuanLi")) {
            ZiJinGuanLiController.setMenuItemIcon(sunMenuBeanArrayList);
        } else if (plantPath.equals("CaiWuGuanLiPingTai") && sunMenuBean.path.equals("FaPiaoGuanLi")) {
            FaPiaoGuanLiController.setMenuItemIcon(sunMenuBeanArrayList);
        } else if (plantPath.equals("AnHuanGuanLiPingTai") && sunMenuBean.path.equals("AnQuanGuanLi")) {
            AnQuanGuanLiController.setMenuItemIcon(sunMenuBeanArrayList);
        }
    }
}
