/*
 * Hosts two tabs, finished-goods stock and warehouse detail, in one container and switches between
 * them by hiding and showing fragments instead of replacing them. initView builds the tab list and
 * hands it to MyTabLayout with two callbacks, then initFragment attaches every fragment using its
 * path as the tag. Selecting a tab stores that path in type and calls check, which looks up the
 * fragment by tag, posts an EventBus event so the newly shown tab reloads, and swaps visibility.
 * The activity makes no requests of its own.
 */
package com.example.ylInside.warehousing.kucuntongji.changwaikucun;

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

public class ChangWaiKuCunActivity extends BaseHttpActivity {

    private FragmentManager manager;
    /**
     * The fragment currently visible; check compares the selected fragment against it and hides it
     * when switching.
     */
    private Fragment cuur;
    /**
     * Path of the selected tab, which is also the tag its fragment was added under.
     */
    private String type = "";
    private ArrayList<TabBean> tabBeans;
    private MyTabLayout zcdTab;

    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        tabBeans = new ArrayList<>();

        TabBean tabBean = new TabBean();
        // The path serves as both the tab id and the fragment tag, and it must match the strings
        // that check tests.
        tabBean.path = "chengpin";
        tabBean.name = "成品库存";
        tabBean.fragment = new CwChengPinKuCun();
        TabBean tabBean2 = new TabBean();
        tabBean2.path = "kufang";
        tabBean2.name = "库房明细";
        tabBean2.fragment = new CwKuFangMingXi();

        tabBeans.add(tabBean);
        tabBeans.add(tabBean2);
        zcdTab = findViewById(R.id.tab_head);
        // The first-select callback only records the path, while later selections also run check
        // to switch fragments.
        zcdTab.setTab(tabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String firstSelectedPath) {
                type = firstSelectedPath;
            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String path) {
                type = path;
                check();
            }
        });
        // Guards the tabBeans.get(0) calls in initFragment.
        if (tabBeans.size() != 0) {
            initFragment();
        }
    }

    private void initFragment() {
        // After a restore the manager already holds the tagged fragments, so adding them again
        // would stack duplicates; they are looked up by tag.
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
            // Each fragment goes in its own transaction, and only index 0 is shown, so the first
            // tab is the visible one on launch.
            for (int i = 0; i < tabBeans.size(); i++) {
                if (i == 0) {
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans
                            .get(i).path).show(tabBeans.get(i).fragment).commitAllowingStateLoss();
                } else {
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans
                            .get(i).path).hide(tabBeans.get(i).fragment).commitAllowingStateLoss();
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

    private void check() {
        FragmentManager manager = getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag(type);
        // Re-selecting the visible tab returns here, so no event is posted and nothing reloads.
        if (cuur == fragment) return;
        // EventBus 告诉当前页面发送请求刷新。
        if (type.equals("chengpin")) {
            EventBus.getDefault().post(new TabFirstEvent());
        } else if (type.equals("kufang")) {
            EventBus.getDefault().post(new TabSecondEvent());
        }
        // commitAllowingStateLoss lets the switch go ahead after state is saved instead of
        // throwing, but this change may then be lost on recreation.
        manager.beginTransaction().show(fragment).hide(cuur).commitAllowingStateLoss();
        cuur = fragment;
    }

    @Override
    protected void onSuccess(int type, String s) {

    }

    @Override
    protected void request() {
    }

}
