/*
 * Hosts two tab pages, freight year-on-year and volume year-on-year, in one container, and
 * switches between them by showing and hiding rather than replacing fragments. initView builds
 * both TabBeans, whose path also serves as the fragment tag, and registers tab callbacks that
 * store the selected path in type. initFragment adds both fragments on a fresh start, or finds
 * them again by tag after recreation. check swaps the visible fragment and posts TabFirstEvent or
 * TabSecondEvent; CgYunFeiTongBi reloads its data on the first. The activity itself makes no HTTP
 * request.
 */
package com.example.ylInside.yunshu.caigouyewu.tongbifenxi;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.event.TabSecondEvent;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.bean.TabBean;
import com.dorverix.lyklibrary.util.KeyBordsUtils;
import com.dorverix.lyklibrary.view.tablayout.MyTabLayout;
import com.dorverix.lyklibrary.view.tablayout.TabFirstSelect;
import com.dorverix.lyklibrary.view.tablayout.TabSelected;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 同比分析(运费同比、运量同比)
 **/
public class CgTongBiFenXiActivity extends BaseHttpActivity {


    private MyTabLayout zcdTab;

    private ArrayList<TabBean> tabBeans;
    private FragmentManager manager;
    /**
     * The fragment currently shown. check compares against it and hides it when another tab is
     * chosen.
     */
    private Fragment cuur;
    /**
     * Path of the selected tab, either "yunfei" or "yunliang", which check uses as the fragment
     * tag to look up.
     */
    private String type="";
    @Override
    protected void initView() {
        // Turns off the swipe-back gesture for this page.
        SwipeBackHelper.getCurrentPage(context).setSwipeBackEnable(false);
        setTitleStr("采购" + getMenuBean().name);
        tabBeans = new ArrayList<>();
        TabBean bean = new TabBean();
        // The path is used three ways: as the fragment tag in initFragment, as the lookup key in
        // check, and as the value that decides which event is posted.
        bean.path = "yunfei";
        bean.name = "运费同比";
        bean.fragment=new CgYunFeiTongBi();
        TabBean beans = new TabBean();
        beans.path = "yunliang";
        beans.name = "运量同比";
        beans.fragment =new CgYunLiangTongBi();
        tabBeans.add(bean);
        tabBeans.add(beans);

        zcdTab = findViewById(R.id.tab_head);
        zcdTab.setTab(tabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String path) {
                // The initial selection only records the path. No switch is needed, because
                // initFragment already shows the first fragment.
                type=path;

            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String path) {
                type=path;
                check();
            }
        });
        // Both tabs are added just above, so this holds here. The guard keeps tabBeans.get(0) from
        // failing on an empty list.
        if(tabBeans.size()!=0){
            initFragment();
        }
    }
    private void initFragment() {
        // On a fresh start both fragments are added. After recreation the FragmentManager already
        // holds them under their tags, and adding them again would create duplicates.
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
            for (int i = 0; i < tabBeans.size(); i++) {
                if (i == 0) {
                    // Only the first tab's fragment is shown and the others are added hidden. Each
                    // uses commitAllowingStateLoss, so a commit after state has been saved does
                    // not throw.
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment,
                            tabBeans.get(i).path).show(tabBeans.get(i).fragment).commitAllowingStateLoss();
                } else {
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment,
                            tabBeans.get(i).path).hide(tabBeans.get(i).fragment).commitAllowingStateLoss();
                }
            }
            cuur = tabBeans.get(0).fragment;
        } else {
            FragmentManager supportFragmentManager1 = getSupportFragmentManager();
            // After recreation the first tab is selected again, so its fragment shows.
            cuur = supportFragmentManager1.findFragmentByTag(tabBeans.get(0).path);
            // The other tabs are hidden in the same transaction, so only the first fragment is
            // visible.
            FragmentTransaction restore = supportFragmentManager1.beginTransaction().show(cuur);
            for (int i = 1; i < tabBeans.size(); i++) {
                restore.hide(supportFragmentManager1.findFragmentByTag(tabBeans.get(i).path));
            }
            restore.commitAllowingStateLoss();
        }

    }

    private void check() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // The fragment is found by the path stored in type.
        Fragment fragment=supportFragmentManager.findFragmentByTag(type);
        // Selecting the tab that is already shown does nothing: no event is posted and no
        // transaction runs.
        if(cuur==fragment){
            return;
        }
        // The soft keyboard is hidden before the page switch.
        KeyBordsUtils.hintKeyBoard(context);
        if (type.equals("yunfei")) {
            EventBus.getDefault().post(new TabFirstEvent());
        }else if (type.equals("yunliang")) {
            EventBus.getDefault().post(new TabSecondEvent());
        }
        // The new page is shown and the old one hidden in a single transaction. cuur must be
        // updated afterwards so the next switch hides the right fragment.
        supportFragmentManager.beginTransaction().show(fragment).hide(cuur).commitAllowingStateLoss();
        cuur=fragment;

    }



    @Override
    protected void onSuccess(int requestCode, String responseJson) {

    }

    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }

    @Override
    protected void request() {

    }
}
