/*
 * Hosts two tabs, tagged "first" and "second", whose fragments sit in one container and are
 * switched by showing and hiding them rather than replacing them. initView builds the tab list and
 * hands it to MyTabLayout, whose callbacks write the selected tab's path into type; initFragment
 * then adds the fragments or, after recreation, finds them again. On each later selection check
 * looks the new fragment up by that path tag, posts the matching EventBus event so that fragment
 * loads its data, and swaps visibility. cuur must always name the fragment that is currently
 * shown.
 */
package com.example.ylInside.caiwuguanli.zijinguanli.shoukuanwanglaizhang;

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

public class ShouKuanWangLaiZhangActivity extends BaseHttpActivity {

    /**
     * Path of the selected tab, which is also the tag check() looks the fragment up by; it stays
     * empty until the tab layout reports a selection.
     */
    private String type = "";
    private MyTabLayout zcdTab;
    private ArrayList<TabBean> tabBeans;
    private FragmentManager manager;
    /**
     * Fragment currently visible; check() hides it when another tab is chosen.
     */
    private Fragment cuur;

    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }

    @Override
    protected void request() {
    }

    @Override
    protected void onSuccess(int type, String result) {
    }

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        tabBeans = new ArrayList<>();
        TabBean tab0 = new TabBean();
        // The path serves as the fragment tag and as the value check() compares against "first"
        // and "second" to pick the event to post.
        tab0.path = "first";
        tab0.name = "往来账";
        tab0.fragment = new SkwlzFirstFragment();
        TabBean tab1 = new TabBean();
        tab1.path = "second";
        tab1.name = "欠款客户";
        tab1.fragment = new SkwlzSecondFragment();
        tabBeans.add(tab0);
        tabBeans.add(tab1);
        zcdTab = findViewById(R.id.tab_head);
        // The first-select callback only records the path, because initFragment already shows tab
        // 0; the selection callback also switches fragments.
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
        if (tabBeans.size() != 0) {
            initFragment();
        }
    }

    private void initFragment() {
        // After a restore the fragment manager already holds the tagged fragments, so adding them
        // again would duplicate them; they are looked up by tag.
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
            for (int i = 0; i < tabBeans.size(); i++) {
                if (i == 0) {
                    manager.beginTransaction()
                            .add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path)
                            .show(tabBeans.get(i).fragment).commitAllowingStateLoss();
                } else {
                    manager.beginTransaction()
                            .add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path)
                            .hide(tabBeans.get(i).fragment).commitAllowingStateLoss();
                }
            }
            // Tab 0 is the one shown at start, so it is the current fragment.
            cuur = tabBeans.get(0).fragment;
        } else {
            // After recreation the first tab is selected again, so its fragment shows.
            cuur = getSupportFragmentManager().findFragmentByTag(tabBeans.get(0).path);
            // Restoring depends on the tags given at add time still matching the tab paths; all
            // tabs after the first are hidden in the same transaction.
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
        // Reselecting the visible tab returns early, so no reload event is posted.
        if (cuur == fragment) return;
        // The event makes the target fragment request fresh data as it is shown.
        if (type.equals("first")) {
            EventBus.getDefault().post(new TabFirstEvent());
        } else if (type.equals("second")) {
            EventBus.getDefault().post(new TabSecondEvent());
        }
        manager.beginTransaction().show(fragment).hide(cuur).commitAllowingStateLoss();
        cuur = fragment;
    }
}
