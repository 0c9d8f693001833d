/*
 * Hosts the two tabs of a shipment reconciliation record: basic info (FaHuoDanXinXi) and shipment
 * list (FaHuoDanList), and both get the intent's "id" extra under "id". Each tab fragment is
 * tagged with its path, "jbxx" or "symx". initFragment adds both fragments once with the first one
 * shown, or after recreation finds them by tag. Choosing a tab stores its path in type, and check
 * then swaps the visible fragment and posts STabFirstEvent or STabSecondEvent so that the fragment
 * loads its data. request and onSuccess do nothing, because the fragments make their own calls.
 */
package com.example.ylInside.caiwuguanli.fapiaoguanli.quanbufapiao;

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

public class DuiZhangDanContent extends BaseHttpActivity{

    private MyTabLayout zcdTab;
    private String type = "";
    private ArrayList<TabBean> tabBeans;
    private FragmentManager manager;
    /**
     * The fragment now on screen; check compares the chosen fragment against it and then updates
     * it.
     */
    private Fragment cuur;

    protected void initView() {
        setTitleStr("发货对账单");
        tabBeans = new ArrayList<>();

        Bundle bundle = new Bundle();
        // The id goes in with putSerializable, but it is a String, so the fragments read it back
        // with getString("id").
        bundle.putSerializable("id", getIntent().getStringExtra("id"));

        TabBean tabBean1 = new TabBean();
        tabBean1.path = "jbxx";
        tabBean1.name = "基本信息";
        tabBean1.fragment = new FaHuoDanXinXi();
        tabBean1.fragment.setArguments(bundle);

        TabBean tabBean2 = new TabBean();
        tabBean2.path = "symx";
        tabBean2.name = "发货单";
        tabBean2.fragment = new FaHuoDanList();
        tabBean2.fragment.setArguments(bundle);

        tabBeans.add(tabBean1);
        tabBeans.add(tabBean2);


        zcdTab = findViewById(R.id.tab_head);
        // The first callback only records the starting path without switching; the second runs on
        // each later selection and does the actual swap.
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
        // After recreation the manager already holds the tagged fragments; adding them again would
        // stack duplicates, so they are looked up by tag.
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
            for (int i = 0; i < tabBeans.size(); i++) {
                if (i == 0) {
                    // Every fragment is added to the same container under its path tag, which lets
                    // check and the restore branch find it with findFragmentByTag.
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
     * Shows the fragment whose tag equals type and hides the current one; choosing the tab that is
     * already shown returns early, so no event is posted and nothing reloads. For example, going
     * from "jbxx" to "symx" posts STabSecondEvent, shows FaHuoDanList and hides the basic info.
     */
    private void check() {
        manager = getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag(type);
        if (cuur == fragment) {
            return;
        }
        // The keyboard is hidden before the switch, so it does not stay open over the fragment
        // that is being hidden.
        KeyBordsUtils.hintKeyBoard(context);
        if (type.equals("jbxx")) {
            EventBus.getDefault().post(new STabFirstEvent());
        } else if (type.equals("symx")) {
            EventBus.getDefault().post(new STabSecondEvent());
        }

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
