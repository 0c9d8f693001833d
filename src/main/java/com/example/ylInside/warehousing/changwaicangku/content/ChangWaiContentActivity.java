/*
 * Hosts two tabs for one warehouse menu entry: one grouped by goods (path "huowu") and one grouped
 * by customer (path "kehu"). initView builds both fragments and gives them the same menu bean as
 * arguments. initFragment then adds both fragments to the container, with only the first one
 * visible. Each fragment's tag is its tab path. When the user picks a tab, the listener stores the
 * path in type and calls check. check looks up the fragment by that tag, posts the matching
 * EventBus event so that fragment reloads its data, and swaps which fragment is visible.
 */
package com.example.ylInside.warehousing.changwaicangku.content;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.example.ylInside.R;
import com.example.ylInside.event.STabFirstEvent;
import com.example.ylInside.event.STabSecondEvent;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.bean.SunMenuBean;
import com.dorverix.lyklibrary.bean.TabBean;
import com.dorverix.lyklibrary.util.KeyBordsUtils;
import com.dorverix.lyklibrary.view.tablayout.MyTabLayout;
import com.dorverix.lyklibrary.view.tablayout.TabFirstSelect;
import com.dorverix.lyklibrary.view.tablayout.TabSelected;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ChangWaiContentActivity extends BaseHttpActivity {

    /**
     * Tab definitions in display order; index 0 is the tab shown first, both on first start and
     * after recreation.
     */
    private ArrayList<TabBean> tabBeans;

    private MyTabLayout zcdTab;
    /**
     * Fragment currently visible; check hides it before showing the newly selected one.
     */
    private Fragment cuur;

    private FragmentManager manager;

    /**
     * Path of the selected tab; it doubles as the fragment tag that check looks up.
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
        // The menu bean is passed unchanged to both fragments, which branch on its path to choose
        // the warehouse endpoint.
        SunMenuBean fBean = (SunMenuBean) getIntent().getSerializableExtra("bean");
        setTitleStr(fBean.name);
        tabBeans = new ArrayList<>();
        Bundle fb = new Bundle();
        fb.putSerializable("bean", fBean);
        TabBean t1 = new TabBean();
        t1.path = "huowu";
        t1.name = "按货物统计";
        t1.fragment = new ChangWaiHuoWuFragment();
        t1.fragment.setArguments(fb);
        TabBean t2 = new TabBean();
        t2.path = "kehu";
        t2.name = "按客户统计";
        t2.fragment = new ChangWaiKeHuFragment();
        t2.fragment.setArguments(fb);
        tabBeans.add(t1);
        tabBeans.add(t2);
        zcdTab = findViewById(R.id.tab_head);
        // The first-select callback only records the path; it does not call check, so no switch or
        // reload event happens for the initial selection.
        zcdTab.setTab(tabBeans, new TabFirstSelect() {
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
        // Without tabs there is no index-0 fragment for initFragment to use.
        if (tabBeans.size() != 0) {
            initFragment();
        }
    }


    private void initFragment() {
        // On a fresh start every fragment is added in its own transaction, and each is tagged with
        // its path so check and the restore branch can find it later.
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
            for (int i = 0; i < tabBeans.size(); i++) {
                if (i == 0) {
                    manager.beginTransaction().
                            add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path).
                            show(tabBeans.get(i).fragment).
                            commitAllowingStateLoss();
                } else {
                    manager.beginTransaction().
                            add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path).
                            hide(tabBeans.get(i).fragment).
                            commitAllowingStateLoss();
                }
            }
            // Must match the fragment shown above, or the first tab switch would hide the wrong
            // fragment.
            cuur = tabBeans.get(0).fragment;
        } else {
            // After recreation the first tab is selected again, so its fragment shows.
            cuur = getSupportFragmentManager().findFragmentByTag(tabBeans.get(0).path);
            FragmentTransaction restore = getSupportFragmentManager().beginTransaction().show(cuur);
            // Starts at 1 because index 0 was already shown; every other restored fragment is
            // hidden, which leaves a single visible fragment.
            for (int i = 1; i < tabBeans.size(); i++) {
                restore.hide(getSupportFragmentManager().findFragmentByTag(tabBeans.get(i).path));
            }
            restore.commitAllowingStateLoss();
        }
    }

    private void check() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment showContent = fm.findFragmentByTag(type);
        // Selecting the tab that is already visible does nothing, so no extra reload event is
        // posted.
        if (cuur == showContent) {
            return;
        }
        KeyBordsUtils.hintKeyBoard(context);
        // "huowu" triggers a reload in the goods fragment and "kehu" in the customer fragment; any
        // other path switches views without a reload.
        if (type.equals("huowu")) {
            EventBus.getDefault().post(new STabFirstEvent());
        } else if (type.equals("kehu")) {
            EventBus.getDefault().post(new STabSecondEvent());
        }
        // Show and hide run in one transaction so both visibility changes are committed together
        // before cuur moves to the new fragment.
        fm.beginTransaction().show(showContent).hide(cuur).commitAllowingStateLoss();
        cuur = showContent;
    }

    @Override
    protected void onSuccess(int code, String str) {

    }
}
