/*
 * Hosts two tabbed fragments in one container and switches between them by showing and hiding them
 * rather than replacing them. Each fragment is added under its tab path as its tag, and the
 * selected path held in type is used to find it again by tag. On each switch to a different tab,
 * check posts TabFirstEvent or TabSecondEvent for listeners to reload.
 */
package com.example.ylInside.warehousing.huowubianma.yuanliaobianma;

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

public class YuanLiaoBianMaActivity extends BaseHttpActivity {

    private MyTabLayout zcdTab;

    private ArrayList<TabBean> tabBeans;

    /**
     * Path of the selected tab, "daishen" or "yishen". The first-select callback sets it without a
     * switch, and later selections set it with a switch.
     */
    private String type = "";
    //当前显示的fragment
    private Fragment cuur;
    //fragment管理类
    private FragmentManager manager;

    @Override
    protected void request() {

    }

    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }

    @Override
    protected void onSuccess(int requestId, String result) {
    }

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        tabBeans = new ArrayList<>();
        TabBean tab1 = new TabBean();
        tab1.path = "daishen";
        tab1.name = "待审核";
        tab1.fragment = new YuanLiaoBianMaDaiShen();
        TabBean tab2 = new TabBean();
        tab2.path = "yishen";
        tab2.name = "已审核";
        tab2.fragment = new YuanLiaoBianMaYiShen();
        tabBeans.add(tab1);
        tabBeans.add(tab2);

        zcdTab = findViewById(R.id.tab_head);
        // The first callback only records the initial path; the second records the new path and
        // calls check to swap the visible fragment.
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
        // initFragment indexes the first tab, so it runs only when a tab exists.
        if (tabBeans.size() != 0) {
            initFragment();
        }
    }

    /***
     * 设置默认
     */
    private void initFragment() {
        // After a restore, the fragment manager already holds the fragments. Adding them again
        // would create duplicates, so they are looked up by tag.
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
            for (int i = 0; i < tabBeans.size(); i++) {
                if (i == 0) {
                    // The first tab's fragment is added visible and every other one is added
                    // hidden, each tagged with its path so check and the restore branch can find
                    // it.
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
            // One transaction shows the first tab's fragment and hides the rest, so the visible
            // fragment matches the reselected first tab.
            FragmentTransaction restore = getSupportFragmentManager().beginTransaction().show(cuur);
            for (int i = 1; i < tabBeans.size(); i++) {
                restore.hide(getSupportFragmentManager().findFragmentByTag(tabBeans.get(i).path));
            }
            restore.commitAllowingStateLoss();
        }
    }

    private void check() {
        FragmentManager fm = getSupportFragmentManager();
        // type must match one of the tags used in initFragment for this lookup to find a fragment.
        Fragment switchFragment = fm.findFragmentByTag(type);
        //判断一下当前显示的fragment和要切换的fragment是否相同
        if (cuur == switchFragment) {
            // Reselecting the visible tab does nothing, so no event is posted and no reload
            // happens.
            return;
        }
        KeyBordsUtils.hintKeyBoard(context);
        // E.g. moving from the first tab to "yishen" posts TabSecondEvent, shows that fragment,
        // hides the first one and makes the new one current.
        if (type.equals("daishen")) {
            EventBus.getDefault().post(new TabFirstEvent());
        } else if (type.equals("yishen")) {
            EventBus.getDefault().post(new TabSecondEvent());
        }
        //隐藏fragment并且显示转换的fragment
        fm.beginTransaction().show(switchFragment).hide(cuur).commitAllowingStateLoss();
        //把转换的fragment赋值给当前显示的fragment
        cuur = switchFragment;
    }
}
