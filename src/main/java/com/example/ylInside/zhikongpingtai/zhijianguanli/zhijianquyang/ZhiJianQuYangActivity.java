/*
 * Hosts two tabs, sampling and sampling history, each a fragment tagged with its tab path ("zjcy"
 * or "cyls"). initView builds the tab list, passes it to the tab layout, adds the fragments and
 * asks for the scan permission. When a tab is selected its path is stored in type and check shows
 * that fragment, hides the current one and posts a tab event, so the fragment that appears can
 * reload. cuur always refers to the fragment on screen.
 */
package com.example.ylInside.zhikongpingtai.zhijianguanli.zhijianquyang;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.event.TabSecondEvent;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.bean.TabBean;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.tablayout.MyTabLayout;
import com.dorverix.lyklibrary.view.tablayout.TabFirstSelect;
import com.dorverix.lyklibrary.view.tablayout.TabSelected;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import kr.co.namee.permissiongen.PermissionFail;

public class ZhiJianQuYangActivity extends BaseHttpActivity {

    private ArrayList<TabBean> tabBeans;
    private MyTabLayout cyTab;
    /**
     * The fragment now on screen; check compares the selected tab's fragment with it and hides it
     * on a switch.
     */
    private Fragment cuur;
    /**
     * Path of the selected tab, used as the fragment tag in check.
     */
    private String type = "";
    private FragmentManager manager;
    /**
     * Allows only one extra permission request after a refusal.
     */
    private boolean permissionRetried = false;

    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }

    @Override
    protected void request() {
    }

    @Override
    protected void onSuccess(int type, String json) {
    }

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        tabBeans = new ArrayList<>();

        TabBean caiYang = new TabBean();
        caiYang.path = "zjcy";
        caiYang.name = "质检取样";
        caiYang.fragment = new ZhiJianQuYang();

        TabBean caiYangLiShi = new TabBean();
        caiYangLiShi.path = "cyls";
        caiYangLiShi.name = "取样历史";
        caiYangLiShi.fragment = new QuYangLiShi();

        tabBeans.add(caiYang);
        tabBeans.add(caiYangLiShi);

        cyTab = findViewById(R.id.tab_head);
        // The first-select callback only records the path, while the select callback also switches
        // fragments through check.
        cyTab.setTab(tabBeans, new TabFirstSelect() {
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
        setPermissionScan();
    }

    /**
     * Runs when the scan permission for request code 100 is refused, and asks again once.
     */
    @PermissionFail(requestCode = 100)
    public void doFailSomething() {
        // The toast shows on every refusal, including the one after the single retry.
        if (!permissionRetried) {
            permissionRetried = true;
            setPermissionScan();
        }
        ToastUtil.s(context, "请您获取权限！");
    }

    private void initFragment() {
        // On a fresh start all fragments are added, only the first shown; after recreation the
        // manager has restored them, so they are found again by tag, the first shown again.
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
            for (int i = 0; i < tabBeans.size(); i++) {
                if (i == 0) {
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path)
                            .show(tabBeans.get(i).fragment).commitAllowingStateLoss();
                } else {
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path)
                            .hide(tabBeans.get(i).fragment).commitAllowingStateLoss();
                }
            }
            // cuur must match the fragment shown above, or the first switch would hide the wrong
            // one.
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
        // Fragments are added with their tab path as tag, so the path also finds the fragment.
        Fragment fragment = manager.findFragmentByTag(type);
        // Reselecting the tab already on screen does nothing: no event and no transaction.
        if (cuur == fragment) return;
        if (type.equals("zjcy")) {
            // The event is posted before the swap, so the sampling fragment reloads its count when
            // it is shown again.
            EventBus.getDefault().post(new TabFirstEvent());
        } else if (type.equals("cyls")) {
            EventBus.getDefault().post(new TabSecondEvent());
        }
        // commitAllowingStateLoss lets the swap go ahead even after the activity state has been
        // saved.
        manager.beginTransaction().show(fragment).hide(cuur).commitAllowingStateLoss();
        cuur = fragment;
    }
}
