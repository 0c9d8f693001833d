/*
 * Shows the pending and audited contract lists as two tabs that share one container, and switches
 * between them by showing and hiding rather than replacing. initView builds the tab list and hands
 * it to the tab layout, whose callbacks record the chosen path in type; initFragment then adds
 * every fragment, tagged with its path. On a tab change, check finds the fragment by that tag,
 * posts an EventBus event for the chosen tab and swaps which fragment is visible. Each path string
 * is a tab id, a fragment tag and a key that check compares, so all three uses must stay in step.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.shenhehetong;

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

/**
 * 合同审核
 */
public class ShenHeHeTongActivity extends BaseHttpActivity {

    /**
     * Fragment that is visible now; check hides it and takes the new one in its place.
     */
    private Fragment cuur;
    private FragmentManager manager;
    private ArrayList<TabBean> tabBeans;
    private MyTabLayout tab;
    /**
     * Path of the last selected tab, written by both tab callbacks and read by check.
     */
    private String type = "";

    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int what, String result) {

    }

    @Override
    protected void initView() {
        // The title comes from the name of the menu bean that the base activity supplies.
        setTitleStr(getMenuBean().name);

        tabBeans = new ArrayList<>();

        TabBean bean = new TabBean();
        // "daishen" is also the fragment tag and the value check tests before it posts
        // TabFirstEvent.
        bean.path = "daishen";
        bean.name = "待审核";
        bean.fragment = new HeTongDaiShen();

        TabBean bean1 = new TabBean();
        bean1.path = "yishen";
        bean1.name = "已审核";
        bean1.fragment = new HeTongYiShen();

        tabBeans.add(bean);
        tabBeans.add(bean1);

        tab = findViewById(R.id.tab_head);
        // The first-select callback only records the path; the second also calls check, so only
        // user tab changes switch fragments.
        tab.setTab(tabBeans, new TabFirstSelect() {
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
        // A non-null saved state means the fragment manager has already restored the tagged
        // fragments, so adding them again would duplicate them.
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();

            // Each fragment is added in its own transaction: index 0 is shown and the rest are
            // hidden, so the pending list starts visible and the audited list starts hidden.
            for (int i=0;i<tabBeans.size();i++) {
                if (i == 0) {
                    manager.beginTransaction().add(R.id.tab_fragment,tabBeans.get(i).fragment,tabBeans.get(i).path).show(tabBeans.get(i).fragment).commitAllowingStateLoss();
                } else {
                    manager.beginTransaction().add(R.id.tab_fragment,tabBeans.get(i).fragment,tabBeans.get(i).path).hide(tabBeans.get(i).fragment).commitAllowingStateLoss();
                }
            }

            cuur = tabBeans.get(0).fragment;
        } else {
            // After recreation the first tab is selected again, so its fragment shows.
            cuur = getSupportFragmentManager().findFragmentByTag(tabBeans.get(0).path);
            // The restored instances are looked up by tag, because the new fragments in tabBeans
            // were never added; one transaction shows the first and hides the others.
            FragmentTransaction restore = getSupportFragmentManager().beginTransaction().show(cuur);
            for (int i = 1; i < tabBeans.size(); i++) {
                restore.hide(getSupportFragmentManager().findFragmentByTag(tabBeans.get(i).path));
            }
            restore.commitAllowingStateLoss();
        }
    }

    private void check() {
        FragmentManager fm = getSupportFragmentManager();

        Fragment fragment = fm.findFragmentByTag(type);
        // Selecting the tab that is already showing does nothing, and no event is posted.
        if (cuur == fragment) {
            return;
        }
        // The keyboard is hidden before the switch so it doesn't stay over the other page.
        KeyBordsUtils.hintKeyBoard(context);

        // A path other than these two posts no event but still swaps the fragments.
        if (type.equals("daishen")) {
            EventBus.getDefault().post(new TabFirstEvent());
        } else if (type.equals("yishen")) {
            EventBus.getDefault().post(new TabSecondEvent());
        }

        // Show and hide run in one transaction, and commitAllowingStateLoss lets the switch happen
        // even after state is saved.
        fm.beginTransaction().show(fragment).hide(cuur).commitAllowingStateLoss();
        cuur = fragment;
    }

    @Override
    protected int getContentView() {
        // The layout has to provide the tab_head and tab_fragment views used above.
        return R.layout.tab_layout;
    }

}
