/*
 * Hosts a two-tab review screen: the first tab shows pending load orders and the second shows
 * reviewed ones. Each tab is a TabBean whose path is also its fragment's tag. initFragment stacks
 * both fragments in one container and shows the first. Each later tab selection stores the path in
 * type and calls check. check finds the fragment by that tag, posts the matching EventBus event so
 * that list reloads, and swaps which fragment is visible.
 */
package com.example.ylInside.outTransport.zzhuangchedanshenhe;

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

public class ZZhuangCheDanShenHeActivity extends BaseHttpActivity {

    private MyTabLayout zcdTab;

    private ArrayList<TabBean> tabBeans;
    private FragmentManager manager;
    /**
     * Fragment currently visible; check compares the selected one against it and hides it on a
     * switch.
     */
    private Fragment cuur;

    /**
     * Path of the selected tab; it must equal a tag used in initFragment, or the lookup in check
     * finds no fragment.
     */
    private String type="";

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        tabBeans = new ArrayList<>();

        TabBean tabBean = new TabBean();
        tabBean.path = "daishen";
        tabBean.name = "待审核";
        tabBean.fragment = new ZhuangCheDanDaiShen();
        TabBean tabBean1 = new TabBean();
        tabBean1.path = "yishen";
        tabBean1.name = "已审核";
        tabBean1.fragment = new ZhuangCheDanYiShen();
        tabBeans.add(tabBean);
        tabBeans.add(tabBean1);

        zcdTab = findViewById(R.id.tab_head);

        // The first-select callback only records the path, while later selections also call check
        // to switch fragments and trigger a reload.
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
        // With no saved state the fragments are added fresh; otherwise the fragment manager has
        // already restored them under their tags, and only visibility is reset.
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
            for (int i = 0; i < tabBeans.size(); i++) {
                if (i == 0) {//默认显示第一个tab
                    // Each add uses the tab path as its tag, so check can find the fragment later;
                    // commitAllowingStateLoss lets the commit proceed even after state has been
                    // saved.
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
            cuur = getSupportFragmentManager().findFragmentByTag(tabBeans.get(0).path);//注意得和上面的tag一致
            FragmentTransaction restore = getSupportFragmentManager().beginTransaction().show(cuur);
            for (int i = 1; i < tabBeans.size(); i++) {
                restore.hide(getSupportFragmentManager().findFragmentByTag(tabBeans.get(i).path));
            }
            restore.commitAllowingStateLoss();
        }
    }


    /**
     * Reselecting the visible fragment returns early, with no event and no reload. Otherwise the
     * keyboard is hidden, the tab's reload event is posted, and the old fragment is hidden before
     * cuur moves on.
     */
    private void check() {
        FragmentManager manager = getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag(type);//注意得和上面的tag一致
        if (cuur == fragment) {
            return;
        }
        KeyBordsUtils.hintKeyBoard(context);

        // The literals must match the paths set in initView; for example, choosing 已审核 gives type
        // yishen and posts TabSecondEvent, and ZhuangCheDanYiShen reloads on that event.
        if (type.equals("daishen")) {
            EventBus.getDefault().post(new TabFirstEvent());
        }else if (type.equals("yishen")) {
            EventBus.getDefault().post(new TabSecondEvent());
        }

        manager.beginTransaction().show(fragment)
                .hide(cuur)
                .commitAllowingStateLoss();
        cuur = fragment;
    }


    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }

    /**
     * Nothing to load here; each list fragment issues its own requests.
     */
    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int requestType, String res) {

    }
}
