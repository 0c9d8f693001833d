/*
 * Hosts two list fragments as tabs in one container: HuoWuTiaoJiaDaiShen under the path daishen
 * and HuoWuTiaoJiaYiShen under yishen. Tabs switch by showing and hiding fragments instead of
 * replacing them. Each path is both the key MyTabLayout reports and the fragment's tag, which is
 * how check and the restore branch find fragments. On a tab change check posts that tab's event so
 * its fragment reloads, then swaps visibility, with cuur tracking the fragment shown.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.huowutiaojiashenhe;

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

public class HuoWuTiaoJiaShenHeActivity extends BaseHttpActivity {


    private ArrayList<TabBean> tabBeans;
    private MyTabLayout tab;
    /**
     * Path of the selected tab; check looks the fragment up by it, so it must equal one of the
     * tags given to the fragments.
     */
    private String type = "";
    private FragmentManager manager;
    private Fragment cuur;


    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }


    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        tabBeans = new ArrayList<>();
        TabBean bean = new TabBean();
        bean.path = "daishen";
        bean.name = "待审核";
        bean.fragment = new HuoWuTiaoJiaDaiShen();
        TabBean bean2 = new TabBean();
        bean2.path = "yishen";
        bean2.name = "已审核";
        bean2.fragment = new HuoWuTiaoJiaYiShen();
        tabBeans.add(bean);
        tabBeans.add(bean2);

        tab = findViewById(R.id.tab_head);
        // The first-select callback only records the path, since initFragment already shows the
        // first fragment; later selections also run check.
        tab.setTab(tabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String s) {
                type = s;
            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String s) {
                type = s;
                check();
            }
        });
        if (tabBeans.size() != 0) {
            initFragment();
        }
    }

    private void initFragment() {
        // On recreation the fragment manager has already restored the fragments, so adding them
        // again would make duplicates; they are looked up by tag.
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
            for (int i=0;i<tabBeans.size();i++) {
                if (i==0) {
                    // Every fragment is added at once and all but the first are hidden, so
                    // switching tabs keeps each fragment alive; commitAllowingStateLoss lets the
                    // commit go through even after state has been saved.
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
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment withData = fragmentManager.findFragmentByTag(type);
        // Reselecting the tab already shown does nothing, so no reload event is posted.
        if (cuur == withData) return;
        KeyBordsUtils.hintKeyBoard(context);
        // The event is posted before the show, so the fragment about to appear starts reloading
        // its first page.
        if (type.equals("daishen")) {
            EventBus.getDefault().post(new TabFirstEvent());
        } else if (type.equals("yishen")) {
            EventBus.getDefault().post(new TabSecondEvent());

        }
        fragmentManager.beginTransaction().show(withData).hide(cuur).commitAllowingStateLoss();
        // cuur must follow every switch, because the next check hides whatever it holds.
        cuur = withData;

    }

    @Override
    protected void onSuccess(int requestType, String response) {

    }



    @Override
    protected void request() {

    }
}
