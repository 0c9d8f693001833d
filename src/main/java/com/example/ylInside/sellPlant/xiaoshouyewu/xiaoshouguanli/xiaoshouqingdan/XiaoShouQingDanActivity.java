/*
 * Hosts two tabs, a sales analysis fragment and a customer balance fragment, in one container. It
 * adds both fragments once and shows or hides them, so it never replaces them. Each tab's path is
 * both the tab tag and the fragment tag. check() uses that tag to find the selected fragment,
 * posts an event so it can reload, then swaps visibility. The cuur field tracks the visible
 * fragment between calls.
 */
package com.example.ylInside.sellPlant.xiaoshouyewu.xiaoshouguanli.xiaoshouqingdan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.event.TabSecondEvent;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.bean.TabBean;
import com.dorverix.lyklibrary.util.KeyBordsUtils;
import com.dorverix.lyklibrary.view.tablayout.MyTabLayout;
import com.dorverix.lyklibrary.view.tablayout.TabFirstSelect;
import com.dorverix.lyklibrary.view.tablayout.TabSelected;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class XiaoShouQingDanActivity extends BaseHttpActivity {

    private MyTabLayout chejianTab;
    private ArrayList<TabBean> tabBeans;
    private FragmentManager manager;
    private Fragment cuur;
    /**
     * Path of the selected tab. The first-select callback sets it without switching, and later
     * selections set it and then call check().
     */
    private String type = "";

    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }

    @Override
    protected void onSuccess(int reqId, String result) {

    }

    @Override
    protected void request() {

    }

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        tabBeans = new ArrayList<>();
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
        final Bundle b = new Bundle();
        b.putBoolean("showBottom", false);
        TabBean t1 = new TabBean();
        t1.path = "fenxi";
        t1.name = "销售分析";
        t1.fragment = new XiaoShouFenXin();
        TabBean t2 = new TabBean();
        t2.path = "yue";
        t2.name = "客户余额";
        // The balance fragment gets showBottom false in its arguments.
        t2.fragment = new KeHuYuE();
        t2.fragment.setArguments(b);
        tabBeans.add(t1);
        tabBeans.add(t2);
        chejianTab = findViewById(R.id.tab_head);
        chejianTab.setTab(tabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String tag) {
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

    private void initFragment() {
        // On a fresh start the fragments are added hidden, except the first. After recreation the
        // fragment manager already holds them, so adding them again would duplicate them. Instead
        // they are looked up by tag, and the new instances built in initView go unused.
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
            // Add every tab's fragment once; only the first one starts visible
            for (int i = 0; i < tabBeans.size(); i++) {
                if (i == 0) {
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path)
                            .show(tabBeans.get(i).fragment).commitAllowingStateLoss();
                } else {
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path)
                            .hide(tabBeans.get(i).fragment).commitAllowingStateLoss();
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
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(type);
        // Re-selecting the visible tab does nothing: no keyboard hiding, no event and no
        // transaction.
        if (cuur == fragment) {
            return;
        }
        KeyBordsUtils.hintKeyBoard(context);
        // The event is posted before the show/hide commit, so the target fragment starts loading
        // while it becomes visible.
        if (type.equals("fenxi")) {
            EventBus.getDefault().post(new TabFirstEvent());
        } else if (type.equals("yue")) {
            EventBus.getDefault().post(new TabSecondEvent());
        }
        fm.beginTransaction().show(fragment).hide(cuur).commitAllowingStateLoss();
        cuur = fragment;
    }
}
