/*
 * Hosts the day and month statistics fragments under a two-tab header, and both fragments get the
 * same menu bean as arguments. initFragment adds both fragments to one container, showing the
 * first and hiding the second; on recreation it finds them again by tag. A tab tap sets type to
 * that tab's path, and check swaps the visible fragment and posts the matching EventBus event so
 * the newly shown fragment reloads. The tab paths also serve as fragment tags, so they must match
 * between setup and lookup.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.xiaoshouqingdan;

import android.os.Bundle;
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

public class XiaoShouQingDanActivity extends BaseHttpActivity {

    private MyTabLayout zcdTab;
    /**
     * Path of the selected tab, "day" or "month"; check looks up the fragment by this tag.
     */
    private String type = "";
    private ArrayList<TabBean> tabBeans;
    private FragmentManager manager;
    private Fragment currentFragment;

    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        tabBeans = new ArrayList<>();
        Bundle bundle = new Bundle();
        // Both fragments share this one bundle, and each reads its "bean" entry to choose its
        // goods filter.
        bundle.putSerializable("bean", getMenuBean());
        TabBean bean1 = new TabBean();
        bean1.path = "day";
        bean1.name = "日统计";
        bean1.fragment = new XiaoShouDayCount();
        bean1.fragment.setArguments(bundle);
        TabBean bean2 = new TabBean();
        bean2.path = "month";
        bean2.name = "月统计";
        bean2.fragment = new XiaoShouYueCount();
        bean2.fragment.setArguments(bundle);
        tabBeans.add(bean1);
        tabBeans.add(bean2);
        zcdTab = findViewById(R.id.tab_head);
        zcdTab.setTab(tabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String path) {
                // The initial selection only records the path. No swap is needed because
                // initFragment already shows the first fragment.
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

    /**
     * 初始化fragment
     */
    private void initFragment() {
        // After a restore the fragment manager re-adds the fragments by itself, so adding them
        // again would duplicate them; they are looked up and only the first one is shown instead.
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
            for (int i = 0; i < tabBeans.size(); i++) {
                // Only the first tab starts visible and the rest are added hidden, so switching
                // tabs is a show/hide rather than a replace and each fragment keeps its views.
                if (i == 0) {
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment,
                            tabBeans.get(i).path).show(tabBeans.get(i).fragment).commitAllowingStateLoss();
                } else {
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment,
                            tabBeans.get(i).path).hide(tabBeans.get(i).fragment).commitAllowingStateLoss();
                }
            }
            currentFragment = tabBeans.get(0).fragment;
        } else {
            // After recreation the first tab is selected again, so its fragment shows.
            currentFragment = getSupportFragmentManager()
                    .findFragmentByTag(tabBeans.get(0).path);
            FragmentTransaction restore = getSupportFragmentManager().beginTransaction().show(currentFragment);
            for (int i = 1; i < tabBeans.size(); i++) {
                restore.hide(getSupportFragmentManager().findFragmentByTag(tabBeans.get(i).path));
            }
            restore.commitAllowingStateLoss();
        }
    }

    private void check() {
        FragmentManager manager = getSupportFragmentManager();
        Fragment show = manager.findFragmentByTag(type);
        // Reselecting the visible tab returns here, so no reload event is posted and no
        // transaction runs.
        if (currentFragment == show) {
            return;
        }
        KeyBordsUtils.hintKeyBoard(context);
        // Example: going from day to month posts TabSecondEvent, and XiaoShouYueCount handles it
        // by requesting its month data; going back to day posts TabFirstEvent to XiaoShouDayCount.
        if (type.equals("day")) {
            EventBus.getDefault().post(new TabFirstEvent());
        } else if (type.equals("month")) {
            EventBus.getDefault().post(new TabSecondEvent());
        }
        manager.beginTransaction().show(show).
                hide(currentFragment).commitAllowingStateLoss();
        // Must be kept in step with the transaction, because the next check compares against it
        // and hides it.
        currentFragment = show;
    }

    /**
     * The activity sends no requests of its own; the fragments load all the data.
     */
    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int requestCode, String result) {

    }
}
