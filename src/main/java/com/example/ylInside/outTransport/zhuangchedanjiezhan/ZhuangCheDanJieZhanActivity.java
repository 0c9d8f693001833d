/*
 * Shows a two-tab screen, pending and processed, where each tab owns one fragment and all
 * fragments share one container and are switched by show and hide rather than replaced. initView
 * builds the tab list, and each tab's path is used both as the tab id and as the fragment tag. The
 * tab layout reports its first selection into type without switching, and reports later selections
 * into type followed by check(). check() finds the target fragment by that tag, posts a tab event
 * on the default EventBus, and swaps it with currentFragment, the state it shares with
 * initFragment. request and onSuccess are empty, so the screen sends no requests itself.
 */
package com.example.ylInside.outTransport.zhuangchedanjiezhan;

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
 * 接站
 */
public class ZhuangCheDanJieZhanActivity extends BaseHttpActivity {
    /**
     * Tab order matters: the first entry is the tab shown on start and after recreation.
     */
    private ArrayList<TabBean> tabBeans;
    private MyTabLayout zcdTab;
    /**
     * Path of the selected tab; check() uses it as the fragment tag to look up.
     */
    private String type = "";
    /**
     * The fragment now visible; check() compares against it and hides it when switching.
     */
    private Fragment currentFragment;
    /**
     * Assigned only on first creation; check() fetches the manager itself, so it does not depend
     * on this field.
     */
    private FragmentManager manager;

    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int requestCode, String json) {

    }

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        tabBeans = new ArrayList<>();
        TabBean bean1 = new TabBean();
        // The path is also the fragment tag in initFragment and the value check() compares to
        // choose the event, so renaming it must keep all three in step.
        bean1.path = "daishen";
        bean1.name = "待处理";
        bean1.fragment = new JieZhanDaiChuLi();

        TabBean bean2 = new TabBean();
        bean2.path = "yishen";
        bean2.name = "已处理";
        bean2.fragment = new JieZhanYiChuLi();

        tabBeans.add(bean1);
        tabBeans.add(bean2);
        zcdTab = findViewById(R.id.tab_head);
        // The first-select callback only records the path, because initFragment already shows the
        // first tab; the second callback records the path and then switches.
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
        if(tabBeans.size() != 0){
            initFragment();
        }
    }


    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }

    /**
     * On first creation all tabs are added at once and every tab but the first is hidden, so
     * switching is show/hide and keeps each fragment's state. After recreation the fragments
     * already exist, so they are looked up by their tags.
     */
    private void initFragment() {
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
            for (int i = 0; i < tabBeans.size(); i++) {
                if (i == 0) {
                    // commitAllowingStateLoss commits even if the activity state was already
                    // saved, dropping the transaction from that saved state instead of throwing.
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path).show(tabBeans.get(i).fragment).commitAllowingStateLoss();
                } else {
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path).hide(tabBeans.get(i).fragment).commitAllowingStateLoss();
                }
            }
            currentFragment = tabBeans.get(0).fragment;
        } else {
            // After recreation the first tab is selected again, so its fragment shows.
            currentFragment = getSupportFragmentManager().findFragmentByTag(tabBeans.get(0).path);
            FragmentTransaction restore = getSupportFragmentManager().beginTransaction().show(currentFragment);
            for (int i = 1; i < tabBeans.size(); i++) {
                restore.hide(getSupportFragmentManager().findFragmentByTag(tabBeans.get(i).path));
            }
            restore.commitAllowingStateLoss();
        }
    }

    /**
     * Switches to the tab in type. For example, selecting "yishen" while "daishen" shows: the
     * JieZhanYiChuLi fragment is found by its tag, the keyboard is hidden, a TabSecondEvent is
     * posted, and the new fragment is shown while the old one is hidden.
     */
    private void check() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(type);
        // Selecting the tab that is already showing does nothing: no keyboard hide, no event, no
        // transaction.
        if (currentFragment == fragment) {
            return;
        } else {
            KeyBordsUtils.hintKeyBoard(context);
            // Only these two paths post an event; any other path switches fragments silently.
            if (type.equals("daishen")) {
                EventBus.getDefault().post(new TabFirstEvent());
            } else if (type.equals("yishen")) {
                EventBus.getDefault().post(new TabSecondEvent());
            }
            // Show and hide run in one transaction, so the swap is applied in a single step.
            fragmentManager.beginTransaction().show(fragment).hide(currentFragment).commitAllowingStateLoss();
            currentFragment = fragment;
        }
    }

}
