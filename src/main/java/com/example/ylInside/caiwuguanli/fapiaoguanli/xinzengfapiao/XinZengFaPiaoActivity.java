/*
 * Hosts a two-tab screen for pending and reviewed invoices, each tab backed by a fragment tagged
 * with the tab's path. All fragments are added once into tab_fragment with the first shown and the
 * rest hidden; after recreation the restored fragments are found again by tag. Selecting a tab
 * stores its path in type, then check shows that fragment, hides the current one and posts
 * TabFirstEvent or TabSecondEvent. cuur and type are the shared state linking the tab callbacks to
 * check.
 */
package com.example.ylInside.caiwuguanli.fapiaoguanli.xinzengfapiao;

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
 * @describe 新增发票
 */
public class XinZengFaPiaoActivity extends BaseHttpActivity {

    private ArrayList<TabBean> tabBeans;
    private MyTabLayout zcdTab;
    private FragmentManager manager;
    /**
     * Fragment currently shown; check compares the newly selected fragment with it and hides it on
     * a switch.
     */
    private Fragment cuur;
    /**
     * Path of the selected tab, used directly as the fragment tag lookup key in check.
     */
    private String type = "";

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        tabBeans = new ArrayList<>();
        TabBean pendingTab = new TabBean();
        pendingTab.path = "daishen";
        pendingTab.name = "待审核";
        pendingTab.fragment = new XinZengFaPiaoDaiShen();
        TabBean reviewedTab = new TabBean();
        reviewedTab.path = "yishen";
        reviewedTab.name = "已审核";
        reviewedTab.fragment = new XinZengFaPiaoYiShen();
        tabBeans.add(pendingTab);
        tabBeans.add(reviewedTab);
        zcdTab = findViewById(R.id.tab_head);
        // The first-select callback only records the path, because initFragment already shows the
        // first fragment; later selections also run check.
        zcdTab.setTab(tabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String code) {
                type = code;
            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String code) {
                type = code;
                check();
            }
        });
        if (tabBeans.size() != 0) {
            initFragment();
        }

    }

    private void initFragment() {
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
            // Each fragment is added in its own transaction, with its path as tag so check and the
            // restore branch can find it.
            for (int i = 0; i < tabBeans.size(); i++) {
                if (i == 0) {
                    manager.beginTransaction().add(R.id.tab_fragment,
                            tabBeans.get(i).fragment, tabBeans.get(i).path).show(tabBeans.get(i).fragment).commitAllowingStateLoss();
                } else {
                    manager.beginTransaction().add(R.id.tab_fragment,
                            tabBeans.get(i).fragment, tabBeans.get(i).path).hide(tabBeans.get(i).fragment).commitAllowingStateLoss();
                }
            }
            cuur = tabBeans.get(0).fragment;
        } else {
            // After recreation the first tab is selected again, so its fragment shows.
            cuur = getSupportFragmentManager().findFragmentByTag(tabBeans.get(0).path);
            FragmentTransaction restore = getSupportFragmentManager().beginTransaction().show(cuur);
            // Starts at 1 because index 0 is the fragment shown above.
            for (int i = 1; i < tabBeans.size(); i++) {
                restore.hide(getSupportFragmentManager().findFragmentByTag(tabBeans.get(i).path));
            }
            restore.commitAllowingStateLoss();
        }
    }

    private void check() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(type);
        // Reselecting the visible tab does nothing: no keyboard hiding, no event, no transaction.
        if (cuur == fragment) {
            return;
        }
        KeyBordsUtils.hintKeyBoard(context);
        // Tells listeners which tab became active; AddFaPiao posts the same TabFirstEvent after a
        // save.
        if (type.equals("daishen")) {
            EventBus.getDefault().post(new TabFirstEvent());
        } else if (type.equals("yishen")) {
            EventBus.getDefault().post(new TabSecondEvent());
        }
        fragmentManager.beginTransaction().show(fragment).hide(cuur).commitAllowingStateLoss();
        cuur = fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }

    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int buissnessCode, String response) {

    }

}
