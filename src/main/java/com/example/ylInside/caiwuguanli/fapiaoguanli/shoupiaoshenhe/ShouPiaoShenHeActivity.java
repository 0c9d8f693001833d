/*
 * Hosts two tab fragments, pending and reviewed invoice receipts, in one container and switches
 * between them by showing one and hiding the other rather than replacing them. Each tab's path
 * string is also its fragment tag, and the selected path is kept in type so check can find the
 * fragment to show. On a real tab change, check posts TabFirstEvent or TabSecondEvent, which the
 * matching fragment handles by reloading its first page. cuur tracks the fragment currently shown.
 */
package com.example.ylInside.caiwuguanli.fapiaoguanli.shoupiaoshenhe;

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

public class ShouPiaoShenHeActivity extends BaseHttpActivity {

    private MyTabLayout zcdTab;
    private ArrayList<TabBean> tabBeans;
    /**
     * Path of the selected tab; it stays empty until the tab layout reports its first selection.
     */
    private String type = "";
    private Fragment cuur;
    private FragmentManager manager;

    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        tabBeans = new ArrayList<TabBean>();

        TabBean zley = new TabBean();
        zley.path = "daishen";
        zley.name = "待审核";
        zley.fragment = new ShouPiaoShenHeDaiShen();

        TabBean zwgq = new TabBean();
        zwgq.path = "yishen";
        zwgq.name = "已审核";
        zwgq.fragment = new ShouPiaoShenHeYiShen();

        tabBeans.add(zley);
        tabBeans.add(zwgq);

        zcdTab = findViewById(R.id.tab_head);
        // The first-select callback only records the path, while each later selection also runs
        // check to swap the fragments.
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

        // Fragments are set up only when there is at least one tab, since initFragment reads
        // tabBeans.get(0).
        if (tabBeans.size() != 0) {
            initFragment();
        }
    }

    @Override
    protected void request() {

    }

    private void initFragment() {
        // After a restore the fragment manager has already re-added the fragments, so adding them
        // again would duplicate them; they are looked up by tag.
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
            // Every fragment is added under its path as tag; only index 0 is shown and the rest
            // start hidden.
            for (int i = 0; i < tabBeans.size(); i++) {
                if (i == 0) {
                    manager.beginTransaction()
                            .add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path)
                            .show(tabBeans.get(i).fragment).commitAllowingStateLoss();
                } else {
                    manager.beginTransaction()
                            .add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path)
                            .hide(tabBeans.get(i).fragment).commitAllowingStateLoss();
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
        // Selecting the tab that is already shown does nothing, so no event is posted and no
        // reload happens.
        if (cuur == fragment) {
            return;
        }
        KeyBordsUtils.hintKeyBoard(context);
        // Example: choosing 已审核 sets type to "yishen", posts TabSecondEvent, and
        // ShouPiaoShenHeYiShen reloads its first page. The pending tab gets TabFirstEvent in the
        // same way.
        if (type.equals("daishen")) {
            EventBus.getDefault().post(new TabFirstEvent());
        } else if (type.equals("yishen")) {
            EventBus.getDefault().post(new TabSecondEvent());
        }
        // commitAllowingStateLoss lets the swap go through even after state has been saved, at the
        // cost of the change being lost if the activity is later restored.
        manager.beginTransaction().show(fragment).hide(cuur).commitAllowingStateLoss();
        cuur = fragment;
    }

    @Override
    protected void onSuccess(int requestCode, String response) {

    }
}
