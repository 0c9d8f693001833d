/*
 * Hosts two list tabs, "dsh" and "ysh", whose fragments share one container and are switched by
 * show and hide. initView builds the tab beans and sets the tab callbacks, then initFragment adds
 * the fragments or finds them again by tag. When a tab is picked, check posts that tab's event so
 * its list reloads from page 1, then hides the current fragment and shows the picked one. cuur
 * holds the fragment on screen between these calls.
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

public class XiaoShouShenHeActivity extends BaseHttpActivity {
    private MyTabLayout cgTab;
    private ArrayList<TabBean> tabBeans;
    private FragmentManager manager;
    /**
     * Fragment currently on screen; check compares against it to skip reselecting the same tab.
     */
    private Fragment cuur;

    /**
     * Path of the selected tab, which is also the tag check uses to find its fragment.
     */
    private String type ="";

    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int code, String result) {

    }

    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }

    @Override
    protected void initView() {
        setTitleStr("销售报价单");
        tabBeans = new ArrayList<>();

        cgTab = findViewById(R.id.tab_head);
        // Each path doubles as its fragment's tag, so it must match the strings compared in check.
        TabBean bean1 = new TabBean("dsh", "待审核");
        bean1.fragment = new XiaoShouDaiShen();
        TabBean bean2 = new TabBean("ysh", "已审核");
        bean2.fragment = new XiaoShouYiShen();

        tabBeans.add(bean1);
        tabBeans.add(bean2);

        // The first-select callback only records the path; the selection callback also calls check
        // to swap fragments.
        cgTab.setTab(tabBeans, new TabFirstSelect() {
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
        // With no tabs there is no first fragment to show, so setup is skipped.
        if (tabBeans.size() != 0) {
            initFragment();
        }

    }

    private void initFragment() {
        // On a fresh start, every fragment is added with its path as the tag, and only the first
        // is shown. After recreation the fragments already exist, so they are found
        // again by tag.
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
            for (int i = 0; i < tabBeans.size(); i++) {
                if (i == 0) {
                    // commitAllowingStateLoss lets the transaction commit even after the
                    // activity's state has been saved.
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path).show(tabBeans.get(i).fragment).commitAllowingStateLoss();
                } else {
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path).hide(tabBeans.get(i).fragment).commitAllowingStateLoss();
                }
            }
            // The first tab starts as the shown fragment, matching the show above.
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
        FragmentManager manager = getSupportFragmentManager();
        // The lookup works only because type holds a path that initFragment used as a tag.
        Fragment fragment = manager.findFragmentByTag(type);
        if (cuur == fragment) {
            return;
        }
        // Each tab posts its own event: picking "ysh" posts TabSecondEvent, which reloads the
        // reviewed list.
        if (type.equals("dsh")) {
            EventBus.getDefault().post(new TabFirstEvent());

        } else if (type.equals("ysh")) {
            EventBus.getDefault().post(new TabSecondEvent());

        }
        // The picked fragment is shown and the old one hidden in one transaction, then recorded as
        // current.
        manager.beginTransaction().show(fragment).hide(cuur).commitAllowingStateLoss();
        cuur = fragment;
    }

}
