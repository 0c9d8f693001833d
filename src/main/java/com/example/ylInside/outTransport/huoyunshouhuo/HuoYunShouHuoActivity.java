/*
 * Hosts the pending and received shipment tabs, each backed by its own fragment in one shared
 * container. Switching tabs shows one fragment and hides the other instead of replacing it. A tab
 * selection stores the tab path in type, and check() then swaps which fragment is visible. Before
 * the swap, check() posts an event so the newly shown tab can reload.
 */
package com.example.ylInside.outTransport.huoyunshouhuo;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.event.TabSecondEvent;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.bean.TabBean;
import com.dorverix.lyklibrary.view.tablayout.MyTabLayout;
import com.dorverix.lyklibrary.view.tablayout.TabFirstSelect;
import com.dorverix.lyklibrary.view.tablayout.TabSelected;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class HuoYunShouHuoActivity extends BaseHttpActivity {

    private ArrayList<TabBean> tabBeans;
    private MyTabLayout hyTab;
    private FragmentManager manager;
    /**
     * The fragment now visible. check() compares against it and hides it when switching.
     */
    private Fragment cuur;
    /**
     * The selected tab's path ("dsh" or "ysh"). It is also the tag each fragment was added under.
     */
    private String type = "";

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
        tabBeans = new ArrayList<TabBean>();
        hyTab = findViewById(R.id.tab_head);
        TabBean one = new TabBean("dsh", "待收货");
        one.fragment = new HuoYunDaiShouHuoFragment();
        TabBean two = new TabBean("ysh", "已收货");
        two.fragment = new HuoYunYiShouHuoFragment();
        tabBeans.add(one);
        tabBeans.add(two);
        hyTab.setTab(tabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String path) {
                // On the initial selection the path is only recorded, with no switch, because
                // initFragment already shows the first tab.
                type = path;
            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String path) {
                type = path;
                check();
            }
        });
        if (tabBeans.size() != 0)
            initFragment();
    }

    private void initFragment() {
        // After recreation the fragment manager restores the added fragments, and adding them
        // again would create duplicates. So they are looked up by tag.
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
            for (int i = 0; i < tabBeans.size(); i++) {
                if (i == 0) {
                    // Each fragment is added under its tab path as its tag, so check() and the
                    // restore branch can look it up later. The first tab is shown and the rest are
                    // hidden.
                    manager.beginTransaction().add(R.id
                            .tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path).show(tabBeans.get(i).fragment).commitAllowingStateLoss();
                } else {
                    manager.beginTransaction().add(R.id
                            .tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path).hide(tabBeans.get(i).fragment).commitAllowingStateLoss();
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
     * 切换fragment
     */
    private void check() {
        FragmentManager manager = getSupportFragmentManager();
        Fragment temp = manager.findFragmentByTag(type);
        // Reselecting the tab that is already visible does nothing and posts no reload event.
        if (cuur == temp) return;
        if (type.equals("dsh")) {
            // Posting TabFirstEvent makes the pending fragment reload from page 1 before it is
            // shown.
            EventBus.getDefault().post(new TabFirstEvent());
        } else if (type.equals("ysh")) {
            EventBus.getDefault().post(new TabSecondEvent());
        }
        manager.beginTransaction().show(temp).hide(cuur).commitAllowingStateLoss();
        cuur = temp;
    }

    @Override
    protected void onSuccess(int requestCode, String result) {

    }
}
