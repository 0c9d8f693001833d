/*
 * Hosts two tab fragments in one container, showing one and hiding the other rather than replacing
 * them. Each TabBean's path is also its fragment tag, and check() uses it to find the fragment for
 * the selected tab. On a tab change, check() hides the keyboard, posts TabFirstEvent or
 * TabSecondEvent on EventBus so registered lists reload, then swaps visibility. cuur tracks the
 * fragment on screen.
 */
package com.example.ylInside.warehousing.huowubianma.chengpinshenhe;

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

public class ChengPinShenHeActivity extends BaseHttpActivity {
    private MyTabLayout zcdTab;
    private ArrayList<TabBean> tabBeans;
    private FragmentManager manager;
    /**
     * Fragment currently shown. check() compares against it to skip the visible tab.
     */
    private Fragment cuur;
    /**
     * Path of the selected tab, set by both tab callbacks.
     */
    private String type = "";
    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }
    @Override
    protected void initView() {
        // The title comes from the menu entry returned by the base class's getMenuBean.
        setTitleStr(getMenuBean().name);
        tabBeans = new ArrayList<>();
        TabBean TabBean = new TabBean();
        // This path is the fragment tag in initFragment and is matched against "daishen" and
        // "yishen" in check(), so all three must agree.
        TabBean.path = "daishen";
        TabBean.name = "待审核";
        TabBean.fragment = new ChengPinShenHeDaiShen();

        TabBean TabBean2 = new TabBean();
        TabBean2.path = "yishen";
        TabBean2.name = "已审核";
        TabBean2.fragment = new ChengPinShenHeYiShen();

        tabBeans.add(TabBean);
        tabBeans.add(TabBean2);

        zcdTab =  (MyTabLayout) findViewById(R.id.tab_head);
        // The first-select callback only records the path. Showing the first fragment is done in
        // initFragment, so check() runs only for later selections.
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

        // Both tabs are added just above, so initFragment always runs here.
        if (tabBeans.size() != 0) {
            initFragment();
        }
    }

    @Override
    protected void request() {

    }
    @Override
    protected void onSuccess(int requestCode, String result) {

    }

    private void initFragment() {
        // On first creation every tab fragment is added once, with only the first visible. After
        // recreation the manager has already restored the fragments, so they are looked up by tag
        // and only the first one is shown again, matching the initially selected tab.
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
            for (int i = 0; i < tabBeans.size(); i++) {
                if (i == 0) {
                    manager.beginTransaction()
                            .add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path)
                            .show(tabBeans.get(i).fragment)
                            .commitAllowingStateLoss();
                } else {
                    manager.beginTransaction()
                            .add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path)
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
        FragmentManager sup = getSupportFragmentManager();
        // Found by tag, which initFragment set to the tab's path.
        Fragment fragment = sup.findFragmentByTag(type);
        // Reselecting the visible tab neither reloads nor swaps.
        if (cuur == fragment)
            return;

        KeyBordsUtils.hintKeyBoard(context);

        // Posted before the swap and delivered to every registered subscriber of that type, so the
        // tab's list reloads page 1 as it appears.
        if (type.equals("daishen")) {
            EventBus.getDefault().post(new TabFirstEvent());
        } else if (type.equals("yishen")) {
            EventBus.getDefault().post(new TabSecondEvent());
        }

        // Hiding instead of removing keeps each fragment instance, with its rows, between
        // switches.
        sup.beginTransaction().show(fragment).hide(cuur).commitAllowingStateLoss();
        cuur = fragment;
    }

}
