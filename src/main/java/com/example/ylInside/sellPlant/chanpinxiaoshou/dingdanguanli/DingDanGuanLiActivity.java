/*
 * Order-management screen with two tabs, pending (DingDanDaiBanLi) and done (DingDanYiBanLi),
 * titled from getMenuBean().name. The fragments are created without arguments. Tab selection is
 * reported through MyTabLayout, and check shows the chosen fragment by its tag and posts
 * TabFirstEvent or TabSecondEvent, which the fragments use to reload. The same tag-based show and
 * hide scheme is used as in DingDanContent.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.dingdanguanli;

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

public class DingDanGuanLiActivity extends BaseHttpActivity {
    private MyTabLayout zcdTab;
    /**
     * The selected tab's path, "daishen" or "yishen", which also serves as the fragment tag.
     */
    private String type = "";
    /**
     * The fragment currently visible in R.id.tab_fragment.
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
        setTitleStr(getMenuBean().name);
        tabBeans = new ArrayList<>();
        TabBean tabBean1 = new TabBean();
        tabBean1.path = "daishen";
        tabBean1.name = "待办理";
        tabBean1.fragment = new DingDanDaiBanLi();
        TabBean tabBean2 = new TabBean();
        tabBean2.path = "yishen";
        tabBean2.name = "已办理";
        tabBean2.fragment = new DingDanYiBanLi();

        tabBeans.add(tabBean1);
        tabBeans.add(tabBean2);
        zcdTab = findViewById(R.id.tab_head);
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

    private void initFragment() {
        // On a fresh start each tab is added in its own transaction, tagged with its path. In the
        // restore branch the fragment instances created in initView are never added; the restored
        // ones are found by tag instead.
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
     * Returns early when the selected fragment is already visible, so no reload event fires for a
     * reselection. Otherwise it hides the keyboard, posts the event and swaps the fragments.
     */
    private void check() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment dis = fm.findFragmentByTag(type);
        if (cuur == dis) {
            return;
        }
        KeyBordsUtils.hintKeyBoard(context);
        // DingDanDaiBanLi reloads its first page on TabFirstEvent. For example, a move from
        // "yishen" back to "daishen" refreshes the pending list.
        if (type.equals("daishen")) {
            EventBus.getDefault().post(new TabFirstEvent());
        }else if (type.equals("yishen")){
            EventBus.getDefault().post(new TabSecondEvent());
        }
        // The new fragment is shown and the old one hidden in one transaction, so there is no
        // frame with both or neither visible.
        fm.beginTransaction().show(dis).hide(cuur).commitAllowingStateLoss();
        cuur = dis;
    }

    @Override
    protected void onSuccess(int requestCode, String res) {

    }
}
