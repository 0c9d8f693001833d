/*
 * Hosts two list fragments behind a two-tab header, one for pending payment orders and one for
 * paid ones, and switches between them inside R.id.tab_fragment by showing one and hiding the
 * other. initView builds the tab list, where each TabBean pairs a path with a fragment. That path
 * is also the fragment's manager tag, so check() can find the target fragment from the selected
 * path alone. Before showing a tab, check() posts that tab's event on EventBus so the fragment
 * reloads its first page. Every switch hides currentFragment, so it has to track the visible
 * fragment.
 */
package com.example.ylInside.caiwuguanli.zijinguanli.fukuandan;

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

public class FuKuanDanActivity extends BaseHttpActivity {

    private MyTabLayout tabLayout;
    private ArrayList<TabBean> tabBeans;
    private FragmentManager manager;
    /**
     * Path of the selected tab; both tab callbacks set it, and check() reads it as a fragment tag.
     */
    private String type = "";
    private Fragment currentFragment;

    @Override
    protected void request() {

    }

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        tabBeans = new ArrayList<>();
        TabBean tabBean1 = new TabBean();
        tabBean1.path = "daishen";
        tabBean1.name = "待付款";
        tabBean1.fragment = new FuKuanDanDaiShou();
        TabBean tabBean2 = new TabBean();
        tabBean2.path = "yishen";
        tabBean2.name = "已付款";
        tabBean2.fragment = new FuKuanDanYiShou();
        tabBeans.add(tabBean1);
        tabBeans.add(tabBean2);
        tabLayout = findViewById(R.id.tab_head);
        // The first-select callback only records the path, since initFragment already shows the
        // first tab; later selections also run check() to swap fragments.
        tabLayout.setTab(tabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String selectedPath) {
                type = selectedPath;
            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String selectedPath) {
                type = selectedPath;
                check();
            }
        });
        // initFragment indexes tabBeans.get(0), so it runs only when tabs exist.
        if (tabBeans.size() != 0) {
            initFragment();
        }

    }

    private void initFragment() {
        // After a restore the manager already holds the tagged fragments, so adding them again
        // would stack duplicates; they are looked up by tag then.
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
            for (int i = 0; i < tabBeans.size(); i++) {
                if (i == 0) {
                    // The first fragment is added visible and the rest hidden, so exactly one
                    // shows at start; commitAllowingStateLoss lets the commit go through even
                    // after state has been saved.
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

    private void check() {
        FragmentManager manager = getSupportFragmentManager();
        Fragment nextFragment = manager.findFragmentByTag(type);
        // Reselecting the visible tab returns here, before the keyboard is hidden or any event is
        // posted.
        if (currentFragment == nextFragment) {
            return;
        }
        KeyBordsUtils.hintKeyBoard(context);
        // The event goes to the fragment subscribed to that event type, which reloads its first
        // page through onEventMainThread.
        if (type.equals("daishen")) {
            EventBus.getDefault().post(new TabFirstEvent());
        } else if (type.equals("yishen")) {
            EventBus.getDefault().post(new TabSecondEvent());
        }
        // Show and hide share one transaction, so the two fragments swap in a single commit.
        manager.beginTransaction().show(nextFragment).hide(currentFragment).commitAllowingStateLoss();;
        currentFragment = nextFragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }

    @Override
    protected void onSuccess(int requestCode, String result) {

    }
}
