/*
 * Hosts the daily and monthly freight tabs in one container and switches between them by showing
 * one fragment and hiding the other. Each tab's path doubles as its fragment tag. The selected
 * path is kept in type, so check() can look the fragment up by tag, post the refresh event for
 * that tab and swap visibility. cuur tracks the visible fragment, because check() compares against
 * it and hides it.
 */
package com.example.ylInside.yunshu.xiaoshouyewu.yunfeiqingdan;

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

public class YunFeiQingDanActivity extends BaseHttpActivity {

    private MyTabLayout zcdTab;
    private FragmentManager manager;
    private Fragment cuur;
    private ArrayList<TabBean> tabBeans;
    /**
     * Set by both tab callbacks to the path of the selected tab.
     */
    private String type = "";

    @Override
    protected void initView() {
        setTitleStr("销售"+getMenuBean().name);
        tabBeans = new ArrayList<>();
        TabBean tabBean = new TabBean();
        tabBean.path = "day";
        tabBean.name ="日统计";
        tabBean.fragment = new YunFeiDayCount();

        TabBean tabBean1 = new TabBean();
        tabBean1.path = "month";
        tabBean1.name = "月统计";
        tabBean1.fragment = new YunFeiMonthCount();

        tabBeans.add(tabBean);
        tabBeans.add(tabBean1);

        zcdTab = findViewById(R.id.tab_head);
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
        if (tabBeans.size() != 0) {
            initFragment();
        }
    }

    private void initFragment() {
        // On a fresh start each fragment is added with its path as tag, the first shown and the
        // rest hidden, so all of them stay attached and switching does not re-create them.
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
            cuur = tabBeans.get(0).fragment;
        } else {
            // After recreation the first tab is selected again, so its fragment shows.
            cuur = getSupportFragmentManager().findFragmentByTag(tabBeans.get(0).path);
            // Uses the fragments the manager restored under each tab path, not the new instances
            // held in tabBeans.
            FragmentTransaction restore = getSupportFragmentManager().beginTransaction().show(cuur);
            for (int i = 1; i < tabBeans.size(); i++) {
                restore.hide(getSupportFragmentManager().findFragmentByTag(tabBeans.get(i).path));
            }
            restore.commitAllowingStateLoss();
        }
    }

    private void check() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment next = fragmentManager.findFragmentByTag(type);
        // Selecting the tab already shown does nothing, so no refresh event is posted.
        if (cuur == next) {
            return;
        }
        KeyBordsUtils.hintKeyBoard(context);
        // The event reaches the matching fragment's onEventMainThread handler and starts its
        // reload before it is shown.
        if(type.equals("day")){
            EventBus.getDefault().post(new TabFirstEvent());
        } else  if(type.equals("month")){
            EventBus.getDefault().post(new TabSecondEvent());
        }
        // Shows the new fragment and hides the old one in one transaction, then records the new
        // one as current for the next switch.
        fragmentManager.beginTransaction().show(next).hide(cuur).commitAllowingStateLoss();
        cuur = next;
    }

    @Override
    protected void request() {

    }



    @Override
    protected void onSuccess(int id, String json) {

    }

    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }

}
