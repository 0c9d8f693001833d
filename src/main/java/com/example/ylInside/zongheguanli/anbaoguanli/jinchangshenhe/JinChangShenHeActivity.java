/*
 * Hosts two tab fragments in the tab_fragment container: a pending list tagged "dsh" and a
 * reviewed list tagged "ysh". It switches between them by showing one and hiding the other.
 * Selecting a tab stores its path in type and calls check, which posts a TabFirstEvent or
 * TabSecondEvent so the target fragment reloads, then swaps the visible fragment. cuur tracks the
 * fragment currently shown. The activity makes no requests of its own.
 */
package com.example.ylInside.zongheguanli.anbaoguanli.jinchangshenhe;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.event.TabSecondEvent;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.bean.TabBean;
import com.dorverix.lyklibrary.view.tablayout.MyTabLayout;
import com.dorverix.lyklibrary.view.tablayout.TabFirstSelect;
import com.dorverix.lyklibrary.view.tablayout.TabSelected;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class JinChangShenHeActivity extends BaseHttpActivity {
    private MyTabLayout qyTab;
    private FragmentManager manager;
    private ArrayList<TabBean> tabBeans;
    private Fragment cuur;
    /**
     * This is the path of the selected tab, which check uses as the fragment tag to look up.
     */
    private String type="";

    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        tabBeans = new ArrayList<>();
        qyTab= findViewById(R.id.tab_head);
        TabBean bean1 = new TabBean("dsh", "待审核");
        bean1.fragment = new DaiShenShenQing();
        TabBean bean2 = new TabBean("ysh", "已审核");
        bean2.fragment = new YiShenShenQing();

        tabBeans.add(bean1);
        tabBeans.add(bean2);

        qyTab.setTab(tabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String path) {
                // Only records the initially selected path; no switch or event happens here.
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

    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int requestCode, String result) {

    }

    private void initFragment(){
        // Each fragment is added once and tagged with its path, with the first shown and the
        // others hidden, so later tab switches never re-create them.
        if(savedInstanceState==null){
            manager=getSupportFragmentManager();
            //初始化
            for (int i = 0; i < tabBeans.size(); i++) {
                if(i==0){
                    manager.beginTransaction().add(R.id.tab_fragment,tabBeans.get(i).fragment,tabBeans.get(i).path)
                            .show(tabBeans.get(i).fragment).commitAllowingStateLoss();
                }else {
                    manager.beginTransaction().add(R.id.tab_fragment,tabBeans.get(i).fragment,tabBeans.get(i).path)
                            .hide(tabBeans.get(i).fragment).commitAllowingStateLoss();
                }
            }
            cuur= tabBeans.get(0).fragment;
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

    private void check() {
        FragmentManager supportFragmentManager=getSupportFragmentManager();
        Fragment tarWord= supportFragmentManager.findFragmentByTag(type);
        // Reselecting the tab already shown does nothing: no event is posted and no transaction
        // runs.
        if(cuur==tarWord){
            return;
        }
        // The event is posted before the switch, so the fragment being shown reloads from page 1
        // each time its tab is selected.
        if(type.equals("dsh")){
            EventBus.getDefault().post(new TabFirstEvent());
        }else if(type.equals("ysh")){
            EventBus.getDefault().post(new TabSecondEvent());
        }
        supportFragmentManager.beginTransaction().show(tarWord).hide(cuur).commitAllowingStateLoss();
        cuur=tarWord;
    }
}
