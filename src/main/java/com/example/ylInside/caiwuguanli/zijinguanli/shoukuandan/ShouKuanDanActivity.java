/*
 * Hosts the pending and received receipt lists as two tab fragments, added once and then switched
 * with show and hide. Tab selection stores the tab path in type and calls check, which swaps the
 * visible fragment and posts a refresh event for that tab. A right-side menu is visible only on
 * the second tab: picking an entry writes it into pageMap and posts TabSecondEvent with that map.
 * After recreation, the restored fragments are found again by their path tags.
 */
package com.example.ylInside.caiwuguanli.zijinguanli.shoukuandan;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.utils.button.ButtonClick;
import com.example.ylInside.utils.button.ButtonUtil;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.bean.TabBean;
import com.dorverix.lyklibrary.util.KeyBordsUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.tablayout.MyTabLayout;
import com.dorverix.lyklibrary.view.tablayout.TabFirstSelect;
import com.dorverix.lyklibrary.view.tablayout.TabSelected;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 收款单
 */

public class ShouKuanDanActivity extends BaseHttpActivity {
    private HashMap<String, Object> pageMap;
    private FragmentManager manager;
    private Fragment currentFragment;
    private MyTabLayout tabLayout;
    private ArrayList<TabBean> tabBeans;
    private TextView rightView;
    /**
     * Path of the selected tab. The first selection callback sets it without calling check.
     */
    private String type = "";

    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }

    @Override
    protected void onSuccess(int requestCode, String response) {

    }

    @Override
    protected void request() {

    }

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        tabBeans = new ArrayList<>();
        TabBean one = new TabBean();
        // The path strings serve as fragment tags and are also compared by name in check, so they
        // must stay matched.
        one.path = "daishen";
        one.name = "待收款";
        one.fragment = new ShouKuanDaiShou();
        TabBean two = new TabBean();
        two.path = "yishen";
        two.name = "已收款";
        two.fragment = new ShouKuanYiShou();
        tabBeans.add(one);
        tabBeans.add(two);
        tabLayout = findViewById(R.id.tab_head);
        tabLayout.setTab(tabBeans, new TabFirstSelect() {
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
        // With no tabs, no fragments are added and currentFragment stays null.
        if (tabBeans.size() != 0)
            initFragment();

        // The same map instance is posted in every TabSecondEvent and changed in place when a menu
        // entry is picked.
        pageMap = new HashMap<>();
        pageMap.put("path", "销售收款");
        ArrayList<String> button = new ArrayList<>();
        button.add("销售收款");
        button.add("原料退款");
        // The initial label matches the default path stored in pageMap above.
        rightView = getRightView("销售收款", new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                ButtonUtil.showMoreButton(context, button, rightView, new ButtonClick() {
                    @Override
                    public void getPath(String path) {
                        rightView.setText(path);
                        pageMap.put("path", path);
                        EventBus.getDefault().post(new TabSecondEvent(pageMap));
                    }
                });
            }
        });
        // Hidden at start because the first tab, the pending list, is selected.
        rightView.setVisibility(View.GONE);
    }

    private void initFragment() {
        // On a fresh start both fragments are added and only the first is shown. After recreation
        // the manager has already restored them, so they are looked up by tag.
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
            for (int i = 0; i < tabBeans.size(); i++) {
                if (i == 0) {
                    // Each fragment is committed under its path as tag, which is how check and the
                    // restore branch find it later.
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path).show(tabBeans.get(i).fragment).commitAllowingStateLoss();
                } else {
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path).hide(tabBeans.get(i).fragment).commitAllowingStateLoss();
                }
            }
            currentFragment = tabBeans.get(0).fragment;
        } else {
            // After recreation the first tab is selected again, so its fragment shows.
            currentFragment = getSupportFragmentManager().findFragmentByTag(tabBeans.get(0).path);
            // Assumes the manager restored every tab fragment under its tag. Each lookup result is
            // shown or hidden directly.
            FragmentTransaction restore = getSupportFragmentManager().beginTransaction().show(currentFragment);
            for (int i = 1; i < tabBeans.size(); i++) {
                restore.hide(getSupportFragmentManager().findFragmentByTag(tabBeans.get(i).path));
            }
            restore.commitAllowingStateLoss();
        }
    }

    /**
     * 切换显示和隐藏Fragment
     */
    private void check() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(type);
        // Reselecting the tab that is already visible does nothing and posts no event.
        if (currentFragment == fragment) {
            return;
        }
        //隐藏键盘
        KeyBordsUtils.hintKeyBoard(context);
        // The pending tab posts TabFirstEvent, which ShouKuanDaiShou answers by reloading page 1.
        // The received tab posts the current pageMap.
        if (type.equals("daishen")) {
            rightView.setVisibility(View.GONE);
            EventBus.getDefault().post(new TabFirstEvent());
        } else if (type.equals("yishen")) {
            rightView.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new TabSecondEvent(pageMap));
        }
        // Showing the new fragment and hiding the old one happen in one transaction, and
        // currentFragment is updated afterwards for the next comparison.
        fm.beginTransaction().show(fragment).hide(currentFragment).commitAllowingStateLoss();
        currentFragment = fragment;
    }

}
