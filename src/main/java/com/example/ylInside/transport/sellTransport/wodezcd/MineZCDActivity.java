/*
 * Hosts a two-tab screen whose tabs, "zxz" and "ywc", each own a list fragment that receives the
 * same menu bean. initFragment adds both fragments to one container with each tab's path as the
 * fragment tag, showing the first and hiding the second. On recreation it instead finds the
 * existing fragments by tag. When the tab layout reports a new selection, check() swaps visibility
 * and posts an EventBus event so the fragment being shown reloads. The activity itself sends no
 * requests: request and onSuccess are empty.
 */
package com.example.ylInside.transport.sellTransport.wodezcd;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.example.ylInside.R;
import com.example.ylInside.transport.sellTransport.wodezcd.event.YWCEvent;
import com.example.ylInside.transport.sellTransport.wodezcd.event.ZXZEvent;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.bean.TabBean;
import com.dorverix.lyklibrary.view.tablayout.MyTabLayout;
import com.dorverix.lyklibrary.view.tablayout.TabFirstSelect;
import com.dorverix.lyklibrary.view.tablayout.TabSelected;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class MineZCDActivity extends BaseHttpActivity {
    private MyTabLayout zcdTab;
    private ArrayList<TabBean> tabBeans;
    /**
     * Fragment currently visible; check() hides it on a switch and compares against it so that
     * reselecting the same tab does nothing.
     */
    private Fragment cuur;
    private FragmentManager manager;
    /**
     * Path of the selected tab, which also serves as the fragment tag that check() looks up.
     */
    private String type = "";

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);

        tabBeans = new ArrayList<>();
        Bundle bundle = new Bundle();
        // Both fragments share this one Bundle and cast its "bean" entry back to SunMenuBean, so
        // getMenuBean() must hold that type.
        bundle.putSerializable("bean", getMenuBean());

        TabBean zxz = new TabBean();
        zxz.path = "zxz";
        zxz.name = "执行中";
        zxz.fragment = new ZhiXingZhongFragment();
        zxz.fragment.setArguments(bundle);

        TabBean ywc = new TabBean();
        ywc.path = "ywc";
        ywc.name = "已完成";
        ywc.fragment = new YiWanChengFragment();
        ywc.fragment.setArguments(bundle);

        tabBeans.add(zxz);
        tabBeans.add(ywc);

        zcdTab = findViewById(R.id.tab_head);
        zcdTab.setTab(tabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String _type) {
                type = _type;
            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String _type) {
                type = _type;
                check();
            }
        });
        if (tabBeans.size() != 0) initFragment();
    }

    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }

    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int requestCode, String res) {

    }

    private void initFragment() {
        // After a restore the fragment manager already holds both fragments, so adding them again
        // would duplicate them; they are looked up by tag instead.
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
            for (int i = 0; i < tabBeans.size(); i++) {
                if (i == 0) {
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path).show(tabBeans
                            .get(i).fragment).commitAllowingStateLoss();
                } else
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path).hide(tabBeans
                            .get(i).fragment).commitAllowingStateLoss();
            }
            // cuur starts as the first tab's fragment because that is the one added with show().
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
        FragmentManager fm = getSupportFragmentManager();
        Fragment showFragment = fm.findFragmentByTag(type);

        if (cuur == showFragment) {
            return;
        }

        // Example: switching from zxz to ywc posts YWCEvent, which YiWanChengFragment handles by
        // refetching its data. A path matching neither posts nothing.
        if (type.equals("zxz")) {
            EventBus.getDefault().post(new ZXZEvent());
        }else if (type.equals("ywc")){
            EventBus.getDefault().post(new YWCEvent());
        }

        fm.beginTransaction().show(showFragment).hide(cuur).commitAllowingStateLoss();
        cuur = showFragment;
    }
}
