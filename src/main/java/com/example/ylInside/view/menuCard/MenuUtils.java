/*
 * Routes menu actions to per-section controllers. Each method picks a controller by two keys: the
 * plant path and the path of the selected tab. It then passes the lower menu levels on to that
 * controller's static method. menuClick forwards the clicked card and leaf, plus the Context.
 * setIcon forwards the list of leaf entries. Both methods test the same twenty plant/tab pairs in
 * the same order, so a new section needs a branch in each. Nothing is stored between calls; every
 * call works only from its arguments.
 */
package com.example.ylInside.view.menuCard;

import android.content.Context;

import com.example.ylInside.anhuanguanli.AnHuanGuanLiBean;
import com.example.ylInside.anhuanguanli.anquanguanli.AnQuanGuanLiBean;
import com.example.ylInside.anhuanguanli.anquanguanli.AnQuanGuanLiController;
import com.example.ylInside.buyPlant.BuyPlantBean;
import com.example.ylInside.buyPlant.yuanliancaigou.YuanLiaoCaiGouBean;
import com.example.ylInside.buyPlant.yuanliancaigou.YuanLiaoCaiGouController;
import com.example.ylInside.caiwuguanli.CaiWuGuanLiBean;
import com.example.ylInside.caiwuguanli.fapiaoguanli.FaPiaoGuanLiBean;
import com.example.ylInside.caiwuguanli.fapiaoguanli.FaPiaoGuanLiController;
import com.example.ylInside.caiwuguanli.zijinguanli.ZiJinGuanLiBean;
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
import com.example.ylInside.warehousing.huowubianma.HuoWuBianMaBean;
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
import com.example.ylInside.zongheguanli.ZongHeGuanLiBean;
import com.example.ylInside.zongheguanli.anbaoguanli.AnBaoGuanLiBean;
import com.example.ylInside.zongheguanli.anbaoguanli.AnBaoGuanLiController;
import com.example.ylInside.zongheguanli.xiaoxizhongxin.XiaoXiZhongXinBean;
import com.example.ylInside.zongheguanli.xiaoxizhongxin.XiaoXiZhongXinController;
import com.dorverix.lyklibrary.bean.SunMenuBean;

import java.util.ArrayList;

/**
 * Stateless holder of two static dispatch methods; it has no fields and needs no instance.
 */
