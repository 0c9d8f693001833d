/*
 * Hosts two tabs, sampling and sampling history, as fragments in R.id.tab_fragment, each tagged
 * with its tab path. On a fresh start both are added with the first shown; after recreation the
 * manager's existing fragments are found by tag instead. Selecting a tab stores its path in type,
 * and check() swaps the visible fragment and posts TabFirstEvent or TabSecondEvent so the newly
 * shown fragment refreshes. The activity also asks for scan permission, and when request 100 is
 * denied it asks once more.
 */
package com.example.ylInside.zhikongpingtai.zhijianguanli.zhijiancaiyang;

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

public class ZhiJianCaiYangActivity extends BaseHttpActivity {
    private MyTabLayout cyTab;
    private FragmentManager manager;
    /**
     * The fragment currently shown. check() hides it when another tab is chosen.
     */
    private Fragment cuur;
    /**
     * Path of the selected tab. It matches a fragment tag, so check() can look the fragment up
     * with findFragmentByTag.
     */
    private String type = "";
    private ArrayList<TabBean> tabBeans;
    /**
     * Lets the permission request repeat only once in the lifetime of this activity instance.
     */
    private boolean permissionRetried = false;
    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }
    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        tabBeans = new ArrayList<>();
        TabBean tabBean = new TabBean();
        tabBean.path = "zjcy";
        tabBean.name = "质检采样";
        tabBean.fragment = new ZhiJianCaiYang();
        TabBean tabBean2 = new TabBean();
        tabBean2.path = "cyls";
        tabBean2.name = "采样历史";
        tabBean2.fragment = new CaiYangLiShi();
        tabBeans.add(tabBean);
        tabBeans.add(tabBean2);

        cyTab = findViewById(R.id.tab_head);
        cyTab.setTab(tabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String path) {
                // The first selection only records the path. The fragments are already set up by
                // initFragment, so no swap is needed.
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
    @Override
    protected void request() {
    }
    /**
     * Runs when permission request 100 is denied. It asks for scan permission once more after the
     * first denial.
     */
    @PermissionFail(requestCode = 100)
    public void doFailSomething() {
        // On the first denial permission is requested again; on later denials only the toast
        // appears. The toast shows after every denial.
        if (!permissionRetried) {
            permissionRetried = true;
            setPermissionScan();
        }
        ToastUtil.s(context, "请您获取权限！");
    }
    private void initFragment() {
        // On recreation the fragment manager already holds the tagged fragments, so they are
        // looked up by tag, the first shown and the rest hidden.
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
            for (int i = 0; i < tabBeans.size(); i++) {
                if (i == 0) {
                    // Each fragment is tagged with its path, so check() and the restore branch can
                    // find it by tag.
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
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment f = fragmentManager.findFragmentByTag(type);
        // Choosing the tab already shown does nothing: no event is posted and no transaction runs.
        if (cuur == f) {
            return;
        }
        // The event is posted before the swap, so the fragment about to be shown reloads its data.
        if (type.equals("zjcy")) {
            EventBus.getDefault().post(new TabFirstEvent());
        } else if (type.equals("cyls")) {
            EventBus.getDefault().post(new TabSecondEvent());
        }
        // commitAllowingStateLoss lets the swap go through even after the activity state has been
        // saved.
        fragmentManager.beginTransaction().show(f).hide(cuur).commitAllowingStateLoss();
        cuur = f;
    }
    @Override
    protected void onSuccess(int requestCode, String result) {
    }

}
