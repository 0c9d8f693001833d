/*
 * Hosts the day and month purchase transport-volume fragments under a two-tab bar. It switches
 * between them by show and hide, not replacement, so each keeps its views and data. Tab paths
 * double as fragment tags: initFragment adds each fragment under its path, and check looks up the
 * selected path's fragment, posts TabFirstEvent or TabSecondEvent, then swaps visibility. cuur
 * tracks the visible fragment and must be set before a tab switch. The activity sends no requests
 * of its own.
 */
package com.example.ylInside.yunshu.caigouyewu.yunliangfenxi;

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

public class CgYunLiangFenXiActivity extends BaseHttpActivity {


    @Override
    protected int getContentView()
    {
        return R.layout.tab_layout;
    }


    private MyTabLayout zcdTab;
    /**
     * Holds the selected tab path, "day" or "month". It starts empty and is set by the
     * first-select callback.
     */
    private String type="";
    private ArrayList<TabBean> tabBeans;
    private FragmentManager manager;
    /**
     * The fragment now visible; check compares the looked-up fragment with it and hides it on a
     * switch.
     */
    private Fragment        cuur;

    @Override
    protected void onSuccess(int what, String str)
    {

    }

    @Override
    protected void initView()
    {
        setTitleStr("采购"+getMenuBean().name);

        tabBeans=new ArrayList<>();
        TabBean day=new TabBean();
        day.path="day";
        day.name="日统计";
        // New fragment instances are made on every initView, but after recreation initFragment
        // uses the manager's restored instances, found by tag, instead.
        day.fragment=new CgYunLiangDayCount();

        TabBean month=new TabBean();
        month.path="month";
        month.name="月统计";
        month.fragment=new CgYunLiangMonthCount();


        tabBeans.add(day);
        tabBeans.add(month);


        zcdTab=(MyTabLayout)findViewById(R.id.tab_head);
        zcdTab.setTab(tabBeans, new TabFirstSelect()
        {
            @Override
            public void setFirstSelectedPath(String path)
            {
                type=path;
            }
        }, new TabSelected()
        {
            @Override
            public void setSelectedPath(String path)
            {
                type=path;
                check();
            }
        });
        if (tabBeans.size()!=0){
            initFragment();
        }

    }

    @Override
    protected void request()
    {

    }

    private void initFragment(){
        // On a fresh start all fragments are added, with only the first shown; after recreation
        // the manager already holds them, so the first is shown again and the others hidden, to
        // match the tab bar, which selects the first tab.
        if (savedInstanceState==null){
            manager=getSupportFragmentManager();
            for (int i = 0; i <tabBeans.size() ; i++)
            {
                if (i==0){
                    // Each fragment gets its own transaction. commitAllowingStateLoss does not
                    // throw if the activity's state was already saved.
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment,tabBeans.get(i).path)
                            .show(tabBeans.get(i).fragment).commitAllowingStateLoss();
                }else {
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment,tabBeans.get(i).path)
                            .hide(tabBeans.get(i).fragment).commitAllowingStateLoss();
                }
            }
            cuur=tabBeans.get(0).fragment;
        }else {
            // After recreation the first tab is selected again, so its fragment shows.
            cuur=getSupportFragmentManager().findFragmentByTag(tabBeans.get(0).path);
            FragmentTransaction restore = getSupportFragmentManager().beginTransaction().show(cuur);
            for (int i = 1; i < tabBeans.size(); i++) {
                restore.hide(getSupportFragmentManager().findFragmentByTag(tabBeans.get(i).path));
            }
            restore.commitAllowingStateLoss();
        }

    }

    private void check(){
        FragmentManager manager=getSupportFragmentManager();
        // Finds the fragment tagged with the newly selected path; it is shown below while cuur is
        // hidden.
        Fragment hide=manager.findFragmentByTag(type);

        // Reselecting the visible tab returns here, so no reload event is posted and nothing is
        // swapped.
        if (cuur==hide){
            return;
        }
        KeyBordsUtils.hintKeyBoard(context);

        // The event lets the incoming fragment refetch; the day fragment listens for
        // TabFirstEvent.
        if (type.equals("day")){
            EventBus.getDefault().post(new TabFirstEvent());
        }else if (type.equals("month")){
            EventBus.getDefault().post(new TabSecondEvent());
        }


        manager.beginTransaction()
                .show(hide)
                .hide(cuur)
                .commitAllowingStateLoss();
        // Keeping cuur current makes the next switch hide the right fragment.
        cuur=hide;
    }


}
