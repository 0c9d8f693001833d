/*
 * Shows two tabs, pending (待处理) and processed (已处理), each backed by its own fragment, and switches
 * between them. initView builds the tab list and wires the tab callbacks, then initFragment adds
 * or restores the fragments. Each tab's path string serves as its tab key, its fragment tag and
 * the value of the shared type field. check() later looks that tag up to swap the visible
 * fragment. It also posts a matching EventBus event.
 */
package com.example.ylInside.outTransport.zhuangchedanjiliang;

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

public class ZhuangCheDanJiLiangActivity extends BaseHttpActivity {
    private MyTabLayout zcdTab;
    private ArrayList<TabBean> tabBeans;
    private FragmentManager manager;
    /**
     * The fragment currently shown; check() compares against it and hides it when another tab is
     * chosen.
     */
    private Fragment cuur;
    /**
     * Path of the selected tab ("daishen" or "yishen"), used as the fragment tag to find in
     * check().
     */
    private String type = "";

    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }

    @Override
    protected void request() {
    }

    @Override
    protected void initView() {
        // The screen title comes from the menu entry that opened this activity.
        setTitleStr(getMenuBean().name);
        tabBeans = new ArrayList<>();
        TabBean daishen = new TabBean();
        daishen.path = "daishen";
        daishen.name = "待处理";
        daishen.fragment = new JiLiangDaiChuLi();

        TabBean yishen = new TabBean();
        yishen.path = "yishen";
        yishen.name = "已处理";
        yishen.fragment = new JiLiangYiChuLi();

        tabBeans.add(daishen);
        tabBeans.add(yishen);

        zcdTab = findViewById(R.id.tab_head);
        // The first callback only records the initial path without switching fragments. The second
        // records the path and calls check() to swap what is shown.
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

        // Both tabs are added just above, so this guard only matters if the list-building code
        // changes.
        if (tabBeans.size() != 0) {
            initFragment();
        }
    }

    private void initFragment() {
        // On a fresh start each fragment is added under its path tag, with the first tab shown and
        // the rest hidden. Adding them again after recreation would duplicate the tags.
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
            for (int i = 0; i < tabBeans.size(); i++) {
                if (i == 0) {
                    // Each fragment is added in its own transaction; commitAllowingStateLoss
                    // avoids an exception if state was already saved.
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path).show(tabBeans.get(i).fragment).commitAllowingStateLoss();
                } else {
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path).hide(tabBeans.get(i).fragment).commitAllowingStateLoss();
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
     * Swaps the visible fragment to the one tagged with type. For example, going from "daishen" to
     * "yishen" posts TabSecondEvent, shows the processed fragment, hides the pending one and sets
     * cuur to it.
     */
    private void check() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Fragment tag = supportFragmentManager.findFragmentByTag(type);
        // Reselecting the tab already shown does nothing, so no event is posted and the keyboard
        // stays open.
        if (cuur == tag) return;
        // Hides the soft keyboard before the switch.
        KeyBordsUtils.hintKeyBoard(context);
        if (type.equals("daishen")) {
            EventBus.getDefault().post(new TabFirstEvent());
        } else if (type.equals("yishen")) {
            EventBus.getDefault().post(new TabSecondEvent());
        }
        // Show and hide happen in one transaction so both fragments change together; cuur must be
        // updated afterwards for the next comparison.
        supportFragmentManager.beginTransaction().show(tag).hide(cuur).commitAllowingStateLoss();
        cuur = tag;

    }

    @Override
    protected void onSuccess(int tag, String response) {
    }
}
