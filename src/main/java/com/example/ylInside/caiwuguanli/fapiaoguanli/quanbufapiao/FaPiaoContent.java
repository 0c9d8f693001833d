/*
 * Invoice detail screen with two tabs, basic info (FaPiaoXinXi) and usage detail
 * (FaPiaoUseMingXi); both get the intent's serializable "bean" extra under "bean". The tab
 * fragments are tagged "jbxx" and "symx". initFragment adds them once with the first one shown, or
 * after recreation finds them by tag. A tab selection stores its path in type, and check then
 * swaps the visible fragment and posts TabFirstEvent or TabSecondEvent so that the chosen fragment
 * can refresh. request and onSuccess do nothing here.
 */
package com.example.ylInside.caiwuguanli.fapiaoguanli.quanbufapiao;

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

public class FaPiaoContent extends BaseHttpActivity{

    private MyTabLayout zcdTab;
    private String type = "";
    private ArrayList<TabBean> tabBeans;
    private FragmentManager manager;
    /**
     * The fragment now on screen, set by initFragment and then kept up to date by check.
     */
    private Fragment cuur;

    protected void initView() {
        setTitleStr("发票详情");
        tabBeans = new ArrayList<>();

        Bundle bundle = new Bundle();
        // Both fragments get the same Bundle, which holds the invoice object passed in by the
        // caller.
        bundle.putSerializable("bean", getIntent().getSerializableExtra("bean"));

        TabBean tabBean1 = new TabBean();
        tabBean1.path = "jbxx";
        tabBean1.name = "基本信息";
        tabBean1.fragment = new FaPiaoXinXi();
        tabBean1.fragment.setArguments(bundle);

        TabBean tabBean2 = new TabBean();
        tabBean2.path = "symx";
        tabBean2.name = "使用明细";
        tabBean2.fragment = new FaPiaoUseMingXi();
        tabBean2.fragment.setArguments(bundle);

        tabBeans.add(tabBean1);
        tabBeans.add(tabBean2);


        zcdTab = findViewById(R.id.tab_head);
        // The first callback only records the starting path; the second records each later choice
        // and then calls check.
        zcdTab.setTab(tabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String selectPath) {
                type = selectPath;
            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String selectPath) {
                type = selectPath;
                check();
            }
        });

        if (!(tabBeans.size() == 0)) {
            initFragment();
        }
    }


    @Override
    protected void request() {

    }

    private void initFragment() {
        // After recreation the manager already holds the fragments under their tags, so they are
        // looked up and not added again, which would stack duplicates.
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
            for (int i = 0; i < tabBeans.size(); i++) {
                if (i == 0) {
                    // Each fragment goes into the same container under its path tag; only index 0
                    // starts visible.
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path).show(tabBeans.get(i).fragment).commitAllowingStateLoss();
                } else {
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path).hide(tabBeans.get(i).fragment).commitAllowingStateLoss();
                }
            }
            cuur = tabBeans.get(0).fragment;
        } else {
            manager = getSupportFragmentManager();
            // After recreation the first tab is selected again, so its fragment shows.
            cuur = manager.findFragmentByTag(tabBeans.get(0).path);
            FragmentTransaction restore = manager.beginTransaction().show(cuur);
            for (int i = 1; i < tabBeans.size(); i++) {
                restore.hide(manager.findFragmentByTag(tabBeans.get(i).path));
            }
            restore.commitAllowingStateLoss();

        }
    }

    /**
     * Returns early if the chosen tag's fragment is already shown, so choosing the current tab
     * again posts nothing. Otherwise it hides the keyboard, posts the event for the chosen path,
     * shows the chosen fragment and hides the old one.
     */
    private void check() {
        manager = getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag(type);
        if (cuur == fragment) {
            return;
        }
        KeyBordsUtils.hintKeyBoard(context);
        if (type.equals("jbxx")) {
            EventBus.getDefault().post(new TabFirstEvent());
        } else if (type.equals("symx")) {
            EventBus.getDefault().post(new TabSecondEvent());
        }

        // cuur has to be updated after the swap; otherwise the next switch would hide the wrong
        // fragment.
        manager.beginTransaction().show(fragment).hide(cuur).commitAllowingStateLoss();
        cuur = fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }

    @Override
    protected void onSuccess(int type, String responseInfo) {

    }
}
