/*
 * Hosts the purchase quote review screen with two tabs: "dsh" holding CaiGouDaiShen and "ysh"
 * holding CaiGouYiShen. initView builds the tab beans and hands them to MyTabLayout, whose
 * selection callbacks store the tab path in type. initFragment places both fragments in one
 * container, tagged by path, and check swaps their visibility. cuur must always be the visible
 * fragment so that check hides the right one.
 */
package com.example.ylInside.yunfeiguanli.baojiashenhe;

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

public class CaiGouShenHeActivity extends BaseHttpActivity {
    private MyTabLayout cgTab;
    private ArrayList<TabBean> tabBeans;
    /**
     * Path of the selected tab, which is also the fragment tag that check looks up.
     */
    private String type = "";

    private FragmentManager manager;
    private Fragment cuur;

    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }

    @Override
    protected void onSuccess(int tag, String responseBody) {
    }

    @Override
    protected void request() {
    }

    @Override
    protected void initView() {
        setTitleStr("采购报价单");
        tabBeans = new ArrayList<>();
        cgTab = findViewById(R.id.tab_head);
        TabBean obj = new TabBean("dsh", "待审核");
        obj.fragment = new CaiGouDaiShen();
        TabBean yish = new TabBean("ysh", "已审核");
        yish.fragment = new CaiGouYiShen();

        tabBeans.add(obj);
        tabBeans.add(yish);

        cgTab.setTab(tabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String path) {
                // The first selection only records the path; it posts no event and swaps nothing,
                // because initFragment shows the first tab's fragment itself.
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

    private void initFragment() {
        // On a fresh start each fragment is added with its path as tag, the first shown and the
        // rest hidden, so later tab changes only toggle visibility.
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
            // Fragments restored by the manager are found by tag, and the new instances made in
            // initView are not added in this branch.
            FragmentTransaction restore = getSupportFragmentManager().beginTransaction().show(cuur);
            for (int i = 1; i < tabBeans.size(); i++) {
                restore.hide(getSupportFragmentManager().findFragmentByTag(tabBeans.get(i).path));
            }
            restore.commitAllowingStateLoss();
        }
    }

    private void check() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(type);
        // Reselecting the visible tab does nothing.
        if (cuur == fragment)
            return;
        // Posting the tab's event makes the fragment about to appear refetch page 1. CaiGouYiShen
        // has no other initial load, so its list fills on the first switch or on a pull.
        if (type.equals("dsh")) {
            EventBus.getDefault().post(new TabFirstEvent());
        } else if (type.equals("ysh")) {
            EventBus.getDefault().post(new TabSecondEvent());
        }
        fragmentManager.beginTransaction().show(fragment).hide(cuur).commitAllowingStateLoss();
        cuur = fragment;
    }
}
