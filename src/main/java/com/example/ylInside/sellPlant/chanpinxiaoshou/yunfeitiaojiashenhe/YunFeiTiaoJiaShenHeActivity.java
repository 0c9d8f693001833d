/*
 * Hosts the two review lists as tabs in one container: 待审核 uses YunFeiTiaoJiaDaiShen and 已审核 uses
 * YunFeiTiaoJiaYiShen. Both fragments stay added, and switching tabs shows one and hides the
 * other. Each TabBean's path is also its fragment tag, which is how check and the recreation
 * branch find fragments again. When the selection changes, check hides the keyboard and posts
 * TabFirstEvent or TabSecondEvent so the list being shown reloads page one, then swaps visibility.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.yunfeitiaojiashenhe;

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

//运费调价审核
public class YunFeiTiaoJiaShenHeActivity extends BaseHttpActivity {
    private ArrayList<TabBean> tabBeans;
    private MyTabLayout tab;
    /**
     * Path of the selected tab, set by the tab layout's callbacks and used by check as a fragment
     * tag.
     */
    private String type = "";
    private FragmentManager manager;
    /**
     * The fragment now visible; check compares against it to ignore a reselect of the same tab and
     * hides it on a switch.
     */
    private Fragment cuur;

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        tabBeans = new ArrayList<>();
        TabBean daishen = new TabBean();
        daishen.path = "daishen";
        daishen.name = "待审核";
        // New fragments are built on every initView, but after recreation initFragment uses the
        // restored ones found by tag, so these instances are only added on a fresh start.
        daishen.fragment = new YunFeiTiaoJiaDaiShen();
        TabBean yishen = new TabBean();
        yishen.path = "yishen";
        yishen.name = "已审核";
        yishen.fragment = new YunFeiTiaoJiaYiShen();
        tabBeans.add(daishen);
        tabBeans.add(yishen);
        tab = findViewById(R.id.tab_head);
        tab.setTab(tabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String path) {
                type = path;
            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String selected) {
                type = selected;
                check();
            }
        });
        if (tabBeans.size() != 0) {
            initFragment();
        }
    }

    private void initFragment() {
        // On a fresh start both fragments are added, first shown and second hidden. After
        // recreation the manager already holds them, so they are looked up
        // again.
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
            for (int i = 0; i < tabBeans.size(); i++) {
                if (i == 0) {
                    // commitAllowingStateLoss lets the transaction commit even after the
                    // activity's state has been saved.
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path).show(tabBeans.get(i).fragment).commitAllowingStateLoss();
                } else {
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path).hide(tabBeans.get(i).fragment).commitAllowingStateLoss();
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
        // Because paths are used as tags, this finds the fragment for the selected tab.
        Fragment f = manager.findFragmentByTag(type);
        if (cuur == f)
            return;
        KeyBordsUtils.hintKeyBoard(context);
        if (type.equals("daishen")) {
            EventBus.getDefault().post(new TabFirstEvent());
        } else if (type.equals("yishen")) {
            // YunFeiTiaoJiaYiShen loads nothing in its own request(), so this post is what fills
            // the 已审核 list when its tab is selected.
            EventBus.getDefault().post(new TabSecondEvent());
        }
        manager.beginTransaction().show(f).hide(cuur).commitAllowingStateLoss();
        cuur = f;

    }

    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }

    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int requestCode, String res) {

    }
}
