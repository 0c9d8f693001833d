/*
 * Hosts two tabs, FeiGangDaiShen and FeiGangYiShen, in one container and switches between them by
 * showing one fragment and hiding the other. Each TabBean's path also serves as the fragment tag:
 * initFragment adds the fragments under those tags, and check later finds them by the selected
 * path. Each switch also posts TabFirstEvent or TabSecondEvent so the tab being shown reloads its
 * first page. The activity itself sends no requests.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.feigangtongzhidan;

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

public class FeiGangTongZhiDanActivity extends BaseHttpActivity {
    private MyTabLayout zcdTab;
    private ArrayList<TabBean> tabBeans;
    private FragmentManager manager;
    /**
     * The fragment currently shown; check compares it with the newly selected one so that
     * re-selecting the same tab does nothing.
     */
    private Fragment cuur;
    /**
     * Path of the selected tab, which is also the fragment tag looked up in check.
     */
    private String type = "";

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        tabBeans = new ArrayList<>();
        TabBean zcd = new TabBean();
        zcd.path = "daishen";
        zcd.name = "待审核";
        zcd.fragment = new FeiGangDaiShen();
        TabBean zjz = new TabBean();
        zjz.path = "yishen";
        zjz.name = "已审核";
        zjz.fragment = new FeiGangYiShen();
        tabBeans.add(zcd);
        tabBeans.add(zjz);
        zcdTab = findViewById(R.id.tab_head);
        // The first-select callback only records the path, while later selections also run check
        // to swap the fragments.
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
        if (tabBeans.size() != 0) {
            initFragment();
        }
    }

    private void initFragment() {
        // On a fresh start both fragments are added, the first shown and the others hidden. After
        // recreation the fragment manager already holds them, so they are found by tag instead of
        // being added a second time.
        if (null == savedInstanceState) {
            manager = getSupportFragmentManager();
            for (int i = 0; i < tabBeans.size(); i++) {
                if (i == 0) {
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path)
                            .show(tabBeans.get(i).fragment).commitAllowingStateLoss();
                } else {
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path)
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
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(type);
        // Selecting the tab already shown does nothing, and no reload event is posted.
        if (cuur == fragment) {
            return;
        }
        KeyBordsUtils.hintKeyBoard(context);
        if (type.equals("daishen")) {
            // Posted before the swap, so the target fragment starts loading page 1 as it appears.
            EventBus.getDefault().post(new TabFirstEvent());
        } else if (type.equals("yishen")) {
            EventBus.getDefault().post(new TabSecondEvent());
        }
        // commitAllowingStateLoss lets the swap go through even after the activity's state has
        // been saved.
        fm.beginTransaction().show(fragment).hide(cuur).commitAllowingStateLoss();
        cuur = fragment;
    }

    @Override
    protected void request() {

    }

    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }

    @Override
    protected void onSuccess(int code, String json) {

    }
}
