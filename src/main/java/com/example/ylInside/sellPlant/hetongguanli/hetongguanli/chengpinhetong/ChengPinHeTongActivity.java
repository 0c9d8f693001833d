/*
 * Hosts three contract lists as tabs inside one container, each fragment tagged by its tab path
 * (day, zxz, all), with one shown at a time. initFragment adds them on a fresh start and shows the
 * first; after recreation it looks the restored fragments up by tag instead. When a tab is picked,
 * check posts that tab's event so its fragment reloads, then swaps which fragment is visible, with
 * cuur tracking the one shown.
 */
package com.example.ylInside.sellPlant.hetongguanli.hetongguanli.chengpinhetong;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.event.TabThirdEvent;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.bean.TabBean;
import com.dorverix.lyklibrary.view.tablayout.MyTabLayout;
import com.dorverix.lyklibrary.view.tablayout.TabFirstSelect;
import com.dorverix.lyklibrary.view.tablayout.TabSelected;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ChengPinHeTongActivity extends BaseHttpActivity {

    private ArrayList<TabBean> tabBeans;
    private MyTabLayout zcdTab;
    /**
     * Path of the selected tab, used as the fragment tag that check looks up.
     */
    private String type = "";
    private FragmentManager manager;
    /**
     * Fragment now shown; check compares the target against it and hides it on a switch.
     */
    private Fragment cuur;

    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }

    @Override
    protected void onSuccess(int requestId, String str) {

    }

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        tabBeans = new ArrayList<>();
        TabBean riTab = new TabBean();
        riTab.path = "day";
        riTab.name = "今日合同";
        riTab.fragment = new ChengPinHeTondDangRi();
        TabBean zhxTab = new TabBean();
        zhxTab.path = "zxz";
        zhxTab.name = "执行合同";
        zhxTab.fragment = new ChengPinHeTongZhiXing();
        TabBean allTab = new TabBean();
        allTab.path = "all";
        allTab.name = "全部合同";
        tabBeans.add(riTab);
        tabBeans.add(zhxTab);
        tabBeans.add(allTab);
        allTab.fragment = new ChengPinHeTongAll();
        zcdTab = findViewById(R.id.tab_head);
        // The first-select callback only records the path and does not call check, since
        // initFragment already shows the first fragment.
        zcdTab.setTab(tabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String first) {
                type = first;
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
        // On a fresh start each fragment is added with its path as tag, which check and the
        // restore branch depend on to find it.
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
            for (int i = 0; i < tabBeans.size(); i++) {
                if (i == 0) {
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment,tabBeans.get(i).path).show(tabBeans.get(i).fragment).commitAllowingStateLoss();
                } else {
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment,tabBeans.get(i).path).hide(tabBeans.get(i).fragment).commitAllowingStateLoss();
                }
            }
            cuur = tabBeans.get(0).fragment;
        } else {
            // After recreation the first tab is selected again, so its fragment shows.
            cuur = getSupportFragmentManager().findFragmentByTag(tabBeans.get(0).path);
            FragmentTransaction restore = getSupportFragmentManager().beginTransaction().show(cuur);
            // Index 0 was shown above, so every later tab is hidden.
            for (int i = 1; i < tabBeans.size(); i++) {
                restore.hide(getSupportFragmentManager().findFragmentByTag(tabBeans.get(i).path));
            }
            restore.commitAllowingStateLoss();
        }
    }

    private void check() {
        FragmentManager fm = getSupportFragmentManager();
        // Looks the fragment up by tag rather than through tabBeans, which also finds the
        // instances restored after recreation.
        Fragment fragment = fm.findFragmentByTag(type);
        if (cuur == fragment){
            return;
        }
        // The event is posted before the swap, so the fragment starts reloading as it becomes
        // visible; day, zxz and all map to TabFirstEvent, TabSecondEvent and TabThirdEvent.
        if (type.equals("day")) {
            EventBus.getDefault().post(new TabFirstEvent());
        }else if (type.equals("zxz")) {
            EventBus.getDefault().post(new TabSecondEvent());
        }else if (type.equals("all")) {
            EventBus.getDefault().post(new TabThirdEvent());
        }
        fm.beginTransaction().show(fragment).hide(cuur).commitAllowingStateLoss();
        cuur = fragment;
    }

    @Override
    protected void request() {

    }
}
