/*
 * Hosts two tab pages, 待审核 and 已审核, each a fragment added to the tab_fragment container with its
 * tab path as tag. initFragment adds both fragments and shows only the first one. After a
 * recreation, it finds them by tag instead and shows the first one again. cuur tracks the visible
 * fragment. On a tab change, check looks up the fragment for the chosen path, hides the keyboard,
 * posts TabFirstEvent or TabSecondEvent on EventBus and swaps which fragment is shown.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.yunfeibianjia;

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

/**
 * 运费变价：待审核/已审核两个tab页
 */

public class YunFeiBianJiaActivity extends BaseHttpActivity {
    private MyTabLayout zcdTab;
    private ArrayList<TabBean> tabBeans;
    private FragmentManager manager;
    /**
     * The fragment now shown. check compares the chosen fragment with it, so reselecting the same
     * tab does nothing.
     */
    private Fragment cuur;
    /**
     * The path of the chosen tab, which is also the fragment's tag in the manager, so
     * findFragmentByTag(type) finds that tab's page.
     */
    private String type = "";

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        tabBeans = new ArrayList<>();
        TabBean zhuceBean = new TabBean();
        zhuceBean.path = "daishen";
        zhuceBean.name = "待审核";
        zhuceBean.fragment = new YunFeiBianJiaDaiShen();

        TabBean shenheBean = new TabBean();
        shenheBean.path = "yishen";
        shenheBean.name = "已审核";
        shenheBean.fragment = new YunFeiBianJiaYiShen();

        tabBeans.add(zhuceBean);
        tabBeans.add(shenheBean);

        zcdTab = findViewById(R.id.tab_head);
        // The first-select callback only records the path without switching, because initFragment
        // already shows the first tab.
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
        if (tabBeans.size() != 0)
            initFragment();
    }

    /**
     * 首次初始化Fragment
     */
    private void initFragment() {
        // On recreation the fragment manager restores the fragments it already held, so adding the
        // new instances from initView again would stack duplicates under the same tags. In that
        // case those new instances are not used.
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
            for (int i = 0; i < tabBeans.size(); i++) {
                // Only index 0 is shown and the rest are hidden, so exactly one page is visible in
                // the shared container.
                if (i == 0)
                    manager.beginTransaction()
                            .add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path)
                            .show(tabBeans.get(i).fragment)
                            .commitAllowingStateLoss();
                else
                    manager.beginTransaction()
                            .add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path)
                            .hide(tabBeans.get(i).fragment)
                            .commitAllowingStateLoss();
            }
            cuur = tabBeans.get(0).fragment;
        } else {
            // After recreation the first tab is selected again, so its fragment shows.
            cuur = getSupportFragmentManager().findFragmentByTag(tabBeans.get(0).path);
            // One transaction shows the first page and hides every other tag, which matches the
            // tab layout selecting its first tab again.
            FragmentTransaction restore = getSupportFragmentManager().beginTransaction().show(cuur);
            for (int i = 1; i < tabBeans.size(); i++) {
                restore.hide(getSupportFragmentManager().findFragmentByTag(tabBeans.get(i).path));
            }
            restore.commitAllowingStateLoss();
        }
    }

    /**
     * 点击tab时调用方法
     */
    private void check() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment target = fragmentManager.findFragmentByTag(type);
        // Reselecting the visible tab returns here, before any keyboard hiding or event posting.
        if (cuur == target)
            return;
        KeyBordsUtils.hintKeyBoard(context);
        // Each known path posts its own event class. Any other path posts nothing but still
        // switches pages below.
        if (type.equals("daishen")) {
            EventBus.getDefault().post(new TabFirstEvent());
        } else if (type.equals("yishen")) {
            EventBus.getDefault().post(new TabSecondEvent());
        }
        fragmentManager.beginTransaction()
                .show(target)
                .hide(cuur)
                .commitAllowingStateLoss();
        // This is updated after the commit is issued, so the next check hides this page when
        // another tab is chosen.
        cuur = target;
    }

    @Override
    protected void request() {
    }

    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }

    @Override
    protected void onSuccess(int requestCode, String result) {

    }
}
