/*
 * Hosts two tab fragments in R.id.tab_fragment, YuanLiaoShenHeDaiShen under path "daishen" and
 * YuanLiaoShenHeYiShen under "yishen", and switches between them by show and hide rather than
 * replacing them. initView builds the TabBean list, gives it to MyTabLayout and then sets up the
 * fragments. Each path serves both as a fragment tag and as the value kept in type. When the tab
 * changes, check shows the fragment tagged with type, hides the current one, and posts the
 * matching EventBus event so the fragment that becomes visible reloads page 1.
 */
package com.example.ylInside.warehousing.huowubianma.yuanliaoshenhe;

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

public class YuanLiaoShenHeActivity extends BaseHttpActivity{

    private MyTabLayout tabLayout;

    private ArrayList<TabBean> tabBeans;

    private FragmentManager manager;

    /**
     * The fragment on screen; check compares against it and hides it on a switch.
     */
    private Fragment cuur;

    /**
     * Path of the selected tab, written by both tab callbacks and used by check as a fragment tag.
     */
    private String type = "";

    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }

    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int id, String json) {

    }

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);

        tabBeans = new ArrayList<>();
        TabBean daiShen = new TabBean();
        // The path is the tag the fragment is added under and the string check compares, so both
        // places must use the same value.
        daiShen.path = "daishen";
        daiShen.name = "待审核";
        daiShen.fragment = new YuanLiaoShenHeDaiShen();
        TabBean yiShen = new TabBean();
        yiShen.path = "yishen";
        yiShen.name = "已审核";
        yiShen.fragment = new YuanLiaoShenHeYiShen();


        tabBeans.add(daiShen);
        tabBeans.add(yiShen);


        tabLayout = findViewById(R.id.tab_head);
        // The first-select callback only records the path because initFragment shows the first
        // fragment; later selections also run check.
        tabLayout.setTab(tabBeans, new TabFirstSelect() {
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

    /**
     * 初始化fragment
     */
    private void initFragment() {
        // After a restore the fragment manager already holds the fragments, so adding them again
        // would duplicate them; they are looked up by tag.
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
            for (int i = 0; i < tabBeans.size(); i++) {
                if (i == 0) {
                    // Each fragment is added once under its path tag, the first shown and the rest
                    // hidden, so every fragment stays alive and keeps its list across switches.
                    // commitAllowingStateLoss lets the commit go through even after state has been
                    // saved.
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
        // A local manager is used here because the field is set only when the fragments are first
        // added.
        FragmentManager manager = getSupportFragmentManager();
        Fragment frag = manager.findFragmentByTag(type);
        // Reselecting the tab already shown returns early, so no event is posted and nothing
        // reloads.
        if (cuur == frag) {
            return;
        }
        KeyBordsUtils.hintKeyBoard(context);
        // The event is posted before the switch and the fragment registered for it reloads page 1;
        // for example "yishen" posts TabSecondEvent, which YuanLiaoShenHeYiShen handles.
        if (type.equals("daishen")) {
            EventBus.getDefault().post(new TabFirstEvent());
        } else if (type.equals("yishen")) {
            EventBus.getDefault().post(new TabSecondEvent());
        }
        manager.beginTransaction().show(frag).hide(cuur).commitAllowingStateLoss();
        cuur = frag;
    }
}
