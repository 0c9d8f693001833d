/*
 * Hosts two received-invoice lists as tabs, pending and reviewed, keeping both fragments in one
 * container and switching between them by show and hide. initView builds the tab list, whose path
 * strings serve both as fragment tags and as the selected type. When the tab layout reports a
 * selection, check() looks up the fragment by that tag, posts TabFirstEvent or TabSecondEvent so
 * the incoming list can reload, and swaps visibility. cuur tracks the fragment now shown and must
 * stay in step with the container.
 */
package com.example.ylInside.caiwuguanli.fapiaoguanli.xinzengshoupiao;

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

public class XinZengShouPiaoActivity extends BaseHttpActivity{

    private FragmentManager manager;
    private MyTabLayout zcdTab;
    private ArrayList<TabBean> tabBeans;
    /**
     * Path of the selected tab, "daishen" or "yishen"; set by both tab callbacks.
     */
    private String type = "";
    /**
     * Fragment currently visible; check() hides it and replaces it on each switch.
     */
    private Fragment cuur;

    @Override
    protected void onSuccess(int requestCode, String json) {

    }

    @Override
    protected void initView() {

        setTitleStr(getMenuBean().name);
        tabBeans = new ArrayList<>();
        TabBean first = new TabBean();
        // The path is also the fragment tag used by findFragmentByTag in check() and on restore,
        // so the two must match.
        first.path = "daishen";
        first.name = "待审核";
        first.fragment = new XinZengShouPiaoDaiShen();
        TabBean second = new TabBean();
        second.path = "yishen";
        second.name = "已审核";
        second.fragment = new XinZengShouPiaoYiShen();
        tabBeans.add(first);
        tabBeans.add(second);

        zcdTab = findViewById(R.id.tab_head);
        zcdTab.setTab(tabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String path) {
                // The first selection only records the path without switching, because
                // initFragment already shows the first fragment.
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

        // After recreation the fragment manager already holds both fragments, so adding them again
        // would create duplicates; they are looked up by their tags.
        if (savedInstanceState == null) {
            // Each fragment is added in its own transaction; the first is shown and the rest
            // hidden, so exactly one is visible.
            manager = getSupportFragmentManager();
            for (int i = 0; i < tabBeans.size(); i++) {
                if (i == 0) {
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path)
                            .show(tabBeans.get(i).fragment)
                            .commitAllowingStateLoss();
                } else {
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path)
                            .hide(tabBeans.get(i).fragment)
                            .commitAllowingStateLoss();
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

        // Reselecting the visible tab does nothing: no event is posted and no transaction runs.
        if (cuur == fragment) {
            return;
        }

        // The keyboard is hidden before the switch.
        KeyBordsUtils.hintKeyBoard(context);

        // The event goes to the tab being shown; TabFirstEvent makes the pending list reload from
        // page 1.
        if (type.equals("daishen"))
            EventBus.getDefault().post(new TabFirstEvent());
        else if (type.equals("yishen"))
            EventBus.getDefault().post(new TabSecondEvent());

        manager.beginTransaction()
                .show(fragment)
                .hide(cuur)
                .commitAllowingStateLoss();
        // Updated after the commit so the next switch hides this fragment.
        cuur = fragment;
    }

    @Override
    protected void request() {

    }

    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }


}
