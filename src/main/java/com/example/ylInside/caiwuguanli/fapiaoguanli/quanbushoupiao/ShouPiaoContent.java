/*
 * Hosts two tab fragments: ShouPiaoXinXi under path jbxx and ShouPiaoUseMingXi under path symx.
 * Both are given the same Bundle, which carries the serializable "bean" extra from the intent.
 * initView builds the tab list and wires MyTabLayout callbacks that record the selected path in
 * type. initFragment then adds the fragments, or on recreation finds them again by their path
 * tags. On a tab change, check posts TabFirstEvent or TabSecondEvent so the chosen fragment
 * reloads, then shows it and hides the previous one. The activity makes no requests of its own.
 */
package com.example.ylInside.caiwuguanli.fapiaoguanli.quanbushoupiao;

import android.os.Bundle;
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

/**
 * 发票详情
 */
public class ShouPiaoContent extends BaseHttpActivity {
    private ArrayList<TabBean> tabBeans;
    private MyTabLayout tabLayout;
    /**
     * The fragment now shown. check compares against it and hides it when another tab is chosen.
     */
    private Fragment cuur;

    private FragmentManager manager;

    /**
     * Path of the selected tab, which is also the fragment tag that check looks up.
     */
    private String type = "";

    @Override
    protected void initView() {
        setTitleStr("发票详情");
        tabBeans = new ArrayList<>();

        // One Bundle is shared by both fragments, so both read the same bean map.
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", getIntent().getSerializableExtra("bean"));

        TabBean tabbeanOne = new TabBean();
        tabbeanOne.path = "jbxx";
        tabbeanOne.name = "基本信息";
        tabbeanOne.fragment = new ShouPiaoXinXi();
        tabbeanOne.fragment.setArguments(bundle);

        TabBean tabbeanTwo = new TabBean();
        tabbeanTwo.path = "symx";
        tabbeanTwo.name = "使用明细";
        tabbeanTwo.fragment = new ShouPiaoUseMingXi();
        tabbeanTwo.fragment.setArguments(bundle);

        tabBeans.add(tabbeanOne);
        tabBeans.add(tabbeanTwo);

        tabLayout = findViewById(R.id.tab_head);
        tabLayout.setTab(tabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String path) {
                // The first selection only records the path and does not call check, so no event
                // is posted for it.
                type = path;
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

    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }

    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int what, String json) {
        switch (what) {
            default:

                break;
        }
    }

    private void initFragment() {
        // savedInstanceState is null on a fresh start. Each fragment is added to tab_fragment with
        // its path as tag, the first shown and the rest hidden. Those tags let the recreation
        // branch and check find the fragments later.
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
            for (int i = 0; i < tabBeans.size(); i++) {
                if (i == 0)
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(0).fragment, tabBeans.get(0).path).
                            show(tabBeans.get(0).fragment).commitAllowingStateLoss();
                else
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path).
                            hide(tabBeans.get(i).fragment).commitAllowingStateLoss();
            }
            cuur = tabBeans.get(0).fragment;

        } else {
            // After recreation the first tab is selected again, so its fragment shows.
            cuur = getSupportFragmentManager().findFragmentByTag(tabBeans.get(0).path);
            // On recreation the fragments are already held by the fragment manager, so they are
            // looked up by tag instead of being added a second time.
            FragmentTransaction restore = getSupportFragmentManager().beginTransaction().show(cuur);
            for (int i = 1; i < tabBeans.size(); i++) {
                restore.hide(getSupportFragmentManager().findFragmentByTag(tabBeans.get(i).path));
            }
            restore.commitAllowingStateLoss();
        }
    }

    private void check() {
        FragmentManager manager = getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag(type);
        // Reselecting the visible tab returns early, without hiding the keyboard or posting an
        // event.
        if (cuur == fragment)
            return;
        KeyBordsUtils.hintKeyBoard(context);
        // The event is posted before the switch. ShouPiaoXinXi requests its rules again on
        // TabFirstEvent, and ShouPiaoUseMingXi loads its first page on TabSecondEvent.
        if (type.equals("jbxx")) {
            EventBus.getDefault().post(new TabFirstEvent());
        } else if (type.equals("symx")) {
            EventBus.getDefault().post(new TabSecondEvent());
        }
        manager.beginTransaction().show(fragment).hide(cuur).commitAllowingStateLoss();
        cuur = fragment;
    }
}
