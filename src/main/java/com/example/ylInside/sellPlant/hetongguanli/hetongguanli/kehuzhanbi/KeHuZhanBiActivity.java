/*
 * Hosts the monthly and yearly analysis fragments under a two-tab header. Each tab path doubles as
 * its fragment's tag in the FragmentManager. Switching is done by showing and hiding, so both
 * fragments stay alive. When the selected tab changes, check() posts a tab event, and the fragment
 * for that tab reloads on receiving it. Swipe-back is turned off for this page.
 */
package com.example.ylInside.sellPlant.hetongguanli.hetongguanli.kehuzhanbi;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.event.TabSecondEvent;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.bean.TabBean;
import com.dorverix.lyklibrary.util.KeyBordsUtils;
import com.dorverix.lyklibrary.view.tablayout.MyTabLayout;
import com.dorverix.lyklibrary.view.tablayout.TabFirstSelect;
import com.dorverix.lyklibrary.view.tablayout.TabSelected;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class KeHuZhanBiActivity extends BaseHttpActivity {
    private MyTabLayout zcdTab;
    private ArrayList<TabBean> tabBeans;
    private FragmentManager manager;
    private Fragment cuur;
    /**
     * Path of the selected tab, also used as the tag for looking up its fragment.
     */
    private String type = "";


    @Override
    protected void initView() {
        SwipeBackHelper.getCurrentPage(context).setSwipeBackEnable(false);
        setTitleStr(getMenuBean().name);

        tabBeans = new ArrayList<>();
        TabBean bean = new TabBean();
        bean.path = "month";
        bean.name = "月份统计";
        bean.fragment = new KeHuFenXiMonth();

        TabBean bean1 = new TabBean();
        bean1.path = "year";
        bean1.name = "年度统计";
        bean1.fragment = new KeHuFenXiYear();

        tabBeans.add(bean);
        tabBeans.add(bean1);

        zcdTab = findViewById(R.id.tab_head);
        zcdTab.setTab(tabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String path) {
                // The first selection only records the path, because initFragment already shows
                // the first fragment.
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
        // After recreation the FragmentManager has already restored both fragments under their
        // tags, so adding them again would create duplicates.
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
            for (int i = 0; i < tabBeans.size(); i++) {
                if (i == 0) {
                    // The first fragment is added visible and the rest hidden, so at most one
                    // shows at a time.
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
        FragmentManager manager = getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag(type);
        // Selecting the tab already shown does nothing and posts no event.
        if (cuur == fragment) {
            return;
        } else {
            KeyBordsUtils.hintKeyBoard(context);
            // These events trigger each fragment's load. KeHuFenXiYear, for example, fetches its
            // data only when it receives TabSecondEvent.
            if (type.equals("month")) {
                EventBus.getDefault().post(new TabFirstEvent());
            } else if (type.equals("year")) {
                EventBus.getDefault().post(new TabSecondEvent());
            }
            // Shows the new fragment and hides the old one in a single transaction, then updates
            // cuur so the next check compares against it.
            manager.beginTransaction().show(fragment).hide(cuur).commitAllowingStateLoss();
            cuur = fragment;
        }
    }

    @Override
    protected void onSuccess(int tag, String result) {

    }

    @Override
    protected void request() {

    }

    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }
}
