/*
 * Shows a two-tab screen that switches between the pending and reviewed notice lists. initView
 * builds two TabBean entries with paths "list" and "history" and hands them to MyTabLayout. It
 * then adds both fragments to one container. Each tab callback stores the chosen path in type. A
 * later tab change runs check, which shows the fragment tagged with that path, hides the visible
 * one and posts an EventBus event so the newly shown list reloads. The cuur field holds the
 * visible fragment and is shared by initFragment and check.
 */
package com.example.ylInside.zongheguanli.xiaoxizhongxin.shenhetongzhi;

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
 * 审核通知
 */

public class ShenHeTongZhiActivity extends BaseHttpActivity {

    private MyTabLayout zcdTab;
    private ArrayList<TabBean> tabBeans;
    private FragmentManager manager;
    /**
     * Fragment currently visible in the container; check hides it and replaces it with the newly
     * selected one.
     */
    private Fragment cuur;
    /**
     * Path of the last selected tab; it is also the fragment tag that check looks up.
     */
    private String type = "";

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        tabBeans = new ArrayList<>();
        final TabBean tab1 = new TabBean();
        // The path serves as the fragment's tag in the transaction and as the key check tests to
        // pick which event to post.
        tab1.path = "list";
        tab1.name = "待审核";
        tab1.fragment = new TongZhiDaiShen();
        final TabBean tab2 = new TabBean();
        tab2.path = "history";
        tab2.name = "已审核";
        tab2.fragment = new TongZhiYiShen();
        tabBeans.add(tab1);
        tabBeans.add(tab2);
        zcdTab = findViewById(R.id.tab_head);
        zcdTab.setTab(tabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String path) {//首次进入页面，点击tab切换的路径
                type = path;
            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String path) {//后续操作，点击tab切换的路径
                type = path;
                // A user tab change stores the new path first, since check reads type to find the
                // fragment to show.
                check();
            }
        });
        // Fragments are added only when at least one tab exists, because initFragment reads the
        // entry at index 0.
        if (tabBeans.size() != 0) {
            initFragment();
        }
    }

    private void initFragment() {
        // On a fresh start both fragments are added, the first shown and the rest hidden. After
        // recreation the manager has restored them, so they are looked up by tag.
        if (savedInstanceState == null) {
            // Kept in the field for the first-start branch; the restore branch and check fetch the
            // manager again instead.
            manager = getSupportFragmentManager();
            for (int i = 0; i < tabBeans.size(); i++) {
                if (i == 0) {
                    manager
                            .beginTransaction()
                            .add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path)
                            .show(tabBeans.get(i).fragment)
                            .commitAllowingStateLoss();
                } else {
                    manager
                            .beginTransaction()
                            .add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path)
                            .hide(tabBeans.get(i).fragment)
                            .commitAllowingStateLoss();
                }
            }
            // The first tab's fragment starts visible, so it is recorded as current for the first
            // comparison in check.
            cuur = tabBeans.get(0).fragment;
        } else {
            // After recreation the first tab is selected again, so its fragment shows.
            cuur = getSupportFragmentManager().findFragmentByTag(tabBeans.get(0).path);
            // One transaction shows the first fragment and hides every other tab's fragment found
            // by its path tag.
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
        // Selecting the tab that is already visible returns here, so no event is posted and no
        // transaction is committed.
        if (cuur == fragment) return;
        KeyBordsUtils.hintKeyBoard(context);
        if (type.equals("list")) {
            // TongZhiDaiShen listens for TabFirstEvent and TongZhiYiShen for TabSecondEvent; each
            // reloads its list from page 1.
            EventBus.getDefault().post(new TabFirstEvent());
        } else if (type.equals("history")) {
            EventBus.getDefault().post(new TabSecondEvent());
        }
        manager
                .beginTransaction()
                .show(fragment)
                .hide(cuur)
                .commitAllowingStateLoss();
        // Recording the new fragment lets the next switch hide the right one.
        cuur = fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }

    /**
     * Left empty; in the shown code each fragment requests its own list.
     */
    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int id, String data) {

    }
}
