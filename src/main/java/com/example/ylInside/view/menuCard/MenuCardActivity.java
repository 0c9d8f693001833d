/*
 * Shows one top-level menu, chosen by the "menuName" intent extra, as a bottom tab bar with one
 * tab per child entry and a column of MenuCard views above it for the selected tab. initView
 * builds the tabs and the selection listener, and request loads the first tab. On each tab change,
 * addTabView builds the cards at once, except for the message centre tab: it first fetches a
 * warning count under request code 0, and onSuccess builds its cards. currentIndex is read by the
 * reply handler and by the RefreshNumEvent handler.
 */
package com.example.ylInside.view.menuCard;

import android.view.View;
import android.widget.LinearLayout;

import com.example.ylInside.R;
import com.example.ylInside.caiwuguanli.CaiWuGuanLiBean;
import com.example.ylInside.caiwuguanli.fapiaoguanli.FaPiaoGuanLiBean;
import com.example.ylInside.caiwuguanli.zijinguanli.ZiJinGuanLiBean;
import com.example.ylInside.event.RefreshNumEvent;
import com.example.ylInside.sellPlant.SellPlantBean;
import com.example.ylInside.sellPlant.chanpinxiaoshou.ChanPinSellBean;
import com.example.ylInside.sellPlant.hetongguanli.HeTongGuanLiBean;
import com.example.ylInside.transport.TransportMenuBean;
import com.example.ylInside.utils.rule.RuleUtils;
import com.example.ylInside.warehousing.WarehousingBean;
import com.example.ylInside.warehousing.chengpincangku.ChengPinCangKuBean;
import com.example.ylInside.yunshu.caigouyewu.CaiGouYeWuBean;
import com.example.ylInside.yunshu.qiyunyewu.QiYunYeWuBean;
import com.example.ylInside.yunshu.xiaoshouyewu.XiaoShouYeWuBean;
import com.example.ylInside.zhikongpingtai.ZhiKongPlantBean;
import com.example.ylInside.zhikongpingtai.jiliangguanli.JiLiangGuanLiBean;
import com.example.ylInside.zhikongpingtai.zhijianguanli.ZhiJianGuanLiBean;
import com.example.ylInside.zongheguanli.ZongHeGuanLiBean;
import com.example.ylInside.zongheguanli.anbaoguanli.AnBaoGuanLiBean;
import com.example.ylInside.zongheguanli.xiaoxizhongxin.XiaoXiZhongXinBean;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.bean.SunMenuBean;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.tab.XYTab;
import com.dorverix.lyklibrary.view.tab.XYTabLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public class MenuCardActivity extends BaseHttpActivity {

    /**
     * Container for the current tab's cards. It is cleared before each rebuild.
     */
    private LinearLayout menuLayout;
    /**
     * One entry per tab. Each entry's children become cards, and their children become grid items.
     */
    private ArrayList<SunMenuBean> sunMenuBeans;
    /**
     * Index of the selected tab. It starts at 0 to match the tab that request loads first.
     */
    private int currentIndex = 0;
    private String menuName;

    @Override
    protected void onSuccess(int requestCode, String response) {
        switch (requestCode) {
            case 0:
                // The count string taken from the reply. If it is empty, no cards are added and
                // the layout stays cleared, as getYuJingNum left it.
                String d = FastJsonUtils.getJsonStr(response);
                if (StringUtil.isNotEmpty(d) && checkIsXxzx(sunMenuBeans.get(currentIndex))) {
                    // This uses currentIndex at reply time; a reply that arrives after the message
                    // centre tab is left adds no cards, and each reply replaces the existing ones.
                    final SunMenuBean sunMenuBean = sunMenuBeans.get(currentIndex);
                    menuLayout.removeAllViews();

                    // Each card-level entry of the current tab becomes one MenuCard.
                    for (final SunMenuBean fMenu : sunMenuBean.children) {
                        // Runs before the card and its adapter are built, so the adapter reads the
                        // grid items only after this call.
                        MenuUtils.setIcon(menuName, sunMenuBean, fMenu, fMenu.children);
                        // Only the JiLiangYuJing item under the YuJingTiXing card receives the
                        // count. MenuCardAdapter shows a non-empty ovalNum as that item's badge,
                        // so a reply count of "3" shows 3 on it.
                        for (SunMenuBean bean2 : fMenu.children) {
                            if (fMenu.path.equals(XiaoXiZhongXinBean.YuJingTiXing)) {
                                if (bean2.path.equals(XiaoXiZhongXinBean.JiLiangYuJing)) {
                                    bean2.ovalNum = d;
                                }
                            }
                        }
                        MenuCard menuCard = new MenuCard(context);
                        // The position comes from the MenuCardAdapter built on fMenu.children, so
                        // it indexes that same list.
                        menuCard.setMenu(fMenu, new MenuItemClick() {
                            @Override
                            public void click(int position) {
                                MenuUtils.menuClick(context, menuName, sunMenuBean,
                                        fMenu, fMenu.children.get(position));
                            }
                        });


                        menuLayout.addView(menuCard);
                    }
                }

                break;
        }
    }

    @Override
    protected void request() {
        // Loads only the first tab, and an empty menu list loads nothing. If the first tab is the
        // message centre, its cards appear only after the count reply.
        if (sunMenuBeans.size() != 0 && checkIsXxzx(sunMenuBeans.get(0))) {
            getYuJingNum(sunMenuBeans.get(0));
        } else if (sunMenuBeans.size() != 0) {
            addTabView(sunMenuBeans.get(0));
        }

    }

    /**
     * EventBus calls this on the main thread for each posted RefreshNumEvent. The count is fetched
     * again only while the current tab is the message centre, and the reply rebuilds that tab's
     * cards.
     */
    public void onEventMainThread(RefreshNumEvent event) {
        if (sunMenuBeans.size() != 0) {
            if (checkIsXxzx(sunMenuBeans.get(currentIndex))) {
                getYuJingNum(sunMenuBeans.get(currentIndex));
            }
        }
    }


    /**
     * Sets the title and clears the cards at once, then sends the count request with fixed
     * parameters under request code 0, which onSuccess handles.
     */
    private void getYuJingNum(SunMenuBean sunMenuBean) {
        setTitleStr(sunMenuBean.name);
        menuLayout.removeAllViews();
        HashMap<String, Object> params = new HashMap<>();
        params.put("yjlb", "01");
        params.put("flag", "0");
        params.put("userId", "");

        get(0, AppConst.SYSLOGFLOWYJGETDATASSIZE, params);
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so refresh events reach the activity only
        // between those two calls.
        EventBus.getDefault().register(this);
        menuName = getIntent().getStringExtra("menuName");
        // The menu returned for menuName must be non-null, since its children are read at once and
        // drive both the tabs and the cards.
        sunMenuBeans = RuleUtils.getMenu(menuName).children;

        menuLayout = findViewById(R.id.menu_card_layout);


        XYTabLayout bottomBar = findViewById(R.id.menu_card_bottomBar);
        View shadel = findViewById(R.id.menu_card_shadle);
        // With a single entry there is no other tab to switch to, so the tab bar and the
        // menu_card_shadle view are hidden. request still loads that one entry.
        if (sunMenuBeans.size() == 1) {
            bottomBar.setVisibility(View.GONE);
            shadel.setVisibility(View.GONE);
        } else {
            bottomBar.setVisibility(View.VISIBLE);
            shadel.setVisibility(View.VISIBLE);
            // Tabs are added in list order, so a tab's position equals its index in sunMenuBeans.
            // The selection listener relies on this.
            for (SunMenuBean bean : sunMenuBeans) {
                int fImage, sImage;
                // Picks the two icons passed to XYTab from the menu name and the entry's path. Any
                // pair not matched here falls back to abeyance_f and abeyance_t.
                if (menuName.equals(TransportMenuBean.TRANSPORTPLANT)) {
                    if (bean.path.equals(QiYunYeWuBean.ChangNeiDaoYun)) {
                        //厂内倒运
                        fImage = R.drawable.cndy_f;
                        sImage = R.drawable.cndy_t;
                    } else if (bean.path.equals(CaiGouYeWuBean.CaiGouYeWu)) {
                        //采购业务
                        fImage = R.drawable.cgyw_f;
                        sImage = R.drawable.cgyw_t;
                    } else if (bean.path.equals(XiaoShouYeWuBean.XiaoShouYeWu)) {
                        //销售业务
                        fImage = R.drawable.xsyw_f;
                        sImage = R.drawable.xsyw_t;
                    } else {
                        fImage = R.drawable.abeyance_f;
                        sImage = R.drawable.abeyance_t;
                    }
                } else if (menuName.equals(ZhiKongPlantBean.ZhiKongGuanLiPingTai)) {
                    if (bean.path.equals(ZhiJianGuanLiBean.ZhiJianGuanLi)) {
                        //质检管理
                        fImage = R.drawable.zjgl_f;
                        sImage = R.drawable.zjgl_t;
                    } else if (bean.path.equals(JiLiangGuanLiBean.JiLiangGuanLi)) {
                        //计量管理
                        fImage = R.drawable.jlgl_f;
                        sImage = R.drawable.jlgl_t;
                    } else {
                        fImage = R.drawable.abeyance_f;
                        sImage = R.drawable.abeyance_t;
                    }
                } else if (menuName.equals(SellPlantBean.XiaoShouGuanLiPingTai)) {
                    if (bean.path.equals(ChanPinSellBean.ChanPinXiaoShou)) {
                        //产品销售
                        fImage = R.drawable.cpxs_f;
                        sImage = R.drawable.cpxs_t;
                    } else if (bean.path.equals(HeTongGuanLiBean.HeTongGuanLi)) {
                        //合同管理
                        fImage = R.drawable.abeyance_f;
                        sImage = R.drawable.abeyance_t;
                    } else {
                        fImage = R.drawable.abeyance_f;
                        sImage = R.drawable.abeyance_t;
                    }
                } else if (menuName.equals(ZongHeGuanLiBean.ZongHeGuanLiPingTai)) {
                    if (bean.path.equals(AnBaoGuanLiBean.AnBaoGuanLi)) {
                        //安保管理
                        fImage = R.drawable.anbaoguanli_f;
                        sImage = R.drawable.anbaoguanli_t;
                    } else if (bean.path.equals(XiaoXiZhongXinBean.XiaoXiZhongXin)) {
                        //消息中心
                        fImage = R.drawable.xiaoxizhongxin_f;
                        sImage = R.drawable.xiaoxizhongxin_t;
                    } else {
                        fImage = R.drawable.abeyance_f;
                        sImage = R.drawable.abeyance_t;
                    }
                } else if (menuName.equals(CaiWuGuanLiBean.CaiWuGuanLiPingTai)) {
                    if (bean.path.equals(ZiJinGuanLiBean.ZiJinGuanLi)) {
                        //资金管理
                        fImage = R.drawable.zijinguanli_f;
                        sImage = R.drawable.zijinguanli_t;
                    } else if (bean.path.equals(FaPiaoGuanLiBean.FaPiaoGuanLi)) {
                        //发票管理
                        fImage = R.drawable.fapiaoguanli_f;
                        sImage = R.drawable.fapiaoguanli_t;
                    } else {
                        fImage = R.drawable.abeyance_f;
                        sImage = R.drawable.abeyance_t;
                    }
                } else if (menuName.equals(WarehousingBean.CCGLPLANT)) {
                    if (bean.path.equals(ChengPinCangKuBean.ChengPinCangKu)) {
                        //成品仓库
                        fImage = R.drawable.chengpincangku_f;
                        sImage = R.drawable.chengpincangku_t;
                    } else {
                        fImage = R.drawable.abeyance_f;
                        sImage = R.drawable.abeyance_t;
                    }
                } else {
                    fImage = R.drawable.abeyance_f;
                    sImage = R.drawable.abeyance_t;
                }

                // The icons are paired with the gray and blue colours, and the entry's name
                // becomes the tab label.
                XYTab tab = new XYTab(
                        fImage, sImage, R.color.gray_color, R.color.blue_color, bean.name);
                bottomBar.addTab(tab);
            }
            bottomBar.setOnSelectListener(new XYTabLayout.OnSelectListener() {
                @Override
                public void onSelected(int pos, XYTab tab) {

                    // Reselecting the current tab neither rebuilds its cards nor re-fetches the
                    // count.
                    if (currentIndex == pos) {
                        return;//如果index没变，return
                    }
                    // Updated before loading, so that a count reply for this tab passes the check
                    // in onSuccess.
                    currentIndex = pos;

                    if (checkIsXxzx(sunMenuBeans.get(pos))) {
                        getYuJingNum(sunMenuBeans.get(pos));
                    } else {
                        addTabView(sunMenuBeans.get(pos));
                    }


                }
            });
            bottomBar.setTextSize(14).show();
        }
    }

    /**
     * Builds a tab's cards synchronously: it sets the title, clears the old cards and adds one
     * MenuCard per child. Icon handling and click routing match the message centre path in
     * onSuccess, but no count is set.
     */
    private void addTabView(SunMenuBean sunMenuBean) {
        setTitleStr(sunMenuBean.name);
        menuLayout.removeAllViews();
        for (final SunMenuBean fMenu : sunMenuBean.children) {
            MenuUtils.setIcon(menuName, sunMenuBean, fMenu, fMenu.children);
            MenuCard menuCard = new MenuCard(context);
            menuCard.setMenu(fMenu, new MenuItemClick() {
                @Override
                public void click(int position) {
                    MenuUtils.menuClick(context, menuName, sunMenuBean,
                            fMenu, fMenu.children.get(position));
                }
            });

            menuLayout.addView(menuCard);
        }
    }

    /**
     * True only for the XiaoXiZhongXin entry under the ZongHeGuanLiPingTai menu. The same path
     * under another menuName is built directly, without a count request.
     */
    private boolean checkIsXxzx(SunMenuBean sunMenuBean) {
        return menuName.equals(ZongHeGuanLiBean.ZongHeGuanLiPingTai)
                && sunMenuBean.path.equals(XiaoXiZhongXinBean.XiaoXiZhongXin);
    }

    @Override
    protected int getContentView() {
        // This layout must contain menu_card_layout, menu_card_bottomBar and menu_card_shadle,
        // which initView looks up.
        return R.layout.activity_warehousing;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
