/*
 * Hosts the pending and reviewed lists as two tabs in one container, with each tab's path used as
 * its fragment tag. Both fragments are added once and afterwards only shown or hidden, never
 * replaced, so each keeps its rows and its EventBus registration while hidden. On a tab change,
 * check shows the chosen fragment, hides the current one and posts the event that makes the chosen
 * list reload from page 1.
 */
package com.example.ylInside.outTransport.zhuoyunzhuangchedan;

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

public class ZHuoYunZhuangCheDanActivity extends BaseHttpActivity {

    private MyTabLayout zcdTab;
    private ArrayList<TabBean> tabBeans;
    private FragmentManager manager;
    /**
     * Fragment currently shown; check compares against it and hides it on a switch.
     */
    private Fragment cuur;
    /**
     * Path of the selected tab, which is also the tag of its fragment.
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
        TabBean tab1 = new TabBean();
        tab1.path = "daishen";
        tab1.name = "待审核";
        tab1.fragment = new HuoYunZhuangCheDanDaiShen();

        TabBean tab2 = new TabBean();
        tab2.path = "yishen";
        tab2.name = "已审核";
        tab2.fragment = new HuoYunZhuangCheDanYiShen();

        tabBeans.add(tab1);
        tabBeans.add(tab2);
        zcdTab = findViewById(R.id.tab_head);
        zcdTab.setTab(tabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String path) {
                // The initial selection only records the path without switching fragments.
                type = path;
            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String path) {
                // A user selection records the path and switches fragments through check.
                type = path;
                check();
            }
        });
        if (tabBeans.size() != 0) {
            initFragment();
        }
    }

    @Override
    protected void request() {
    }

    @Override
    protected void onSuccess(int rescode, String response) {

    }

    private void initFragment() {
        // After recreation the fragments are restored by the manager, so adding them again would
        // duplicate them; they are looked up by tag.
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
            for (int i = 0; i < tabBeans.size(); i++) {
                if (i == 0) {
                    // The first tab's fragment is added visible and the rest hidden;
                    // commitAllowingStateLoss lets the commit proceed even after state has been
                    // saved, at the cost that the change may not be restored.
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
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Fragment fragment = supportFragmentManager.findFragmentByTag(type);
        // Reselecting the tab already shown does nothing, so no reload event is posted.
        if (cuur == fragment) return;
        KeyBordsUtils.hintKeyBoard(context);
        // The event posted matches the tab being shown, so only that fragment reloads, starting at
        // page 1.
        if (type.equals("daishen")) {
            EventBus.getDefault().post(new TabFirstEvent());
        } else if (type.equals("yishen")) {
            EventBus.getDefault().post(new TabSecondEvent());
        }
        // Show and hide go in one transaction, so both fragments switch together.
        supportFragmentManager.beginTransaction().show(fragment).hide(cuur).commitAllowingStateLoss();
        cuur = fragment;
    }
}
