/*
 * Hosts two tabs of invoice mailing records, 待邮寄 and 已邮寄, each backed by its own fragment in one
 * container, and switches between them by showing one fragment and hiding the other. initView
 * builds the tab list and wires the tab layout's callbacks, which write the selected path into
 * type. check then uses type as the fragment tag to find and show the target. Before switching, it
 * posts a tab event on EventBus so the fragment being shown reloads its list. The activity makes
 * no requests of its own, so request and onSuccess are empty.
 */
package com.example.ylInside.caiwuguanli.fapiaoguanli.fapiaoyouji;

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

public class FaPiaoYouJiActivity extends BaseHttpActivity {


    private ArrayList<TabBean> tabBeans;

    private MyTabLayout tabLayout;
    private String type = "";

    /**
     * The fragment now shown. check compares against it to skip a reselect, and hides it on a
     * switch.
     */
    private Fragment cuur;
    private FragmentManager manager;

    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        tabBeans = new ArrayList<>();
        TabBean bean = new TabBean();
        // Each path is both the fragment tag used in the transactions and the value check matches
        // to choose which event to post.
        bean.path = "daishen";
        bean.name = "待邮寄";
        bean.fragment = new FaPiaoYouJiDaiJi();
        TabBean bean1 = new TabBean();
        bean1.path = "yishen";
        bean1.name = "已邮寄";
        bean1.fragment = new FaPiaoYouJiYiJi();
        tabBeans.add(bean);
        tabBeans.add(bean1);
        tabLayout = findViewById(R.id.tab_head);
        tabLayout.setTab(tabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String path) {
                // The initial selection only records the path. initFragment already shows the
                // first fragment, so no switch or event is needed here.
                type = path;
            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String path) {
                type = path;
                check();
            }
        });
        if (tabBeans.size() != 0)
            initFragment();
    }

    private void initFragment() {
        // After a state restore the fragments are re-added by the system, so adding them again
        // would duplicate them; they are looked up by tag.
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
            // All fragments are added at once and only the first is left visible, so a later tab
            // switch toggles visibility and keeps each fragment's view and list instead of
            // recreating it.
            for (int i = 0; i < tabBeans.size(); i++) {
                if (i == 0) {
                    manager.beginTransaction()
                            .add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path)
                            .show(tabBeans.get(i).fragment)
                            .commitAllowingStateLoss();
                } else {
                    manager.beginTransaction()
                            .add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path)
                            .hide(tabBeans.get(i).fragment)
                            .commitAllowingStateLoss();
                }
            }
            cuur = tabBeans.get(0).fragment;
        } else {
            // After recreation the first tab is selected again, so its fragment shows.
            cuur = getSupportFragmentManager().findFragmentByTag(tabBeans.get(0).path);
            FragmentTransaction restore = getSupportFragmentManager().beginTransaction().show(cuur);
            // The loop starts at 1 because index 0 is the fragment being shown; each other tab is
            // looked up by its path tag and hidden.
            for (int i = 1; i < tabBeans.size(); i++) {
                restore.hide(getSupportFragmentManager().findFragmentByTag(tabBeans.get(i).path));
            }
            restore.commitAllowingStateLoss();
        }
    }

    private void check() {
        FragmentManager manager = getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag(type);
        // Selecting the tab already shown returns early, so no duplicate reload event is posted.
        if (cuur == fragment)
            return;
        KeyBordsUtils.hintKeyBoard(context);
        // The event is posted before the transaction, and the matching fragment's handler reloads
        // its list from page 1.
        if (type.equals("daishen")) {
            EventBus.getDefault().post(new TabFirstEvent());
        } else if (type.equals("yishen")) {
            EventBus.getDefault().post(new TabSecondEvent());
        }
        manager.beginTransaction().show(fragment).hide(cuur).commitAllowingStateLoss();
        cuur = fragment;
    }

    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int tag, String json) {

    }
}
