/*
 * Shows one contract in two tabs, basic information and goods, each a fragment given the same
 * "bean" extra from the launching intent. Both fragments are added once to one container, tagged
 * with their tab path, and switching tabs only shows one and hides the other. Before a switch it
 * posts STabFirstEvent or STabSecondEvent, which the two fragments listen for to reload their
 * data. The field cuur must always point at the fragment on screen, because check hides whatever
 * it holds.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.dingdanguanli.bainji;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.example.ylInside.R;
import com.example.ylInside.event.STabFirstEvent;
import com.example.ylInside.event.STabSecondEvent;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.bean.TabBean;
import com.dorverix.lyklibrary.util.KeyBordsUtils;
import com.dorverix.lyklibrary.view.tablayout.MyTabLayout;
import com.dorverix.lyklibrary.view.tablayout.TabFirstSelect;
import com.dorverix.lyklibrary.view.tablayout.TabSelected;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

//编辑界面
public class HeTongBianJi extends BaseHttpActivity {

    private MyTabLayout zcdTab;
    private ArrayList<TabBean> tabBeans;
    private FragmentManager manager;
    /**
     * Path of the selected tab; it doubles as the fragment tag that check looks up.
     */
    private String type = "";
    /**
     * Fragment currently shown; check hides it and then points it at the newly shown one.
     */
    private Fragment cuur;

    /**
     * Empty: the activity loads nothing itself, and each tab fetches its own data.
     */
    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int what, String info) {

    }

    @Override
    protected void initView() {
        setTitleStr("订单合同详情");
        tabBeans = new ArrayList<>();
        Bundle bundle = new Bundle();
        // Both tabs share this one bundle, so both read the same contract row under "bean".
        bundle.putSerializable("bean", getIntent().getSerializableExtra("bean"));
        TabBean tab1 = new TabBean();
        tab1.path = "jbxx";
        tab1.name = "基本信息";
        tab1.fragment = new HeTongJiBenXinxi();
        tab1.fragment.setArguments(bundle);

        TabBean tab2 = new TabBean();
        tab2.path = "hwxx";
        tab2.name = "货物信息";
        tab2.fragment = new BianJiHuoWu();
        tab2.fragment.setArguments(bundle);

        tabBeans.add(tab1);
        tabBeans.add(tab2);

        zcdTab = findViewById(R.id.tab_head);
        // The first-select callback only records the path, while a later selection also runs check
        // to swap the fragments.
        zcdTab.setTab(tabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String firstPath) {
                type = firstPath;
            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String path) {
                type = path;
                check();
            }
        });
        if (tabBeans.size() != 0) {
            initFragment();
        }
    }

    private void initFragment() {
        if (savedInstanceState == null) {
            // On a fresh start each fragment is added in its own transaction, the first shown and
            // the rest hidden, with tags equal to the tab paths so check can find them later.
            manager = getSupportFragmentManager();
            for (int i = 0; i < tabBeans.size(); i++) {
                if (i == 0) {
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path)
                            .show(tabBeans.get(i).fragment)
                            .commitAllowingStateLoss();
                } else {
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path)
                            .hide(tabBeans.get(i).fragment)
                            .commitAllowingStateLoss();
                }
            }
            cuur = tabBeans.get(0).fragment;
        } else {
            // After recreation the first tab is selected again, so its fragment shows.
            cuur = getSupportFragmentManager().findFragmentByTag(tabBeans.get(0).path);
            // The fragments the system restored are reused by tag; the new instances built in
            // initView are never added in this branch.
            FragmentTransaction restore = getSupportFragmentManager().beginTransaction().show(cuur);
            for (int i = 1; i < tabBeans.size(); i++) {
                restore.hide(getSupportFragmentManager().findFragmentByTag(tabBeans.get(i).path));
            }
            restore.commitAllowingStateLoss();
        }
    }

    private void check() {
        FragmentManager manager2 = getSupportFragmentManager();
        Fragment f = manager2.findFragmentByTag(type);
        // Tapping the tab already on screen returns here, so no event is posted and nothing
        // reloads.
        if (cuur == f) return;
        KeyBordsUtils.hintKeyBoard(context);
        // The event is posted before the show, so the fragment starts its reload as it appears;
        // choosing "hwxx", for example, posts STabSecondEvent and BianJiHuoWu refetches its list.
        if (type.equals("jbxx")) {
            EventBus.getDefault().post(new STabFirstEvent());
        } else if (type.equals("hwxx")) {
            EventBus.getDefault().post(new STabSecondEvent());
        }

        manager2.beginTransaction().show(f).hide(cuur).commitAllowingStateLoss();
        cuur = f;
    }

    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }
}
