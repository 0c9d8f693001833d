/*
 * Hosts three list fragments as tabs in one container and shows one at a time. initView builds the
 * tab beans, each pairing a path with a fragment, and hands them to MyTabLayout; initFragment adds
 * the fragments under their paths as tags. Tab callbacks store the chosen path in type, and
 * check() finds the fragment by that tag, posts the matching tab event so that fragment reloads,
 * then swaps which fragment is shown. cuur tracks the shown fragment and must stay in step with
 * the visible tab.
 */
package com.example.ylInside.caiwuguanli.zijinguanli.xinzengshouxin;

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

public class XinZengShouXinActivity extends BaseHttpActivity {

    private MyTabLayout zcdTab;
    /**
     * Each bean's path is both the id given to the tab callbacks and the fragment tag in the
     * FragmentManager, so paths must be unique.
     */
    private ArrayList<TabBean> tabBeans;
    private FragmentManager manager;
    /**
     * Path of the last selected tab; empty until the tab layout reports its first selection.
     */
    private String type = "";
    /**
     * Fragment currently shown; check() hides it when another tab is picked.
     */
    private Fragment cuur;

    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        tabBeans = new ArrayList<>();
        TabBean bean1 = new TabBean();
        bean1.path = "daishen";
        bean1.name = "待审核";
        bean1.fragment = new XinZengShouXinDaiShen();
        TabBean bean2 = new TabBean();
        bean2.path = "tongguo";
        bean2.name = "已通过";
        bean2.fragment = new XinZengShouXinTongGuo();
        TabBean bean3 = new TabBean();
        bean3.path = "biangeng";
        bean3.name = "已变更";
        bean3.fragment = new XingZengShouXinBianGeng();
        tabBeans.add(bean1);
        tabBeans.add(bean2);
        tabBeans.add(bean3);
        zcdTab = findViewById(R.id.tab_head);
        zcdTab.setTab(tabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String tabPath) {
                // The first selection only records the path: initFragment already shows the first
                // fragment, so no swap or reload is posted here.
                type = tabPath;
            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String tabPath) {
                type = tabPath;
                check();
            }
        });
        // The guard keeps initFragment's get(0) from running on an empty list.
        if (tabBeans.size() != 0)
            initFragment();
    }

    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int requestId, String response) {

    }

    private void initFragment() {
        // With no saved state the fragments are new and are added here. After recreation the
        // FragmentManager already holds them under their tags, so they are looked up instead of
        // added a second time.
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
            for (int i = 0; i < tabBeans.size(); i++) {
                // All three share the tab_fragment container and only the first is shown.
                // Switching tabs therefore toggles visibility instead of replacing fragments, and
                // each fragment keeps its list.
                if (i == 0)
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path).show(tabBeans.get(i).fragment).commitAllowingStateLoss();
                else
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path).hide(tabBeans.get(i).fragment).
                            commitAllowingStateLoss();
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


    /**
     * Runs on each tab selection after the first. Example: switching from the first tab to tongguo
     * finds the fragment tagged tongguo, posts TabSecondEvent so it reloads page one, shows it,
     * hides the first fragment and makes the new one cuur.
     */
    private void check() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment checkFragment = fm.findFragmentByTag(type);
        // Reselecting the tab already shown does nothing, so no reload is posted.
        if (cuur == checkFragment)
            return;
        KeyBordsUtils.hintKeyBoard(context);
        // A path matching none of the three posts no event, but the swap below still runs.
        if (type.equals("daishen")) {
            EventBus.getDefault().post(new TabFirstEvent());
        } else if (type.equals("tongguo")) {
            EventBus.getDefault().post(new TabSecondEvent());
        } else if (type.equals("biangeng")) {
            EventBus.getDefault().post(new TabThirdEvent());
        }
        fm.beginTransaction().show(checkFragment).hide(cuur).commitAllowingStateLoss();
        cuur = checkFragment;
    }

}