public class MenuUtils {
    /**
     * Throws NullPointerException if plantPath or tabMenu.path is null, since equals is called
     * on them directly. A pair that matches no branch does nothing, so a new menu entry stays
     * silent until a branch is added here.
     */
    public static void menuClick(Context context, String plantPath, SunMenuBean tabMenu, SunMenuBean cardMenu, SunMenuBean leafMenu) {
        //设置一个点击事件
        if (plantPath.equals(WarehousingBean.CCGLPLANT) && tabMenu.path.equals(ChengPinCangKuBean.ChengPinCangKu)) {
            // Each branch forwards the card entry and the clicked leaf under it, so the controller
            // decides what to open from those two levels.
            ChengPinCangKuController.setMenuItemClick(cardMenu, leafMenu, context);
        } else if (plantPath.equals(WarehousingBean.CCGLPLANT) && tabMenu.path.equals(HuoWuBianMaBean.HuoWuBianMa)) {
            // Worked case: plantPath equal to "CangChuGuanLiPingTai" with tabMenu.path equal to
            // KuCunTongJiBean.KuCunTongJi fails the first two tab tests, matches this chain's
            // third branch and stops there. Because this is an else-if chain, the first pair that
            // matches wins. If two tab constants under one plant held the same string, the later
            // branch would never run.
            HuoWuBianMaController.setMenuItemClick(cardMenu, leafMenu, context);
        } else if (plantPath.equals(WarehousingBean.CCGLPLANT) && tabMenu.path.equals(KuCunTongJiBean.KuCunTongJi)) {
            KuCunTongJiController.setMenuItemClick(cardMenu, leafMenu, context);
        } else if (plantPath.equals(ProduceBean.PRODUCEPLANT) && tabMenu.path.equals(ProduceBean.ShengChanGuanLi)) {
            // The produce plant has a single tab, and both of its constants come from ProduceBean.
            ProduceController.setMenuItemClick(cardMenu, leafMenu, context);
        } else if (plantPath.equals(TransportMenuBean.TRANSPORTPLANT) && tabMenu.path.equals(SiJiCheLiangBean.SiJiCheLiang)) {
            // The transport plant owns six of the twenty branches. Its tab constants come from
            // four beans in the yunshu packages and from the separate outTransport and
            // yunfeiguanli beans.
            SiJiCheLiangController.setMenuItemClick(cardMenu, leafMenu, context);
        } else if (plantPath.equals(TransportMenuBean.TRANSPORTPLANT) && tabMenu.path.equals(QiYunYeWuBean.ChangNeiDaoYun)) {
            QiYunYeWuController.setMenuItemClick(cardMenu, leafMenu, context);
        } else if (plantPath.equals(TransportMenuBean.TRANSPORTPLANT) && tabMenu.path.equals(CaiGouYeWuBean.CaiGouYeWu)) {
            CaiGouYeWuController.setMenuItemClick(cardMenu, leafMenu, context);
        } else if (plantPath.equals(TransportMenuBean.TRANSPORTPLANT) && tabMenu.path.equals(XiaoShouYeWuBean.XiaoShouYeWu)) {
            XiaoShouYeWuController.setMenuItemClick(cardMenu, leafMenu, context);
        } else if (plantPath.equals(TransportMenuBean.TRANSPORTPLANT) && tabMenu.path.equals(OutTransportMenuBean.ChangWaiYunShu)) {
            // The tab constant for this branch lives in OutTransportMenuBean, but the plant test
            // still uses TransportMenuBean's path.
            OutTransportController.setMenuItemClick(cardMenu, leafMenu, context);
        } else if (plantPath.equals(TransportMenuBean.TRANSPORTPLANT) && tabMenu.path.equals(FreightMenuBean.YunFeiBaoJiaDan)) {
            FreightController.setMenuItemClick(cardMenu, leafMenu, context);
        } else if (plantPath.equals(SellPlantBean.XiaoShouGuanLiPingTai) && tabMenu.path.equals(HeTongGuanLiBean.HeTongGuanLi)) {
            // The sales plant pairs with two tabs, contract and product sales, and each goes to
            // its own controller.
            HeTongGuanLiController.setMenuItemClick(cardMenu, leafMenu, context);
        } else if (plantPath.equals(SellPlantBean.XiaoShouGuanLiPingTai) && tabMenu.path.equals(ChanPinSellBean.ChanPinXiaoShou)) {
            ChanPinSellController.setMenuItemClick(cardMenu, leafMenu, context);
        } else if (plantPath.equals(ZhiKongPlantBean.ZhiKongGuanLiPingTai) && tabMenu.path.equals(JiLiangGuanLiBean.JiLiangGuanLi)) {
            JiLiangGuanLiController.setMenuItemClick(cardMenu, leafMenu, context);
        } else if (plantPath.equals(ZhiKongPlantBean.ZhiKongGuanLiPingTai) && tabMenu.path.equals(ZhiJianGuanLiBean.ZhiJianGuanLi)) {
            ZhiJianGuanLiController.setMenuItemClick(cardMenu, leafMenu, context);
        } else if (plantPath.equals(ZongHeGuanLiBean.ZongHeGuanLiPingTai) && tabMenu.path.equals(XiaoXiZhongXinBean.XiaoXiZhongXin)) {
            XiaoXiZhongXinController.setMenuItemClick(cardMenu, leafMenu, context);
        } else if (plantPath.equals(ZongHeGuanLiBean.ZongHeGuanLiPingTai) && tabMenu.path.equals(AnBaoGuanLiBean.AnBaoGuanLi)) {
            AnBaoGuanLiController.setMenuItemClick(cardMenu, leafMenu, context);
        } else if (plantPath.equals(BuyPlantBean.CaiGouGuanLiPingTai) && tabMenu.path.equals(YuanLiaoCaiGouBean.YuanLiaoCaiGou)) {
            // The purchasing plant has only this one tab here, so any other tab under it does
            // nothing.
            YuanLiaoCaiGouController.setMenuItemClick(cardMenu, leafMenu, context);
        } else if (plantPath.equals(CaiWuGuanLiBean.CaiWuGuanLiPingTai) && tabMenu.path.equals(ZiJinGuanLiBean.ZiJinGuanLi)) {
            ZiJinGuanLiController.setMenuItemClick(cardMenu, leafMenu, context);
        } else if (plantPath.equals(CaiWuGuanLiBean.CaiWuGuanLiPingTai) && tabMenu.path.equals(FaPiaoGuanLiBean.FaPiaoGuanLi)) {
            FaPiaoGuanLiController.setMenuItemClick(cardMenu, leafMenu, context);
        } else if (plantPath.equals(AnHuanGuanLiBean.AnHuanGuanLiPingTai) && tabMenu.path.equals(AnQuanGuanLiBean.AnQuanGuanLi)) {
            // This is the final branch. A plant/tab pair that matches nothing falls out of the
            // chain with no call and no error.
            AnQuanGuanLiController.setMenuItemClick(cardMenu, leafMenu, context);
        }
    }

