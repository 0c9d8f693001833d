/*
 * Hosts two tabs, "待收货" and "已收货", each with its fragment stored in a TabBean and shown in the
 * same tab_fragment container. Fragments are added once and switched by show/hide, so each keeps
 * its list while hidden. type holds the selected tab's path. check uses that path as a fragment
 * tag, posts TabFirstEvent or TabSecondEvent so the incoming tab reloads, and swaps which fragment
 * is visible. cuur tracks the visible fragment and is set by initFragment before any tab switch.
 */
package com.example.ylInside.outTransport.qiyunshouhuo;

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

public class QiYunShouHuoActivity extends BaseHttpActivity {
    private FragmentManager manager;
    private Fragment  cuur;
    private MyTabLayout qyTab;
    private ArrayList<TabBean> tabBeans;
    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        tabBeans = new ArrayList<>();
        qyTab = this.findViewById(R.id.tab_head);
        // Each path serves as the fragment's tag in the manager and as the type value compared in
        // check.
        TabBean bean1 = new TabBean("dsh","待收货");
        bean1.fragment = new QiYunDaiShouHuoFragment();
        TabBean bean2 = new TabBean("ysh", "已收货");
        bean2.fragment = new QiYunYiShouHuoFragment();
        this.tabBeans.add(bean1);
        this.tabBeans.add(bean2);
        this.qyTab.setTab(this.tabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String name) {
                // The first selection only records the path; initFragment already shows the first
                // fragment, so no switch is needed.
                type = name;
            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String path) {
                type = path;
                check();
            }
        });
        if(this.tabBeans.size() != 0)initFragment();
    }
    /**
     * 添加各标签页的Fragment，只显示第一个；恢复状态时取回第一个Fragment
     * */
    private void initFragment() {
        // On a fresh start, all tab fragments are added once and all but the first are hidden.
        // After recreation the fragment manager already holds them, so they are
        // looked up by tag.
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
            for (int i = 0; i < tabBeans.size(); i++) {
                if (i == 0) {
                    // Each fragment gets its own transaction. commitAllowingStateLoss lets the
                    // commit run even after state is saved, at the risk of losing it.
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
    private String   type = "";
    private void check(){
        FragmentManager manager = getSupportFragmentManager();
        Fragment f = manager.findFragmentByTag(this.type);
        // Reselecting the tab that is already visible posts no event and changes nothing.
        if(cuur == f)  return;
        if(type.equals("dsh")){
            // The reload event is posted before the fragment is shown, so the incoming tab starts
            // loading as it appears.
            EventBus.getDefault().post(new TabFirstEvent());
        }else if(type.equals("ysh")){
            EventBus.getDefault().post(new TabSecondEvent());
        }
        manager.beginTransaction().show(f).hide(cuur).commitAllowingStateLoss();
        cuur = f;
    }

    @Override
    protected void onSuccess(int code, String json) {

    }

    @Override
    protected void request() {

    }
}
