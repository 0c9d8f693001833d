/*
 * Hosts three review tabs, each backed by a fragment tagged with its path. initView builds the tab
 * list and calls initFragment, which adds every fragment and shows only the first. Later tab
 * selections go through check(), which posts the tab's EventBus event so the target fragment
 * reloads, then swaps visibility. The field cuur tracks the visible fragment and type tracks the
 * selected path, and both must stay in step with the fragment tags.
 */
package com.example.ylInside.caiwuguanli.zijinguanli.shouxinshenhe;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.event.TabThirdEvent;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.bean.TabBean;
import com.dorverix.lyklibrary.util.KeyBordsUtils;
import com.dorverix.lyklibrary.view.tablayout.MyTabLayout;
import com.dorverix.lyklibrary.view.tablayout.TabFirstSelect;
import com.dorverix.lyklibrary.view.tablayout.TabSelected;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ShouXinShenHeActivity extends BaseHttpActivity {

    private ArrayList<TabBean> tabBeans;
    private FragmentManager manager;
    /**
     * The fragment currently shown; check() hides it when another tab is picked.
     */
    private Fragment cuur;
    private MyTabLayout zcdTab;

    /**
     * Selected tab path, which check() also uses as the fragment tag to look up.
     */
    private String type = "";

    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }

    @Override
    protected void request() {

    }

    @Override
    protected void initView() {

        setTitleStr(getMenuBean().name);

        tabBeans = new ArrayList<>();

        TabBean tabBean1 = new TabBean();
        // Each path doubles as the fragment's tag in initFragment, so it must match the strings
        // compared in check().
        tabBean1.path = "daishen";
        tabBean1.name = "待审核";
        tabBean1.fragment = new ShouXinShenHeDaiShen();

        TabBean tabBean2 = new TabBean();
        tabBean2.path = "tongguo";
        tabBean2.name = "已通过";
        tabBean2.fragment = new ShouXinShenHeTongGuo();

        TabBean tabBean3 = new TabBean();
        tabBean3.path = "biangeng";
        tabBean3.name = "已变更";
        tabBean3.fragment = new ShouXinShenHeBianGeng();

        tabBeans.add(tabBean1);
        tabBeans.add(tabBean2);
        tabBeans.add(tabBean3);

        zcdTab = findViewById(R.id.tab_head);
        // The first-select callback only records the path and switches no fragments.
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

        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
            for (int i = 0; i < tabBeans.size(); i++) {
                if (i == 0) {
                    // Index 0 is added shown and every other fragment hidden, each in its own
                    // transaction, so exactly one is visible.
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
            // Starts at 1 because index 0 is the one kept visible.
            for (int i = 1; i < tabBeans.size(); i++) {
                restore.hide(getSupportFragmentManager().findFragmentByTag(tabBeans.get(i).path));
            }
            restore.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onSuccess(int requestCode, String result) {

    }

    private void check() {
        FragmentManager manager = getSupportFragmentManager();
        Fragment currentFragment = manager.findFragmentByTag(type);
        // Reselecting the visible tab changes nothing, so no event or transaction is sent.
        if (cuur == currentFragment) {
            return;
        }

        KeyBordsUtils.hintKeyBoard(context);

        // The event reaches whichever fragment subscribes to it; ShouXinShenHeDaiShen reloads its
        // first page on TabFirstEvent and ShouXinShenHeBianGeng does so on TabThirdEvent.
        if (type.equals("daishen")) EventBus.getDefault().post(new TabFirstEvent());
        else if (type.equals("tongguo")) EventBus.getDefault().post(new TabSecondEvent());
        else if (type.equals("biangeng")) EventBus.getDefault().post(new TabThirdEvent());


        FragmentTransaction ft = manager.beginTransaction();
        ft.show(currentFragment).hide(cuur).commitAllowingStateLoss();//show和hide当前的Fragment，隐藏的仅仅只是视图
        // Without this update the next switch would hide the wrong fragment and leave two visible.
        cuur = currentFragment;


    }
}
