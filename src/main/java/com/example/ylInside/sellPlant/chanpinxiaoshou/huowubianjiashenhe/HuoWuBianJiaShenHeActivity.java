/*
 * Hosts two tabs, pending and approved, whose fragments share one container, and swaps which
 * fragment is visible as the tabs change. Each fragment is added under a tag equal to its tab
 * path, so check can look up the target by the selected path held in type. Switching tabs posts
 * TabFirstEvent or TabSecondEvent so that the newly shown list reloads from page one. initView
 * builds tabBeans before initFragment reads them.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.huowubianjiashenhe;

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

public class HuoWuBianJiaShenHeActivity extends BaseHttpActivity {

    private MyTabLayout tab;
    private ArrayList<TabBean> tabBeans;
    private FragmentManager manager;
    /*当前页面*/
    private Fragment cuur;
    private String type = "";

    @Override
    protected void onSuccess(int requestCode, String response) {

    }

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        tabBeans = new ArrayList<>();
        TabBean bean = new TabBean();
        bean.path = "daishen";
        bean.name = "待审核";
        bean.fragment = new HuoWuBianJiaDaiShen();
        TabBean bean1 = new TabBean();
        bean1.path = "yishen";
        bean1.name = "已审核";
        bean1.fragment = new HuoWuBianJiaYiShen();
        tabBeans.add(bean);
        tabBeans.add(bean1);
        tab = findViewById(R.id.tab_head);
        // The first-select callback only records the path and swaps no fragments, since
        // initFragment already shows the first tab.
        tab.setTab(tabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String firstSelectedPath) {
                type = firstSelectedPath;
            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String selectedPath) {
                type = selectedPath;
                check();
            }
        });
        if (tabBeans.size() != 0)
            initFragment();
    }

    private void initFragment() {
        // On a fresh start each fragment is added in its own transaction, the first shown and the
        // rest hidden, and cuur points at the first.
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
            // After recreation the fragments are looked up by tag, because the new instances in
            // tabBeans are not added to the manager on this path.
            FragmentTransaction restore = getSupportFragmentManager().beginTransaction().show(cuur);
            for (int i = 1; i < tabBeans.size(); i++) {
                restore.hide(getSupportFragmentManager().findFragmentByTag(tabBeans.get(i).path));
            }
            restore.commitAllowingStateLoss();
        }

    }

    @Override
    protected void request() {

    }


    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }

    private void check() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment to = fragmentManager.findFragmentByTag(type);
        // Selecting the tab that is already shown does nothing, so no reload event is posted.
        if (cuur == to) {
            return;
        }
        KeyBordsUtils.hintKeyBoard(context);
        if (type.equals("daishen")) {
            // The event reaches the matching fragment's onEventMainThread, which reloads its list
            // from page one.
            EventBus.getDefault().post(new TabFirstEvent());
        } else if (type.equals("yishen")) {

            EventBus.getDefault().post(new TabSecondEvent());
        }
        // Show and hide go in a single transaction, and then cuur tracks the shown fragment for
        // the next switch.
        fragmentManager.beginTransaction().show(to).hide(cuur).commitAllowingStateLoss();
        cuur = to;
    }
}
