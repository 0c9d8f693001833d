/*
 * Hosts the sales statistics screen as three tabs: goods, customer and fleet. Each tab's fragment
 * lives in one container and tabs switch by show/hide, so no fragment is rebuilt. The tab bar
 * reports the selected tab's path into type, and check swaps the visible fragment. One requestMap
 * holds the filter. The filter dialog's search callback and each tab switch post that map in the
 * EventBus event for the current path: TabFirstEvent, TabSecondEvent or TabThirdEvent. Fragments
 * are found by their path tags, so each tab's path must equal the tag given in initFragment.
 */
package com.example.ylInside.warehousing.kucuntongji.xiaoshoutongji;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.event.TabThirdEvent;
import com.example.ylInside.produce.jihuaguanli.JHGLSearch;
import com.example.ylInside.utils.date.DateUtils;
import com.example.ylInside.warehousing.kucuntongji.xiaoshoutongji.utils.SellTongJiUtils;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.bean.TabBean;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.tablayout.MyTabLayout;
import com.dorverix.lyklibrary.view.tablayout.TabFirstSelect;
import com.dorverix.lyklibrary.view.tablayout.TabSelected;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 销售统计
 */
public class XiaoShouTongJiActivity extends BaseHttpActivity {
    private MyTabLayout zcdTab;
    /**
     * Fragment now shown; check compares the newly selected fragment with it and hides it on a
     * switch.
     */
    private Fragment cuur;
    private FragmentManager manager;
    /**
     * 筛选存储数据
     */
    private HashMap<String, Object> requestMap;
    /**
     * Tab definitions in display order; index 0 is the tab shown first, both on first start and
     * after a restore.
     */
    private ArrayList<TabBean> tabBeans;
    /**
     * Path of the selected tab ("huowu", "kehu" or "chedui"). It starts empty, so until the tab
     * bar reports a path, no event branch matches.
     */
    private String type = "";

    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        tabBeans = new ArrayList<>();
        TabBean tabBean = new TabBean();
        tabBean.path = "huowu";
        tabBean.name = "货物统计";
        tabBean.fragment = new SellHuoWuTongJi();

        TabBean tabBean2 = new TabBean();
        tabBean2.path = "kehu";
        tabBean2.name = "客户统计";
        tabBean2.fragment = new SellKeHuTongJi();

        TabBean tabBean3 = new TabBean();
        tabBean3.path = "chedui";
        tabBean3.name = "车队统计";
        tabBean3.fragment = new SellCheDuiTongJi();

        tabBeans.add(tabBean);
        tabBeans.add(tabBean2);
        tabBeans.add(tabBean3);

        zcdTab = findViewById(R.id.tab_head);
        // The first callback only records the initially selected path. Later selections also call
        // check to swap fragments and post the filter.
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

        // initFragment reads element 0, so it needs at least one tab.
        if (tabBeans.size() != 0){
            initFragment();
        }

        /**
         * 初始化筛选条件
         */
        requestMap = new HashMap<>();
        // Default filter is today's date in DateUtils.YMD_TYPE format, inFlag "1" and the initial
        // hwlxs value from SellTongJiUtils.
        requestMap.put("apptime", DateUtils.getCurrentTime(DateUtils.YMD_TYPE));
        requestMap.put("inFlag", "1");
        requestMap.put("hwlxs", SellTongJiUtils.getInitHwlxs());
        initRightView("筛选", new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // The callback posts requestMap, the same object handed to the dialog, but only to
                // the current tab. The other tabs receive it when they are next selected through
                // check.
                SellTongJiUtils.show(context, requestMap, new JHGLSearch() {
                    @Override
                    public void doSearch(HashMap<String, Object> map) {
                        if (type.equals("huowu")){
                            EventBus.getDefault().post(new TabFirstEvent(requestMap));
                        }else if (type.equals("kehu")){
                            EventBus.getDefault().post(new TabSecondEvent(requestMap));
                        }else if (type.equals("chedui")){
                            EventBus.getDefault().post(new TabThirdEvent(requestMap));
                        }
                    }
                });
            }
        });
    }


    /**
     * Adds all tab fragments once, showing the first and hiding the rest. After a restore, the
     * fragment manager has already re-added them, so the first is shown again and the rest hidden,
     * as the tab bar selects the first tab.
     */
    private void initFragment() {
        if (savedInstanceState == null) {
            manager =getSupportFragmentManager();
            for (int i = 0; i < tabBeans.size(); i++) {
                if (i == 0){
                    // Each fragment is tagged with its tab path so check and the restore branch
                    // can find it with findFragmentByTag. commitAllowingStateLoss lets the commit
                    // proceed even after the state has been saved.
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path).show(tabBeans.get(i).fragment).commitAllowingStateLoss();
                }else {
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path).hide(tabBeans.get(i).fragment).commitAllowingStateLoss();
                }
            }
            cuur =tabBeans.get(0).fragment;
        } else {
            // After recreation the first tab is selected again, so its fragment shows.
            cuur = getSupportFragmentManager().findFragmentByTag(tabBeans.get(0).path);
            FragmentTransaction restore = getSupportFragmentManager().beginTransaction().show(cuur);
            for (int i = 1; i < tabBeans.size(); i++) {
                // Hides every tab from index 1 onward, leaving only the first visible to match the
                // reselected first tab.
                restore.hide(getSupportFragmentManager().findFragmentByTag(tabBeans.get(i).path));
            }
            restore.commitAllowingStateLoss();
        }
    }

    private void check() {
        FragmentManager manager = getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag(type);
        // Reselecting the shown tab returns early, so no refresh event is posted and no
        // transaction runs.
        if (cuur == fragment) {
            return;
        }
        /**
         * 通知切换到的碎片按当前筛选条件刷新数据
         */
        if (type.equals("huowu")){
            EventBus.getDefault().post(new TabFirstEvent(requestMap));
        }else if (type.equals("kehu")){
            EventBus.getDefault().post(new TabSecondEvent(requestMap));
        }else if (type.equals("chedui")){
            EventBus.getDefault().post(new TabThirdEvent(requestMap));
        }
        // Hiding rather than removing keeps the other fragments and their loaded data alive. cuur
        // is updated afterwards, so the next check hides this fragment.
        manager.beginTransaction().show(fragment).hide(cuur).commitAllowingStateLoss();
        cuur = fragment;
    }

    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int apiCode, String result) {

    }

}
