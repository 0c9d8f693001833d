/*
 * Hosts two tabs, dsh and ysh, each backed by its own fragment in one shared container, and
 * switches between them by showing one fragment and hiding the other. MyTabLayout reports the
 * first selected path and each later selection into type. check uses type both as the tag of the
 * fragment to look up and to choose which EventBus event to post. On a fresh start the fragments
 * are added with their paths as tags; after recreation they are found again by those tags.
 */
package com.example.ylInside.zongheguanli.anbaoguanli.jinchangshenqing;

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

public class JinChangShenQingActivity extends BaseHttpActivity {
    private MyTabLayout qyTab;
    private ArrayList<TabBean> tabBeans;
    /**
     * The fragment currently shown; check hides it when another tab is chosen.
     */
    private Fragment cuur;
    private FragmentManager manager;
    /**
     * Path of the selected tab, which is also the tag its fragment was added under.
     */
    private String type = "";

    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        tabBeans = new ArrayList<TabBean>();
        qyTab = findViewById(R.id.tab_head);
        TabBean t1 = new TabBean("dsh", "待审核");
        t1.fragment = new JinChangDaiShenHe();
        TabBean t2 = new TabBean("ysh","已审核");
        t2.fragment = new JinChangYiShenHe();
        tabBeans.add(t1);
        tabBeans.add(t2);
        qyTab.setTab(tabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String path) {
                // The first selection only records the path; nothing is switched or reloaded,
                // because initFragment already shows the first fragment.
                type = path;
            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String path) {
                type = path;
                check();
            }
        });
        // Guards the tabBeans.get(0) calls in initFragment, which need at least one tab.
        if (tabBeans.size() != 0)
            initFragment();
    }


    private void initFragment() {
        // On recreation the fragments are already restored by the manager, so they are looked up
        // by tag to avoid adding duplicates, the first shown and the rest hidden.
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
            for (int i = 0; i < tabBeans.size(); i++) {
                if (i == 0)
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path).show(tabBeans.get(i).fragment).commitAllowingStateLoss();
                else
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path).hide(tabBeans.get(i).fragment).commitAllowingStateLoss();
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
        FragmentManager manager = getSupportFragmentManager();
        // Selecting the tab that is already shown returns early, so no event is posted and that
        // list is not reloaded.
        Fragment instance = manager.findFragmentByTag(type);
        if (cuur == instance)
            return;
        // 在切换之前初始化
        if (type.equals("dsh")) {
            // The event makes the target fragment reload its first page before it is shown.
            EventBus.getDefault().post(new TabFirstEvent());
        }else if (type.equals("ysh")) {
            EventBus.getDefault().post(new TabSecondEvent());
        }
        // Show and hide go in one transaction so both tabs change together;
        // commitAllowingStateLoss lets the switch commit even after the state has been saved.
        manager.beginTransaction().show(instance).hide(cuur).commitAllowingStateLoss();
        cuur = instance;
    }

    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int id, String responseString) {

    }
}
