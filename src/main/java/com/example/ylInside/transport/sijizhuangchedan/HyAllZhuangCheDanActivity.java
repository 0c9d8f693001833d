/*
 * Hosts two tab fragments, XinChangHistory and LaoChangHistory, in one container and switches
 * between them by showing one and hiding the other. initView builds the tab list, in which each
 * entry pairs a tag path with its fragment, hands that list to MyTabLayout and then sets up the
 * fragments. type holds the selected tab's path and cuur the visible fragment. check reads both,
 * so the path in each TabBean must match the tag its fragment was added with. Switching tabs also
 * posts a tab event on EventBus, and LaoChangHistory answers its event by reloading its first
 * page.
 */
package com.example.ylInside.transport.sijizhuangchedan;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.event.TabSecondEvent;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.bean.TabBean;
import com.dorverix.lyklibrary.view.tablayout.MyTabLayout;
import com.dorverix.lyklibrary.view.tablayout.TabFirstSelect;
import com.dorverix.lyklibrary.view.tablayout.TabSelected;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class HyAllZhuangCheDanActivity extends BaseHttpActivity {
    private ArrayList<TabBean> tabBeans;
    /**
     * Path of the selected tab, also used by check as the fragment tag to look up.
     */
    private String type = "";
    private MyTabLayout pcdTab;
    /**
     * Fragment currently shown; check hides it when another tab is picked.
     */
    private Fragment cuur;
    private FragmentManager manager;

    /**
     * Left empty: the page sends no request itself, and the list fragments send their own.
     */
    @Override
    protected void request() {

    }

    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }

    @Override
    protected void onSuccess(int what, String result) {

    }

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        tabBeans = new ArrayList<>();
        TabBean historyTab = new TabBean();
        historyTab.path = "xinchang";
        historyTab.name = "新厂倒运";
        XinChangHistory history = new XinChangHistory();
        historyTab.fragment = history;

        TabBean allTab = new TabBean();
        allTab.path = "laochang";
        allTab.name = "厂内倒运";
        LaoChangHistory allXCD = new LaoChangHistory();
        allTab.fragment = allXCD;

        tabBeans.add(historyTab);
        tabBeans.add(allTab);

        pcdTab = ((MyTabLayout) findViewById(R.id.tab_head));
        // The first-select callback only records the path, because initFragment already shows the
        // first tab; later selections also call check to swap fragments.
        pcdTab.setTab(tabBeans, new TabFirstSelect() {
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

        // Guards initFragment, which reads the first entry of the list.
        if (tabBeans.size() != 0)
            initFragment();

    }

    private void initFragment() {
        // On a fresh start each fragment is added with its path as tag, the first shown and the
        // rest hidden, each in its own commit that does not throw if state was already saved.
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
            for (int i = 0; i < tabBeans.size(); i++) {
                if (i == 0) {
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path).show(tabBeans.get(i).fragment).commitAllowingStateLoss();
                } else
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path).hide(tabBeans.get(i).fragment).commitAllowingStateLoss();
            }
            cuur = tabBeans.get(0).fragment;
        } else {
            // After recreation the first tab is selected again, so its fragment shows.
            cuur = getSupportFragmentManager().findFragmentByTag(tabBeans.get(0).path);
            // The fragment manager brings back the earlier fragments, so they are found by tag;
            // the new instances made in initView are never added in this branch.
            FragmentTransaction restore = getSupportFragmentManager().beginTransaction().show(cuur);
            for (int i = 1; i < tabBeans.size(); i++) {
                restore.hide(getSupportFragmentManager().findFragmentByTag(tabBeans.get(i).path));
            }
            restore.commitAllowingStateLoss();
        }
    }

    private void check() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Looking up by tag, not through tabBeans, finds the restored fragment after recreation.
        Fragment fragment = supportFragmentManager.findFragmentByTag(type);
        if (cuur == fragment) {//判断当前的fragment和现在需要显示的fragment是否一样
            return;
        }
        // The event is posted only when the tab really changes; for "laochang" it makes
        // LaoChangHistory reload page one.
        if (type.equals("xinchang")) {
            EventBus.getDefault().post(new TabFirstEvent());
        } else if (type.equals("laochang")) {
            EventBus.getDefault().post(new TabSecondEvent());
        }
        // Shows the new fragment and hides the old one in one transaction, then updates cuur so
        // the next switch hides the right one.
        supportFragmentManager.beginTransaction().show(fragment).hide(cuur).commitAllowingStateLoss();
        cuur = fragment;
    }
}
