/*
 * Hosts a two-tab screen whose tabs, "daishen" and "yishen", each show a fragment placed in
 * R.id.tab_fragment with its path as the fragment tag. initFragment adds or restores both
 * fragments and records the visible one in cuur. A tab selection stores the path in type and calls
 * check, which swaps the visible fragment and posts a tab event so that fragment can reload. The
 * activity sends no requests of its own.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.huowubianjia;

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

/**货物变价*/
public class HuoWuBianJiaActivity extends BaseHttpActivity {
    private MyTabLayout tabLayout;
    /**
     * Path of the selected tab, which check also uses as the fragment tag to look up.
     */
    private String type="";
    private ArrayList<TabBean> tabBeans;
    private FragmentManager manager;
    private Fragment cuur;

    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }

    @Override
    protected void initView() {
        // The title comes from the menu entry that opened this screen.
        setTitleStr(getMenuBean().name);
        tabBeans=new ArrayList<>();
        TabBean tab1=new TabBean();
        // Each path serves as the fragment tag in initFragment and check and must match the
        // strings compared in check.
        tab1.path="daishen";
        tab1.name="待审核";
        tab1.fragment=new HuoWuBianJiaDaiShen();
        TabBean tab2=new TabBean();
        tab2.path="yishen";
        tab2.name="已审核";
        tab2.fragment=new HuoWuBianJiaYiShen();
        tabBeans.add(tab1);
        tabBeans.add(tab2);
        tabLayout=(MyTabLayout) findViewById(R.id.tab_head);
        tabLayout.setTab(tabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String path) {
                // The first selection only records the path; initFragment already shows the first
                // fragment, so there is nothing to switch.
                type=path;

            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String path) {
                type=path;
                check();
            }
        });
        if(tabBeans.size()!=0) {
            initFragment();
        }
    }

    /**
     * All fragments are added once and then shown or hidden; after a restore the manager already
     * holds them, so they are looked up by tag.
     */
    private void initFragment() {
        // On a fresh start every fragment is added once, the first shown and the rest hidden, all
        // in separate transactions.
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
            // cuur starts as the first tab's fragment, matching the one left visible.
            cuur = tabBeans.get(0).fragment;
        } else {
            // After recreation the first tab is selected again, so its fragment shows.
            cuur = getSupportFragmentManager().findFragmentByTag(tabBeans.get(0).path);
            // The instances built in initView are not added on this path; the fragments the
            // manager restored are found by tag instead.
            FragmentTransaction restore = getSupportFragmentManager().beginTransaction().show(cuur);
            for (int i = 1; i < tabBeans.size(); i++) {
                restore.hide(getSupportFragmentManager().findFragmentByTag(tabBeans.get(i).path));
            }
            restore.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onSuccess(int index, String json) {

    }

    @Override
    protected void request() {

    }
    private void check(){
        FragmentManager fm= getSupportFragmentManager();
        Fragment fragment=fm.findFragmentByTag(type);
        // Re-selecting the visible tab returns early, so no event is posted and nothing reloads.
        if(cuur==fragment){
            return;
        }
        KeyBordsUtils.hintKeyBoard(context);
        // TabFirstEvent makes HuoWuBianJiaDaiShen reload its list from page 1; TabSecondEvent is
        // posted for the "yishen" tab.
        if(type.equals("daishen")){
            EventBus.getDefault().post(new TabFirstEvent());
        }else if(type.equals("yishen")){
            EventBus.getDefault().post(new TabSecondEvent());
        }
        // commitAllowingStateLoss lets the switch go through even after the activity's state has
        // been saved.
        fm.beginTransaction().show(fragment).hide(cuur).commitAllowingStateLoss();
        cuur=fragment;
    }
}
