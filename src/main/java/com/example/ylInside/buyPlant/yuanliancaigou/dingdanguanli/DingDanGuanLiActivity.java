/*
 * Hosts two order tabs, pending and handled, in one container and switches between them by showing
 * one fragment and hiding the other. The tab layout reports the selected path, which is also each
 * fragment's transaction tag, so check can find the fragment by tag. When a different tab is
 * selected, it hides the keyboard and posts that tab's event on EventBus so the fragment reloads
 * its first page. cuur tracks the fragment on screen and must match what the manager shows.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.dingdanguanli;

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

/**
 * 采购订单管理
 */

public class DingDanGuanLiActivity extends BaseHttpActivity {

    private MyTabLayout zcdTab;
    private FragmentManager manager;
    private Fragment cuur;
    /**
     * Holds the selected tab's path; the same strings serve as fragment tags and choose the event
     * in check.
     */
    private String type="";
    private ArrayList<TabBean> tabBeans;

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        tabBeans=new ArrayList<>();

        TabBean daishen=new TabBean();
        daishen.path="daishen";
        daishen.name="待办理";
        daishen.fragment=new DingDanDaiBan();

        TabBean yishen=new TabBean();
        yishen.path="yishen";
        yishen.name="已办理";
        yishen.fragment=new DingDanYiBan();


        tabBeans.add(daishen);
        tabBeans.add(yishen);

        zcdTab=(MyTabLayout) findViewById(R.id.tab_head);

        // The first callback only records the initially selected path without switching; the
        // second records the path and switches.
        zcdTab.setTab(tabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String path) {
                type=path;
            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String path) {
                type=path;
                check();
            }
        });

        if (tabBeans.size()!=0){
            initFragment();
        }

    }


    private void initFragment(){
        // On a fresh start each fragment is added once under its path as tag, and only the first
        // is shown.
        if(savedInstanceState==null){
            manager = getSupportFragmentManager();
            for (int i=0;i<tabBeans.size();i++){
                if (i==0){
                    // commitAllowingStateLoss avoids the exception that commit throws once the
                    // activity's state has been saved.
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path).show(tabBeans.get(i).fragment).commitAllowingStateLoss();
                }else {
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path).hide(tabBeans.get(i).fragment).commitAllowingStateLoss();
                }
            }
            cuur=tabBeans.get(0).fragment;
        }else{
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
        FragmentManager fm=getSupportFragmentManager();
        Fragment fragment=fm.findFragmentByTag(type);

        // Selecting the tab already shown does nothing, so no reload event is posted.
        if (cuur==fragment){
            return;
        }
        KeyBordsUtils.hintKeyBoard(context);

        if (type.equals("daishen")){
            // Posting before the swap starts the target fragment's first-page reload as it becomes
            // visible.
            EventBus.getDefault().post(new TabFirstEvent());
        } else if (type.equals("yishen")){
            EventBus.getDefault().post(new TabSecondEvent());
        }
        fm.beginTransaction().show(fragment).hide(cuur).commitAllowingStateLoss();

        // Updated after the transaction so the next switch hides the right fragment.
        cuur=fragment;

    }

    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }
    @Override
    protected void onSuccess(int what, String response) {
    }

    @Override
    protected void request() {

    }
}
