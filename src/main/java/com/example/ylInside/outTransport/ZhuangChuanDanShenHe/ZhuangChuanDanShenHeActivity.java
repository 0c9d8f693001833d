/*
 * Hosts two list fragments behind a tab bar: the first shows the flag 0 list and the second the
 * flag 1 list. initFragment adds both to R.id.tab_fragment, tagged with their tab paths, and shows
 * only the first; after a state restore it looks them up by those tags instead. On each tab
 * change, check finds the target fragment by the selected path and posts the matching tab event so
 * that fragment reloads its first page. It then shows the target and hides the current one.
 */
package com.example.ylInside.outTransport.ZhuangChuanDanShenHe;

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

public class ZhuangChuanDanShenHeActivity extends BaseHttpActivity {

    private MyTabLayout zcdTab;
    private ArrayList<TabBean> tabBeans;
    private FragmentManager manager;

    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        tabBeans = new ArrayList<>();
        TabBean tabBean1 = new TabBean();
        // The path is both the fragment tag and the value check compares with "list" and
        // "history", so changing it means changing both places.
        tabBean1.path = "list";
        tabBean1.name = "待审核";
        tabBean1.fragment = new ZhuangChuanDanDaiShen();

        TabBean tabBean2 = new TabBean();
        tabBean2.path = "history";
        tabBean2.name = "已审核";
        tabBean2.fragment = new ZhuangChuanDanYiShen();
        tabBeans.add(tabBean1);
        tabBeans.add(tabBean2);

        zcdTab = findViewById(R.id.tab_head);
        // The first-select callback only records the path; the selection callback also switches
        // fragments through check.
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

    /**
     * The fragment now visible; check hides it and stores the newly shown one here.
     */
    private Fragment cuur;

    private void initFragment() {
        // After a state restore, the fragment manager already holds the tagged fragments. Adding
        // them again would create duplicates, so they are looked up by tag.
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
            for (int i = 0; i < tabBeans.size(); i++) {
                if (i == 0) {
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

    /**
     * Path of the selected tab, used as a fragment tag lookup in check.
     */
    private String type = "";

    private void check() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fr = fragmentManager.findFragmentByTag(type);
        // Reselecting the visible tab does nothing, so no reload event is posted.
        if (cuur == fr) {
            return;
        }
        KeyBordsUtils.hintKeyBoard(context);
        if (type.equals("list")) {
            // Posting before the show makes the target fragment start fetching page 1; the bus
            // delivers each event type only to the fragment that handles it.
            EventBus.getDefault().post(new TabFirstEvent());
        } else if (type.equals("history")) {
            EventBus.getDefault().post(new TabSecondEvent());
        }
        fragmentManager.beginTransaction().show(fr).hide(cuur)
                .commitAllowingStateLoss();
        cuur = fr;
    }


    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int requestCode, String data) {

    }

}
