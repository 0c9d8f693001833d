/*
 * Shows three tabs (待审核, 上班中, 已归档), each backed by its own fragment, in one container. initView
 * builds the tab list with the paths "dsh", "sbz" and "ygd" and hands it to MyTabLayout, then
 * initFragment puts all fragments in place with the first shown. Each tab selection stores the
 * path in type, and check swaps fragment visibility with show/hide and posts the matching EventBus
 * event. cuur holds the visible fragment and is shared by initFragment and check, so initFragment
 * must run before the first switch. request and onSuccess are empty, so this screen makes no HTTP
 * call of its own.
 */
package com.example.ylInside.zhikongpingtai.jiliangguanli.jiaojiebanshenhe;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.event.TabThirdEvent;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.bean.TabBean;
import com.dorverix.lyklibrary.view.tablayout.MyTabLayout;
import com.dorverix.lyklibrary.view.tablayout.TabFirstSelect;
import com.dorverix.lyklibrary.view.tablayout.TabSelected;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 交接班审核
 */
public class JiaoJieBanShenHeActivity extends BaseHttpActivity {
    private MyTabLayout pcdTab;
    private ArrayList<TabBean> tabBeans;
    private FragmentManager manager;
    /**
     * The fragment now visible; check compares against it to ignore reselection and hides it on a
     * switch.
     */
    private Fragment cuur;
    /**
     * Path of the selected tab, which is also the fragment's tag, so check can find the fragment
     * by it.
     */
    private String type = "";

    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        tabBeans = new ArrayList<>();
        TabBean dsh = new TabBean();
        // Each path is used both as the fragment tag in initFragment and as the key check matches
        // to pick an event, so the strings must agree in both places.
        dsh.path = "dsh";
        dsh.name = "待审核";
        dsh.fragment = new JDaiShenHe();
        TabBean sbz = new TabBean();
        sbz.path = "sbz";
        sbz.name = "上班中";
        sbz.fragment = new JShangBanZhong();
        TabBean ygd = new TabBean();
        ygd.path = "ygd";
        ygd.name = "已归档";
        ygd.fragment = new JYiGuiDang();
        tabBeans.add(dsh);
        tabBeans.add(sbz);
        tabBeans.add(ygd);
        pcdTab = findViewById(R.id.tab_head);
        // The first callback only records the starting path, because initFragment already shows
        // the first fragment; the second records the new path and calls check to switch.
        pcdTab.setTab(tabBeans, new TabFirstSelect() {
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
        // Guards tabBeans.get(0) in initFragment against an empty list.
        if (tabBeans.size() != 0)
            initFragment();
    }

    @Override
    protected void request() {
    }

    @Override
    protected void onSuccess(int requestCode, String result) {
    }

    private void initFragment() {
        // On first creation the fragments are added with their tags; after recreation the manager
        // already holds them, so they are found by tag instead of being added twice.
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
            for (int i = 0; i < tabBeans.size(); i++) {
                if (i == 0) {
                    // Each fragment is added in its own transaction, and only index 0 is shown:
                    // dsh is visible while sbz and ygd are hidden.
                    manager.beginTransaction()
                            .add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path)
                            .show(tabBeans.get(i).fragment)
                            .commitAllowingStateLoss();
                } else {
                    manager.beginTransaction()
                            .add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path)
                            .hide(tabBeans.get(i).fragment)
                            .commitAllowingStateLoss();
                }
            }
            // Gives check a fragment to hide on the first switch.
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
        FragmentManager manager2 = getSupportFragmentManager();
        Fragment fragment = manager2.findFragmentByTag(type);
        // Selecting the tab already shown returns before any event or transaction.
        if (cuur == fragment) {
            return;
        }
        // Each path posts its own event type before the swap; a path matching none of the three
        // posts nothing.
        if (type.equals("dsh")) {
            // 发送消息
            EventBus.getDefault().post(new TabFirstEvent());
        } else if (type.equals("sbz")) {
            EventBus.getDefault().post(new TabSecondEvent());
        } else if (type.equals("ygd")) {
            EventBus.getDefault().post(new TabThirdEvent());

        }
        // Shows the new fragment and hides the old one in a single transaction, then updates cuur
        // so the next switch hides the right one.
        manager2.beginTransaction().show(fragment).hide(cuur).commitAllowingStateLoss();
        cuur = fragment;
    }
}
