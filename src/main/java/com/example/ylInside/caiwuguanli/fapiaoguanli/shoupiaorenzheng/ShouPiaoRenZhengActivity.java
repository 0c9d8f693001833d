/*
 * Hosts two tabs, each backed by its own list fragment in the one container R.id.tab_fragment.
 * initView builds the tab descriptions, hands them to the tab layout and stacks both fragments,
 * showing the first and hiding the second. When the user picks a tab, check finds the fragment by
 * the tab path, which is also its tag. It posts an event that makes that fragment reload from page
 * one, then swaps which fragment is visible. The activity sends no requests itself; each fragment
 * fetches its own data.
 */
package com.example.ylInside.caiwuguanli.fapiaoguanli.shoupiaorenzheng;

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

public class ShouPiaoRenZhengActivity extends BaseHttpActivity {
    private MyTabLayout zcdTab;// TAB
    private ArrayList<TabBean> tabBeans;
    private FragmentManager manager;
    /**
     * The fragment now visible; check compares against it so that re-selecting the visible tab
     * does nothing.
     */
    private Fragment cuur;
    /**
     * Path of the selected tab, which doubles as the fragment tag looked up in check.
     */
    private String type = "";

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        tabBeans = new ArrayList<>();
        TabBean tabBean1 = new TabBean();
        // This path is both the tab key and the fragment tag, and check matches the literals
        // "daishen" and "yishen" to choose which event to post.
        tabBean1.path = "daishen";
        tabBean1.name = "待认证";
        tabBean1.fragment = new ShouPiaoRenZhengDaiRen();
        TabBean tabBean2 = new TabBean();
        tabBean2.path = "yishen";
        tabBean2.name = "已认证";
        tabBean2.fragment = new ShouPiaoRenZhengYiRen();
        tabBeans.add(tabBean1);
        tabBeans.add(tabBean2);
        zcdTab = findViewById(R.id.tab_head);
        // The first-select callback only records the path, because initFragment already shows tab
        // 0 and no switch is needed.
        zcdTab.setTab(tabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String s) {
                type = s;
            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String s) {
                type = s;
                check();
            }
        });
        // Guards the tabBeans.get(0) calls in initFragment.
        if (tabBeans.size() != 0) {
            initFragment();
        }
    }

    private void initFragment() {
        // After recreation the fragment manager has already restored both fragments, so adding
        // them again would duplicate them. Only cuur is reattached, by tag, and shown while the
        // others are hidden, matching the tab layout which selects tab 0 again.
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
            for (int i = 0; i < tabBeans.size(); i++) {
                if (i == 0) {
                    // commitAllowingStateLoss lets the add go through even after state has been
                    // saved, at the cost of that change being absent from the saved state.
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment,
                            tabBeans.get(i).path).show(tabBeans.get(i).fragment).commitAllowingStateLoss();
                } else {
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment,
                            tabBeans.get(i).path).hide(tabBeans.get(i).fragment).commitAllowingStateLoss();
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
     * Example: with type "yishen" and cuur the first fragment, show is the second fragment.
     * TabSecondEvent is posted so it reloads page one, and one transaction shows it and hides the
     * first.
     */
    private void check() {
        FragmentManager manager = getSupportFragmentManager();
        Fragment show = manager.findFragmentByTag(type);
        if (cuur == show) {
            return;
        }
        // Hides any open soft keyboard before the switch.
        KeyBordsUtils.hintKeyBoard(context);
        if (type.equals("daishen")) {
            EventBus.getDefault().post(new TabFirstEvent());
        } else if (type.equals("yishen")) {
            EventBus.getDefault().post(new TabSecondEvent());
        }
        manager.beginTransaction().show(show).hide(cuur).commitAllowingStateLoss();
        cuur = show;
    }

    /**
     * Empty because each tab fragment requests its own list.
     */
    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int requestId, String response) {

    }

    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }
}
