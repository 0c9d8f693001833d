/*
 * Hosts YunFeiTongBi and YunLiangTongBi in one container and switches between them by showing and
 * hiding, not replacing. The tab layout reports a path, check() finds the fragment tagged with it
 * and posts a tab event over EventBus so that fragment reloads. Fragments are added once on first
 * creation and found again by tag after recreation.
 */
package com.example.ylInside.yunshu.xiaoshouyewu.tongbifenxi;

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

//销售同比分析
public class SellTongBiFenXiActivity extends BaseHttpActivity {

    private MyTabLayout zcdTab;
    private Fragment cuur;
    /**
     * Selected tab path: the first-select callback sets it without switching, and later selections
     * set it and call check(), which uses it as a fragment tag.
     */
    private String type = "";
    private ArrayList<TabBean> tabBeans;
    private FragmentManager manager;

    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }

    @Override
    protected void initView() {
        SwipeBackHelper.getCurrentPage(context).setSwipeBackEnable(false);
        setTitleStr("销售" + getMenuBean().name);
        tabBeans = new ArrayList<>();
        TabBean tabBean = new TabBean();
        // The path is both the fragment tag set in initFragment and the key check() matches to
        // pick which event to post.
        tabBean.path = "yunfei";
        tabBean.name = "运费同比";
        tabBean.fragment = new YunFeiTongBi();

        TabBean tabBean1 = new TabBean();
        tabBean1.path = "yunliang";
        tabBean1.name = "运量同比";
        tabBean1.fragment = new YunLiangTongBi();

        tabBeans.add(tabBean);
        tabBeans.add(tabBean1);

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
        // initFragment reads tabBeans.get(0), so it runs only when a tab exists.
        if (tabBeans.size() != 0) {
            initFragment();
        }
    }

    private void initFragment() {
        // After recreation the fragment manager has already restored the fragments under their
        // tags, so adding them again here would create duplicates.
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
            for (int i = 0; i < tabBeans.size(); i++) {
                if (i == 0) {
                    // Each fragment is added in its own transaction; only index 0 is shown, the
                    // rest start hidden, so a switch just toggles visibility and keeps each
                    // fragment's views.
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
     * Returns early when the tagged fragment is already current, e.g. tapping the visible tab.
     * Otherwise hides the keyboard and posts TabFirstEvent for "yunfei" or TabSecondEvent for
     * "yunliang" so that fragment reloads.
     */
    private void check() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(type);
        if (cuur == fragment) {
            return;
        }
        KeyBordsUtils.hintKeyBoard(context);
        if (type.equals("yunfei")) {
            EventBus.getDefault().post(new TabFirstEvent());
        } else if (type.equals("yunliang")) {
            EventBus.getDefault().post(new TabSecondEvent());
        }
        // Show and hide share one transaction, so both take effect together, and
        // commitAllowingStateLoss still commits after state is saved.
        fragmentManager.beginTransaction().show(fragment).hide(cuur).commitAllowingStateLoss();
        cuur = fragment;
    }

    @Override
    protected void onSuccess(int flag, String result) {
    }

    @Override
    protected void request() {
    }
}
