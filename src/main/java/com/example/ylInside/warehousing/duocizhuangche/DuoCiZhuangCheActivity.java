/*
 * Activity hosting two tabs, one per fragment, whose fragments are kept in one container and
 * switched by showing one and hiding the other. Each TabBean ties a path to a fragment, and the
 * path is also the fragment's tag, which check() uses to find the fragment for the selected tab.
 * Switching posts TabFirstEvent or TabSecondEvent so the fragment that is about to show reloads
 * its first page. cuur holds the fragment currently visible.
 */
package com.example.ylInside.warehousing.duocizhuangche;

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

public class DuoCiZhuangCheActivity extends BaseHttpActivity {
    /**
     * Path of the selected tab, set by both tab callbacks and used by check() as the fragment tag.
     */
    private String type = "";
    /**
     * The fragment now visible; check() hides it when another tab is chosen.
     */
    private Fragment cuur;

    private MyTabLayout zcdTab;
    private ArrayList<TabBean> tabBeans;
    private FragmentManager manager;

    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        tabBeans = new ArrayList<>();
        TabBean b1 = new TabBean();
        b1.path = "list";
        b1.name = "多次装车";
        b1.fragment = new DczcListFragment();
        TabBean b2 = new TabBean();
        b2.path = "history";
        b2.name = "装车历史";
        b2.fragment = new DczcHistoryFragment();
        tabBeans.add(b1);
        tabBeans.add(b2);
        zcdTab = findViewById(R.id.tab_head);
        zcdTab.setTab(tabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String path) {
                // The first selection only records the path; initFragment already shows the first
                // tab.
                type = path;
            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String path) {
                type = path;
                check();
            }
        });
        // Two beans are always added above, so initFragment always runs.
        if (tabBeans.size() != 0) {
            initFragment();
        }
    }

    private void initFragment() {
        // On a restore the fragment manager has already added both fragments again, so adding them
        // a second time would make duplicates; they are looked up by tag.
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
            for (int i = 0; i < tabBeans.size(); i++) {
                if (i == 0) {
                    // The first fragment is added visible and the rest hidden, so every fragment
                    // stays attached and keeps its list while tabs switch.
                    manager
                            .beginTransaction()
                            .add(R.id.tab_fragment,
                                    tabBeans.get(i).fragment,
                                    tabBeans.get(i).path)
                            .show(tabBeans.get(i).fragment)
                            .commitAllowingStateLoss();
                } else {
                    manager
                            .beginTransaction()
                            .add(R.id.tab_fragment,
                                    tabBeans.get(i).fragment,
                                    tabBeans.get(i).path)
                            .hide(tabBeans.get(i).fragment)
                            .commitAllowingStateLoss();
                }
            }
            // Matches the fragment shown by the transactions above.
            cuur = tabBeans.get(0).fragment;
        } else {
            // After recreation the first tab is selected again, so its fragment shows.
            cuur = getSupportFragmentManager().findFragmentByTag(tabBeans
                    .get(0).path);
            // All fragments are restored, so the first is shown and each other one hidden in one
            // transaction.
            FragmentTransaction restore = getSupportFragmentManager().beginTransaction().show(cuur);
            for (int i = 1; i < tabBeans.size(); i++) {
                restore.hide(getSupportFragmentManager().findFragmentByTag(tabBeans.get(i).path));
            }
            restore.commitAllowingStateLoss();
        }
    }

    private void check() {
        FragmentManager manager = getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag(type);
        // Reselecting the visible tab does nothing.
        if (cuur == fragment) {
        } else {
            KeyBordsUtils.hintKeyBoard(context);
            // These strings must match the paths set in initView, or no reload event is posted.
            if (type.equals("list")) {
                EventBus.getDefault().post(new TabFirstEvent());
            } else if (type.equals("history")) {
                EventBus.getDefault().post(new TabSecondEvent());
            }

            // Shows the chosen fragment, hides the old one, then records the new one as current.
            manager.beginTransaction().show(fragment).hide(cuur)
                    .commitAllowingStateLoss();
            cuur = fragment;
        }
    }

    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int type, String response) {

    }
}
