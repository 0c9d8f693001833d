/*
 * Hosts the visitor review screen as two tabs, pending (FangKeDaiShen) and reviewed
 * (FangKeYiShen), both held in one container and switched by showing and hiding rather than
 * replacing. Each tab's path is also its fragment's tag, which is how check and initFragment find
 * the fragments again. Selecting a tab stores its path in type, and check then posts that tab's
 * event so the incoming list reloads as it is shown. The activity makes no requests of its own, so
 * both of its network callbacks are empty.
 */
package com.example.ylInside.zongheguanli.anbaoguanli.fangkeshenhe;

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

public class FangKeShenHeActivity extends BaseHttpActivity {
    private MyTabLayout zcdTab;
    private ArrayList<TabBean> tabBeans;
    private FragmentManager manager;
    /**
     * The fragment currently on screen; check hides it before showing the next, so it must always
     * point at the visible one.
     */
    private Fragment cuur;
    /**
     * Path of the selected tab, either list or history; check looks up the fragment by this tag.
     */
    private String type = "";

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        tabBeans = new ArrayList<>();
        TabBean bean1 = new TabBean();
        bean1.path = "list";
        bean1.name = "待审核";
        bean1.fragment = new FangKeDaiShen();
        TabBean bean2 = new TabBean();
        bean2.path = "history";
        bean2.name = "已审核";
        bean2.fragment = new FangKeYiShen();
        tabBeans.add(bean1);
        tabBeans.add(bean2);
        zcdTab = findViewById(R.id.tab_head);
        zcdTab.setTab(tabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String path) {
                // The first selection only records the path and posts no event, so the pending
                // list's first load comes from its own request.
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
     * 初始化Fragment
     */
    private void initFragment() {
        // On a fresh start, both fragments are added and only the first is shown. After recreation
        // the fragment manager has restored them already, so they are looked up by tag and the first
        // is shown again to match the tab bar, which starts on the first tab.
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
            for (int i = 0; i < tabBeans.size(); i++) {
                if (i == 0) {
                    // Adding both fragments at the start keeps both alive, and hiding all but the
                    // first means that switching tabs keeps each list's rows and scroll state.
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

    private void check() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment show = fm.findFragmentByTag(type);
        // Reselecting the visible tab returns early, so no reload event is posted.
        if (cuur == show) {
            return;
        }
        KeyBordsUtils.hintKeyBoard(context);
        if (type.equals("list")) {
            // The reviewed fragment makes no request on creation, so TabSecondEvent is what fills
            // it the first time its tab is chosen; TabFirstEvent refreshes the pending list.
            EventBus.getDefault().post(new TabFirstEvent());
        } else if (type.equals("history")) {
            EventBus.getDefault().post(new TabSecondEvent());
        }
        // The new fragment is shown and the old one hidden in one transaction, and then cuur moves
        // to the new fragment so the next switch hides the right one.
        fm.beginTransaction().show(show).hide(cuur).commitAllowingStateLoss();
        cuur = show;
    }

    @Override
    protected void onSuccess(int type, String data) {

    }

    @Override
    protected void request() {

    }

    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }
}
