/*
 * Hosts the two contract-lock lists as tabs: a HeTongDaiSuoDing under path "daishen" and a
 * HeTongYiSuoDing under "yishen". initFragment adds both fragments to one container, tagged by
 * their tab path, and shows only the first. Each tab selection then stores the path in type and
 * calls check, which swaps the visible fragment and posts an event so the incoming list can
 * reload. The tab paths must match the fragment tags, because check looks up the target fragment
 * by type.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.suodinghetong;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.event.TabSecondEvent;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.bean.TabBean;
import com.dorverix.lyklibrary.util.KeyBordsUtils;
import com.dorverix.lyklibrary.view.tablayout.MyTabLayout;
import com.dorverix.lyklibrary.view.tablayout.TabFirstSelect;
import com.dorverix.lyklibrary.view.tablayout.TabSelected;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class SuoDingHeTongActivity extends BaseHttpActivity {

    private MyTabLayout tab;
    private FragmentManager manager;
    /**
     * Fragment shown now; check compares the target against it and replaces it after each swap.
     */
    private Fragment cuur;
    /**
     * Path of the selected tab, set by both tab callbacks before any swap.
     */
    private String type = "";
    private ArrayList<TabBean> tabBeans;

    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }

    @Override
    protected void request() {
    }

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);

        tabBeans = new ArrayList<>();
        TabBean tabBean1 = new TabBean();
        tabBean1.path = "daishen";
        tabBean1.name = "待锁定";
        tabBean1.fragment = new HeTongDaiSuoDing();
        TabBean tabBean2 = new TabBean();
        tabBean2.path = "yishen";
        tabBean2.name = "已锁定";
        tabBean2.fragment = new HeTongYiSuoDing();
        tabBeans.add(tabBean1);
        tabBeans.add(tabBean2);

        tab = findViewById(R.id.tab_head);
        tab.setTab(tabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String tag) {
                // The initial selection only records the path; initFragment already shows the
                // first fragment, so no swap is needed.
                type = tag;
            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String tag) {
                type = tag;
                check();
            }
        });
        if (tabBeans.size() != 0) {
            initFragment();
        }
    }

    @Override
    protected void onSuccess(int type, String result) {

    }

    private void initFragment() {
        // After recreation the fragment manager has already restored the fragments, so they are
        // not added again; they are looked up by tag.
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
            for (int i = 0; i < tabBeans.size(); i++) {
                if (i == 0) {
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

    private void check() {
        FragmentManager manager = getSupportFragmentManager();
        Fragment targer = manager.findFragmentByTag(type);
        // Reselecting the tab already shown does nothing, so no event is posted and no reload
        // happens.
        if (cuur == targer) {
            return;
        }
        KeyBordsUtils.hintKeyBoard(context);
        if (type.equals("daishen")) {
            EventBus.getDefault().post(new TabFirstEvent());
        } else if (type.equals("yishen")) {
            // TabSecondEvent makes HeTongYiSuoDing reload its first page each time its tab is
            // opened.
            EventBus.getDefault().post(new TabSecondEvent());
        }

        manager.beginTransaction().show(targer).hide(cuur).commitAllowingStateLoss();
        cuur = targer;
    }
}