    /**
     * Icon setup mirrors menuClick's pairs and order but takes no Context. The leafMenus list
     * reference goes straight to the controller, so any change the controller makes appears in the
     * caller's list. Because && short-circuits, tabMenu.path is read only after a plant test
     * passes. A plantPath that matches no plant therefore returns without touching tabMenu.
     */
    public static void setIcon(String plantPath, SunMenuBean tabMenu, SunMenuBean cardMenu, ArrayList<SunMenuBean> leafMenus) {
        /*设置图标*/
        if (plantPath.equals(WarehousingBean.CCGLPLANT) && tabMenu.path.equals(ChengPinCangKuBean.ChengPinCangKu)) {
            // Most branches hand over only leafMenus; cardMenu is not passed, so those controllers
            // cannot see which card the leaves belong to.
            ChengPinCangKuController.setMenuItemIcon(leafMenus);
        } else if (plantPath.equals(WarehousingBean.CCGLPLANT) && tabMenu.path.equals(HuoWuBianMaBean.HuoWuBianMa)) {
            // This is the one branch that passes cardMenu along with the leaves, so
            // HuoWuBianMaController's icon method takes a different parameter list from the
            // others.
            HuoWuBianMaController.setMenuItemIcon(cardMenu, leafMenus);
        } else if (plantPath.equals(WarehousingBean.CCGLPLANT) && tabMenu.path.equals(KuCunTongJiBean.KuCunTongJi)) {
            KuCunTongJiController.setMenuItemIcon(leafMenus);
        } else if (plantPath.equals(ProduceBean.PRODUCEPLANT) && tabMenu.path.equals(ProduceBean.ShengChanGuanLi)) {
            ProduceController.setMenuItemIcon(leafMenus);
        } else if (plantPath.equals(TransportMenuBean.TRANSPORTPLANT) && tabMenu.path.equals(SiJiCheLiangBean.SiJiCheLiang)) {
            SiJiCheLiangController.setMenuItemIcon(leafMenus);
        } else if (plantPath.equals(TransportMenuBean.TRANSPORTPLANT) && tabMenu.path.equals(QiYunYeWuBean.ChangNeiDaoYun)) {
            QiYunYeWuController.setMenuItemIcon(leafMenus);
        } else if (plantPath.equals(TransportMenuBean.TRANSPORTPLANT) && tabMenu.path.equals(CaiGouYeWuBean.CaiGouYeWu)) {
            CaiGouYeWuController.setMenuItemIcon(leafMenus);
        } else if (plantPath.equals(TransportMenuBean.TRANSPORTPLANT) && tabMenu.path.equals(XiaoShouYeWuBean.XiaoShouYeWu)) {
            XiaoShouYeWuController.setMenuItemIcon(leafMenus);
        } else if (plantPath.equals(TransportMenuBean.TRANSPORTPLANT) && tabMenu.path.equals(OutTransportMenuBean.ChangWaiYunShu)) {
            OutTransportController.setMenuItemIcon(leafMenus);
        } else if (plantPath.equals(TransportMenuBean.TRANSPORTPLANT) && tabMenu.path.equals(FreightMenuBean.YunFeiBaoJiaDan)) {
            // The freight tab sits under the transport plant, as it does in menuClick.
            FreightController.setMenuItemIcon(leafMenus);
        } else if (plantPath.equals(SellPlantBean.XiaoShouGuanLiPingTai) && tabMenu.path.equals(HeTongGuanLiBean.HeTongGuanLi)) {
            HeTongGuanLiController.setMenuItemIcon(leafMenus);
        } else if (plantPath.equals(SellPlantBean.XiaoShouGuanLiPingTai) && tabMenu.path.equals(ChanPinSellBean.ChanPinXiaoShou)) {
            ChanPinSellController.setMenuItemIcon(leafMenus);
        } else if (plantPath.equals(ZhiKongPlantBean.ZhiKongGuanLiPingTai) && tabMenu.path.equals(JiLiangGuanLiBean.JiLiangGuanLi)) {
            JiLiangGuanLiController.setMenuItemIcon(leafMenus);
        } else if (plantPath.equals(ZhiKongPlantBean.ZhiKongGuanLiPingTai) && tabMenu.path.equals(ZhiJianGuanLiBean.ZhiJianGuanLi)) {
            ZhiJianGuanLiController.setMenuItemIcon(leafMenus);
        } else if (plantPath.equals(ZongHeGuanLiBean.ZongHeGuanLiPingTai) && tabMenu.path.equals(XiaoXiZhongXinBean.XiaoXiZhongXin)) {
            XiaoXiZhongXinController.setMenuItemIcon(leafMenus);
        } else if (plantPath.equals(ZongHeGuanLiBean.ZongHeGuanLiPingTai) && tabMenu.path.equals(AnBaoGuanLiBean.AnBaoGuanLi)) {
            AnBaoGuanLiController.setMenuItemIcon(leafMenus);
        } else if (plantPath.equals(BuyPlantBean.CaiGouGuanLiPingTai) && tabMenu.path.equals(YuanLiaoCaiGouBean.YuanLiaoCaiGou)) {
            // The purchasing-plant branch passes just the leaf list, like most other branches.
            YuanLiaoCaiGouController.setMenuItemIcon(leafMenus);
        } else if (plantPath.equals(CaiWuGuanLiBean.CaiWuGuanLiPingTai) && tabMenu.path.equals(ZiJinGuanLiBean.ZiJinGuanLi)) {
            ZiJinGuanLiController.setMenuItemIcon(leafMenus);
        } else if (plantPath.equals(CaiWuGuanLiBean.CaiWuGuanLiPingTai) && tabMenu.path.equals(FaPiaoGuanLiBean.FaPiaoGuanLi)) {
            FaPiaoGuanLiController.setMenuItemIcon(leafMenus);
        } else if (plantPath.equals(AnHuanGuanLiBean.AnHuanGuanLiPingTai) && tabMenu.path.equals(AnQuanGuanLiBean.AnQuanGuanLi)) {
            // If nothing matches, leafMenus is left untouched and the caller keeps whatever icons
            // the entries already had.
            AnQuanGuanLiController.setMenuItemIcon(leafMenus);
        }
    }
}
