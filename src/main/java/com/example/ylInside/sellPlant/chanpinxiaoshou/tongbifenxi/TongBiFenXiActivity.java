/*
 * Hosts the price and quantity year-over-year fragments under a two-tab header, keeping both
 * fragments added to one container and switching between them by show and hide. Each fragment is
 * tagged with its tab path, which check() uses to look it up when a tab is selected, and cuur
 * holds the visible one. Selecting a tab posts TabFirstEvent or TabSecondEvent so that fragment
 * can load its data.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.tongbifenxi;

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

public class TongBiFenXiActivity extends BaseHttpActivity{

    private MyTabLayout zcdTab;
    private ArrayList<TabBean> tabBeans;
    private FragmentManager manager;
    /**
     * Fragment currently shown; initFragment must set it before any tab switch reaches check().
     */
    private Fragment cuur;
    /**
     * Path of the selected tab, jiage or shuliang, matching the fragment tags.
     */
    private String type;

    @Override
    protected void initView() {
        SwipeBackHelper.getCurrentPage(context).setSwipeBackEnable(false);
        setTitleStr(getMenuBean().name);
        tabBeans = new ArrayList<>();
        TabBean jiageBean = new TabBean();
        jiageBean.path = "jiage";
        jiageBean.name = "价格同比";
        jiageBean.fragment =new JiaGeTongBi();
        TabBean shuliangBean = new TabBean();
        shuliangBean.path = "shuliang";
        shuliangBean.name = "数量同比";
        shuliangBean.fragment =new ShuLiangTongBi();
        tabBeans.add(jiageBean);
        tabBeans.add(shuliangBean);
        zcdTab = findViewById(R.id.tab_head);
        // The first-select callback only records the path, so the initial tab posts no event.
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
        // On recreation the fragment manager restores the previously added fragments, so they are
        // not added again. The first tab's fragment is shown again, as the tab layout selects it.
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
            for (int i = 0; i < tabBeans.size(); i++) {
                if (i == 0) {
                    // The tag is the tab path, so check() and the restore branch can find the
                    // fragment by it.
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path).
                            show(tabBeans.get(i).fragment).
                            commitAllowingStateLoss();
                } else {
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path).
                            hide(tabBeans.get(i).fragment).
                            commitAllowingStateLoss();
                }
            }
            cuur = tabBeans.get(0).fragment;
        } else {
            // After recreation the first tab is selected again, so its fragment shows.
            cuur = getSupportFragmentManager().findFragmentByTag(tabBeans.get(0).path);
            // The restored instances are looked up by tag, and the fragments newly created in
            // initView are not added.
            FragmentTransaction restore = getSupportFragmentManager().beginTransaction().show(cuur);
            for (int i = 1; i < tabBeans.size(); i++) {
                restore.hide(getSupportFragmentManager().findFragmentByTag(tabBeans.get(i).path));
            }
            restore.commitAllowingStateLoss();
        }
    }

    private void check() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Fragment check = supportFragmentManager.findFragmentByTag(type);
        // Reselecting the visible tab does nothing, so no event is posted and no reload happens.
        if (cuur == check) {
            return;
        }
        KeyBordsUtils.hintKeyBoard(context);
        // The event is posted before the switch; ShuLiangTongBi reloads its goods list and data on
        // TabSecondEvent.
        if(type.equals("jiage")){
            EventBus.getDefault().post(new TabFirstEvent());
        }
        if(type.equals("shuliang")){
            EventBus.getDefault().post(new TabSecondEvent());
        }
        // Shows the selected fragment and hides the previous one without removing either, so each
        // keeps its views and data.
        supportFragmentManager.beginTransaction().
                show(check).
                hide(cuur).
                commitAllowingStateLoss();
        cuur = check;
    }

    /**
     * Both request hooks here are empty; data loading is done by the fragments.
     */
    @Override
    protected void onSuccess(int type, String json) {

    }

    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }

    @Override
    protected void request() {

    }
}
