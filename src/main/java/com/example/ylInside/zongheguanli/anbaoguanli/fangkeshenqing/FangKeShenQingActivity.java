/*
 * Hosts two tabs of visitor applications, pending (path "list") and reviewed (path "history"),
 * each backed by its own fragment that is added under its path as the fragment tag. The tab bar
 * reports the selected path into type. check then looks the fragment up by that tag, shows it,
 * hides the previous one and posts an event that makes the chosen list reload. Each path string
 * serves as the fragment tag, the selection value and the key for choosing the event, so all three
 * uses must stay in step.
 */
package com.example.ylInside.zongheguanli.anbaoguanli.fangkeshenqing;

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

public class FangKeShenQingActivity extends BaseHttpActivity {

    private MyTabLayout zcdTab;
    private ArrayList<TabBean> tabBeans;
    private Fragment currentFragment;
    private FragmentManager manager;
    /**
     * Path of the selected tab. It is set from the tab bar callbacks, and check uses it both as
     * the fragment tag and to choose which event to post.
     */
    private String type = "";//当前的tab名称标签


    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        tabBeans = new ArrayList<>();

        TabBean tabBean1 = new TabBean();
        tabBean1.path = "list";
        tabBean1.name = "待审核";
        tabBean1.fragment = new ShenQingDaiShen();

        TabBean tabBean2 = new TabBean();
        tabBean2.path = "history";
        tabBean2.name = "已审核";
        tabBean2.fragment = new ShengQingYiShen();

        tabBeans.add(tabBean1);
        tabBeans.add(tabBean2);

        zcdTab = findViewById(R.id.tab_head);
        // The first-select callback only records the path, so opening the screen posts no event.
        // Later selections also run check to swap the visible fragment.
        zcdTab.setTab(this.tabBeans, new TabFirstSelect() {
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

        // Both tabs are always added above, so this guard only matters if the list is built
        // differently.
        if (tabBeans.size() != 0) {
            initFragment();
        }
    }


    private void initFragment() {
        // On recreation the manager already restores the added fragments. Adding them again would
        // stack duplicates, so they are looked up by tag, the first shown and the rest hidden.
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
            for (int i = 0; i < tabBeans.size(); i++) {
                if (i == 0) {
                    // Only the first tab starts visible. commitAllowingStateLoss lets the
                    // transaction go through even after the activity state has been saved.
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path)
                            .show(tabBeans.get(i).fragment).commitAllowingStateLoss();
                } else {
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path)
                            .hide(tabBeans.get(i).fragment).commitAllowingStateLoss();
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
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(type);
        // Reselecting the tab that is already shown does nothing, so no reload event is posted.
        if (currentFragment == fragment) return;
        KeyBordsUtils.hintKeyBoard(context);
        // Each tab is told to reload as it is shown. For example, switching to "history" posts
        // TabSecondEvent, which ShengQingYiShen answers with loadData. Any other path posts
        // nothing but still swaps fragments.
        if (type.equals("list")) {
            EventBus.getDefault().post(new TabFirstEvent());
        } else if (type.equals("history")) {
            EventBus.getDefault().post(new TabSecondEvent());
        }
        // Showing the new fragment and hiding the old one in one transaction keeps a single tab
        // visible. currentFragment must be updated afterwards, or the next comparison above would
        // use the wrong fragment.
        fragmentManager.beginTransaction().show(fragment).hide(currentFragment).commitAllowingStateLoss();
        currentFragment = fragment;
    }

    /**
     * Empty because this screen sends no requests of its own; the tab fragments do their own
     * loading.
     */
    @Override
    protected void onSuccess(int requestId, String s) {


    }

    @Override
    protected void request() {

    }
}
