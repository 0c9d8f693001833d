/*
 * Builds a screen of four tabs, each backed by its own fragment, and switches between them by
 * showing one fragment in R.id.tab_fragment and hiding the rest. initView fills tabBeans and hands
 * it to MyTabLayout, then initFragment adds each fragment once, tagged by its TabBean path. A tab
 * tap writes the chosen path into type and calls check. check uses that path both to find the
 * fragment by tag and to post the matching EventBus event, so the newly shown fragment can reload.
 * cuur holds the visible fragment and must stay in step with every show/hide transaction.
 */
package com.example.ylInside.sellPlant.xiaoshouyewu.xiaoshouguanli.qihuoqingdan;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.event.TabFourthEvent;
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.event.TabThirdEvent;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.bean.TabBean;
import com.dorverix.lyklibrary.view.tablayout.MyTabLayout;
import com.dorverix.lyklibrary.view.tablayout.TabFirstSelect;
import com.dorverix.lyklibrary.view.tablayout.TabSelected;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class TiHuoQingDanActivity extends BaseHttpActivity {
    private ArrayList<TabBean> tabBeans;
    private MyTabLayout tab;
    private FragmentManager manager;
    /**
     * Path of the selected tab, which check also uses as the fragment tag to look up, so it only
     * works when it equals one of the TabBean paths.
     */
    private String type = "";
    /**
     * Fragment currently visible; check compares against it to skip a reselect and hides it when
     * switching.
     */
    private Fragment cuur;

    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        SwipeBackHelper.getCurrentPage(context).setSwipeBackEnable(false);
        tabBeans = new ArrayList<>();
        TabBean bean = new TabBean();
        bean.path = "yuanlianjituan";
        bean.name = "北辰控股";
        bean.fragment = new YuanLianJiTuan();
        TabBean bean1 = new TabBean();
        bean1.path = "yuanliangongsi";
        bean1.name = "北辰冶金";
        bean1.fragment = new YuanLianGongSi();
        TabBean bean2 = new TabBean();
        bean2.path = "lengzhagongsi";
        bean2.name = "冷轧分公司";
        bean2.fragment = new LengZhaFenGongSi();
        TabBean bean3 = new TabBean();
        bean3.path = "baoqiangshangmao";
        bean3.name = "安和贸易";
        bean3.fragment = new BaoQiangShangMao();
        // the group tab is listed last
        tabBeans.add(bean1);
        // Insertion order decides which fragment initFragment shows first: index 0 is bean1, so
        // YuanLianGongSi starts visible.
        tabBeans.add(bean2);
        tabBeans.add(bean3);
        tabBeans.add(bean);
        tab = findViewById(R.id.tab_head);
        // The first callback only records the initially selected path without switching, since
        // initFragment already shows index 0; the second records a tap and runs check.
        tab.setTab(tabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String path) {
                type = path;
            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String path) {
                type = path;
                check();
            }
        });
        // Keeps initFragment's tabBeans.get(0) from running on an empty list.
        if (tabBeans.size() != 0) {
            initFragment();
        }
    }

    private void initFragment() {
        // A null savedInstanceState means a fresh start; on recreation the fragment manager
        // restores the tagged fragments itself, so adding them again would create duplicates.
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
            for (int i = 0; i < tabBeans.size(); i++) {
                if (i == 0) {
                    // Each fragment is tagged with its path so check and the restore branch can
                    // find it later; only index 0 is shown.
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path).show(tabBeans.get(i).fragment).commitAllowingStateLoss();
                } else {
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path).hide(tabBeans.get(i).fragment).commitAllowingStateLoss();
                }
            }
            cuur = tabBeans.get(0).fragment;

        } else {
            // After recreation the first tab is selected again, so its fragment shows.
            cuur = getSupportFragmentManager().findFragmentByTag(tabBeans.get(0).path);
            FragmentTransaction restore = getSupportFragmentManager().beginTransaction().show(cuur);
            for (int i = 1; i < tabBeans.size(); i++) {
                restore.hide(getSupportFragmentManager().findFragmentByTag(tabBeans.get(i).path));
            }
            restore.commitAllowingStateLoss();
        }
    }


    /**
     * Example: tapping the tab with path yuanliangongsi finds the YuanLianGongSi fragment, posts
     * TabSecondEvent, shows it, hides cuur, and makes it the new cuur. Reselecting the visible tab
     * returns early with no event and no transaction.
     */
    private void check() {
        android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
        android.support.v4.app.Fragment fragment = fm.findFragmentByTag(type);
        if (cuur == fragment) {
            return;
        }else {
            if (type.equals("yuanlianjituan")){
                EventBus.getDefault().post(new TabFirstEvent());
            }else if (type.equals("yuanliangongsi")){
                EventBus.getDefault().post(new TabSecondEvent());
            }else if (type.equals("lengzhagongsi")){
                EventBus.getDefault().post(new TabThirdEvent());
            }else if (type.equals("baoqiangshangmao")){
                EventBus.getDefault().post(new TabFourthEvent());
            }
        }
        // A path that matches none of the four branches still switches fragments, just without
        // posting an event.
        fm.beginTransaction().show(fragment).hide(cuur).commitAllowingStateLoss();
        cuur = fragment;
    }

    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int type, String result) {

    }

}
