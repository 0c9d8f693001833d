/*
 * Hosts two tab fragments in one container, one for rows awaiting audit and one for audited rows,
 * and switches between them by showing one and hiding the other. Each fragment is added under its
 * tab's path as its tag. That same path, stored in type when a tab is chosen, is how check finds
 * the fragment to show. Switching posts TabFirstEvent or TabSecondEvent so the newly shown
 * fragment reloads its list.
 */
package com.example.ylInside.caiwuguanli.fapiaoguanli.fapiaoshenhe;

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

public class FaPiaoShenHeActivity extends BaseHttpActivity {

    private ArrayList<TabBean> tabBeans;
    private MyTabLayout zcdTab;
    private FragmentManager manager;
    /**
     * Path of the selected tab, set by both tab callbacks; check uses it as a fragment tag.
     */
    private String type = "";
    /**
     * The fragment currently shown; check compares against it so that reselecting the visible tab
     * does nothing.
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
        TabBean tabBean = new TabBean();
        tabBean.path = "daishen";
        tabBean.name = "待审核";
        tabBean.fragment = new FaPiaoShenHeDaiShen();
        TabBean tabBean1 = new TabBean();
        tabBean1.path = "yishen";
        tabBean1.name = "已审核";
        tabBean1.fragment = new FaPiaoDaiShenYiShen();
        tabBeans.add(tabBean);
        tabBeans.add(tabBean1);
        zcdTab = findViewById(R.id.tab_head);
        zcdTab.setTab(tabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String firstPath) {
                // The initial selection only records the path; no event is posted, so nothing
                // reloads here.
                type = firstPath;
            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String tabPath) {
                type = tabPath;
                check();
            }
        });
        if (tabBeans.size() != 0) {
            initFragment();
        }
    }

    private void initFragment() {
        // On recreation the manager has already restored the fragments, so adding them again would
        // stack duplicates; they are found again by tag.
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
            for (int i = 0; i < tabBeans.size(); i++) {
                if (i == 0) {
                    // Only the first tab's fragment starts visible; all of them are added up
                    // front, so switching tabs keeps each list's state instead of recreating it.
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path).show(tabBeans.get(i).fragment).commitAllowingStateLoss();
                } else {
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path).hide(tabBeans.get(i).fragment).commitAllowingStateLoss();
                }
            }
            cuur = tabBeans.get(0).fragment;
        } else {
            // After recreation the first tab is selected again, so its fragment shows.
            cuur = getSupportFragmentManager().findFragmentByTag(tabBeans.get(0).path);
            // The fragments built in initView are not used on this path; the restored instances
            // are found through their tags.
            FragmentTransaction restore = getSupportFragmentManager().beginTransaction().show(cuur);
            for (int i = 1; i < tabBeans.size(); i++) {
                restore.hide(getSupportFragmentManager().findFragmentByTag(tabBeans.get(i).path));
            }
            restore.commitAllowingStateLoss();
        }
    }

    private void check() {
        FragmentManager manager = getSupportFragmentManager();
        // Example: choosing the audited tab sets type to "yishen", which finds the fragment added
        // under that tag; if it is already cuur, the method returns without posting.
        Fragment to = manager.findFragmentByTag(type);
        if (cuur == to) {
            return;
        }
        KeyBordsUtils.hintKeyBoard(context);
        // The event is posted before the swap, so the target fragment starts reloading as it
        // becomes visible.
        if (type.equals("daishen")) {
            EventBus.getDefault().post(new TabFirstEvent());
        } else if (type.equals("yishen")) {
            EventBus.getDefault().post(new TabSecondEvent());
        }
        // commitAllowingStateLoss lets the swap go through even after state has been saved, at the
        // cost of the swap not being kept if the activity is then recreated.
        manager.beginTransaction().show(to).hide(cuur).commitAllowingStateLoss();
        cuur = to;
    }



    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int code, String data) {

    }
}
