/*
 * Hosts two tabs, pending and reviewed, each holding one list fragment added under its tab path as
 * the fragment tag. MyTabLayout reports the selected path into type, and check() shows that
 * fragment and hides the current one. Before switching, it posts TabFirstEvent or TabSecondEvent
 * so the list being shown reloads.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.songhuodanshenhe;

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

public class SongHuoDanShenHeActivity extends BaseHttpActivity {
    private MyTabLayout zcdTab;
    /**
     * Fragment currently visible; check() compares against it and replaces it.
     */
    private Fragment cuur;
    private FragmentManager manager;
    private ArrayList<TabBean> tabBeans;
    /**
     * Path of the selected tab, "daishen" or "yishen"; check() uses it both to find the fragment
     * and to pick the event.
     */
    private String type="";
    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }

    @Override
    protected void onSuccess(int tag, String result) {

    }

    @Override
    protected void request() {

    }

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        tabBeans=new ArrayList<>();
        TabBean dengji=new TabBean();
        // The path serves as the fragment tag, for findFragmentByTag, and as the event selector in
        // check().
        dengji.path="daishen";
        dengji.name="待审核";
        dengji.fragment=new SongHuoDanDaiShen();

        TabBean fei=new TabBean();
        fei.path="yishen";
        fei.name="已审核";
        fei.fragment=new SongHuoDanYiShen();

        tabBeans.add(dengji);
        tabBeans.add(fei);
        zcdTab=(MyTabLayout)findViewById(R.id.tab_head);
        zcdTab.setTab(tabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String path) {
                // The first selection only records the path; initFragment already shows the first
                // tab, so no switch is needed.
                type= path;
            }
        },new TabSelected(){

            @Override
            public void setSelectedPath(String path) {
                type=path;
                check();
            }
        });
        // With no tabs there is no fragment to add.
        if (tabBeans.size()!=0){
            initFragment();
        }
    }
    private void initFragment() {
        // On a fresh start both fragments are added and every tab but the first is hidden; after
        // recreation the fragment manager restores them, so they are looked up again.
        if (savedInstanceState==null){
            manager = getSupportFragmentManager();
            for (int i = 0; i <tabBeans.size() ; i++) {
                if (i==0){
                    // Each tab is added in its own transaction, shown if it is the first and
                    // hidden otherwise.
                    manager.beginTransaction().add(R.id.tab_fragment,tabBeans.get(i).fragment,tabBeans.get(i).path).show(tabBeans.get(i).fragment).commitAllowingStateLoss();
                }else{
                    manager.beginTransaction().add(R.id.tab_fragment,tabBeans.get(i).fragment,tabBeans.get(i).path).hide(tabBeans.get(i).fragment).commitAllowingStateLoss();
                }
            }
            cuur=tabBeans.get(0).fragment;
        }else {
            // After recreation the first tab is selected again, so its fragment shows.
            cuur=getSupportFragmentManager().findFragmentByTag(tabBeans.get(0).path);
            FragmentTransaction restore = getSupportFragmentManager().beginTransaction().show(cuur);
            for (int i = 1; i < tabBeans.size(); i++) {
                // Hidden fragments are found again by the path tags they were added under.
                restore.hide(getSupportFragmentManager().findFragmentByTag(tabBeans.get(i).path));
            }
            restore.commitAllowingStateLoss();
        }
    }
    private void check(){
        FragmentManager manager=getSupportFragmentManager();
        // Selecting the tab that is already visible does nothing.
        Fragment next=manager.findFragmentByTag(type);
        if (cuur==next)return;
        // Hides the soft keyboard, which a search field may have left open, before switching.
        KeyBordsUtils.hintKeyBoard(context);
      if (type.equals("daishen")){
            // Only the fragment subscribed to that event type reloads its list.
            EventBus.getDefault().post(new TabFirstEvent());
        }else if (type.equals("yishen")){
            EventBus.getDefault().post(new TabSecondEvent());
        }
        // Shows the selected fragment and hides the old one in one transaction, then records it as
        // current.
        manager.beginTransaction().show(next).hide(cuur).commitAllowingStateLoss();
        cuur=next;
    }
}
