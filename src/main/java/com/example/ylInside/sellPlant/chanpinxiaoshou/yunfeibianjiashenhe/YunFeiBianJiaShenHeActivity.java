/*
 * Hosts two list fragments, YunFeiBianJiaDaiShen under tag daishen and YunFeiBianJiaYiShen under
 * tag yishen, behind a MyTabLayout. initView builds the tab list and, when it is not empty,
 * initFragment adds or restores the fragments. Each later tab selection stores the path in type
 * and runs check, which shows that fragment and posts TabFirstEvent or TabSecondEvent for it. The
 * activity sends no requests of its own and ignores responses.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.yunfeibianjiashenhe;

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
 * 运费变价审核
 */
public class YunFeiBianJiaShenHeActivity extends BaseHttpActivity {
    private MyTabLayout tab;
    private ArrayList<TabBean> tabBeans;
    /**
     * Selected tab path, which also serves as the fragment tag that check looks up.
     */
    private String type = "";
    private FragmentManager manager;
    /**
     * Fragment currently visible; check compares against it to skip reselecting the same tab.
     */
    private Fragment cuur;

    @Override
    protected void onSuccess(int id, String info) {
    }

    @Override
    protected void initView() {
        // The title is the name from getMenuBean.
        setTitleStr(getMenuBean().name);
        tabBeans = new ArrayList<>();
        TabBean daiShen = new TabBean();
        daiShen.path = "daishen";
        daiShen.name = "待审核";
        daiShen.fragment = new YunFeiBianJiaDaiShen();

        TabBean yiShen = new TabBean();
        yiShen.path = "yishen";
        yiShen.name = "已审核";
        yiShen.fragment = new YunFeiBianJiaYiShen();

        tabBeans.add(daiShen);
        tabBeans.add(yiShen);

        tab = findViewById(R.id.tab_head);
        // The first-select callback only records the path; selections after that also swap
        // fragments through check.
        tab.setTab(tabBeans, new TabFirstSelect() {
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
     * On a fresh start both fragments are added under their path tags with only the first shown.
     * After recreation they are looked up by tag and the first one is shown again, matching the tabs.
     */
    private void initFragment() {
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
            for (int i = 0; i < tabBeans.size(); i++) {
                if (i == 0) {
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

    /**
     * Does nothing when the tagged fragment is already shown. Otherwise it hides the keyboard,
     * posts the tab's event, and then shows the new fragment and hides the old one in one
     * transaction. Example: choosing daishen posts TabFirstEvent, which YunFeiBianJiaDaiShen
     * handles by reloading its first page.
     */
    private void check() {
        FragmentManager manager = getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag(type);
        if (cuur == fragment) {
            return;
        }
        KeyBordsUtils.hintKeyBoard(context);//隐藏键盘
        if (type.equals("daishen")) {
            EventBus.getDefault().post(new TabFirstEvent());
        } else if (type.equals("yishen")) {
            EventBus.getDefault().post(new TabSecondEvent());
        }
        manager.beginTransaction().show(fragment).hide(cuur).commitAllowingStateLoss();
        cuur = fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }

    @Override
    protected void request() {
    }
}
