/*
 * Hosts two tab fragments, DingDanXinXi and HuoWuXinXi, for the single order passed in the Intent
 * as "bean". Both fragments receive the same Bundle holding that bean. MyTabLayout reports the
 * first selected path, and later reports each new selection. A selection stores the path in type,
 * and check swaps the visible fragment by tag, posting STabFirstEvent or STabSecondEvent so the
 * tab being shown can reload. Each fragment's tag equals its tab path, which check relies on when
 * it looks the fragment up.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.dingdanguanli;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.example.ylInside.R;
import com.example.ylInside.event.STabFirstEvent;
import com.example.ylInside.event.STabSecondEvent;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.bean.TabBean;
import com.dorverix.lyklibrary.util.KeyBordsUtils;
import com.dorverix.lyklibrary.view.tablayout.MyTabLayout;
import com.dorverix.lyklibrary.view.tablayout.TabFirstSelect;
import com.dorverix.lyklibrary.view.tablayout.TabSelected;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 订单管理 --->tab集合
 */
public class DingDanContent extends BaseHttpActivity {
    private MyTabLayout zcdTab;
    /**
     * Holds the selected tab's path, which is also the tag of that tab's fragment.
     */
    private String type = "";
    /**
     * The fragment currently shown; check compares the newly selected fragment against it and
     * hides it.
     */
    private Fragment cuur;
    private ArrayList<TabBean> tabBeans;
    private FragmentManager manager;
    @Override
    protected void request() {

    }

    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }

    @Override
    protected void initView() {
        setTitleStr("报价单信息");
        tabBeans = new ArrayList<>();
        Bundle bundle = new Bundle();
        // One Bundle is shared by both fragments. The bean is passed on unchanged as a
        // Serializable.
        bundle.putSerializable("bean",getIntent().getSerializableExtra("bean"));
        TabBean tabBean1 = new TabBean();
        tabBean1.path = "jbxx";
        tabBean1.name = "基本信息";
        tabBean1.fragment = new DingDanXinXi();
        tabBean1.fragment.setArguments(bundle);
        TabBean tabBean2 = new TabBean();
        tabBean2.path = "hwxx";
        tabBean2.name = "货物信息";
        tabBean2.fragment = new HuoWuXinXi();
        tabBean2.fragment.setArguments(bundle);

        tabBeans.add(tabBean1);
        tabBeans.add(tabBean2);
        zcdTab = findViewById(R.id.tab_head);
        // The first callback only records the path. The second also switches fragments through
        // check.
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
        // The size check keeps initFragment from calling tabBeans.get(0) on an empty list.
        if (tabBeans.size() != 0) {
            initFragment();
        }
    }

    private void initFragment() {
        // On a fresh start all tabs are added once, the first shown and the rest hidden; after
        // recreation the manager has already restored them, so they are looked up again
        // by their tags.
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
            for (int i = 0; i < tabBeans.size(); i++) {
                if (i == 0) {
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path).
                            show(tabBeans.get(i).fragment).commitAllowingStateLoss();
                } else {
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path).
                            hide(tabBeans.get(i).fragment).commitAllowingStateLoss();
                }
            }
            // cuur must point at the shown fragment before the first check call can hide it.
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
     * Finds the fragment tagged with type and returns early when it is already shown, so
     * reselecting the current tab posts no event. The keyboard is hidden before the switch.
     */
    private void check() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment dis = fm.findFragmentByTag(type);
        if (cuur == dis) {
            return;
        }
        KeyBordsUtils.hintKeyBoard(context);
        // For example, a move from "jbxx" to "hwxx" posts STabSecondEvent, then shows hwxx and
        // hides jbxx.
        if (type.equals("jbxx")) {
            EventBus.getDefault().post(new STabFirstEvent());
        }else if (type.equals("hwxx")){
            EventBus.getDefault().post(new STabSecondEvent());
        }
        fm.beginTransaction().show(dis).hide(cuur).commitAllowingStateLoss();
        // cuur is updated after the commit so the next selection hides the right fragment.
        cuur = dis;
    }

    @Override
    protected void onSuccess(int requestCode, String res) {

    }

}
