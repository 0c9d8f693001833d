/*
 * Hosts two tab pages, 待审核 and 已审核, as fragments in one container and switches between them by
 * showing one and hiding the other instead of replacing them. Each tab's path doubles as its
 * fragment's tag. initView builds the TabBean list, initFragment adds or restores the fragments
 * under those tags, and the tab callbacks store the chosen path in type before check looks the
 * fragment up by it. cuur tracks the fragment on screen, and each switch posts an EventBus event
 * naming the tab that became active.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.yunfeitiaojia;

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

public class YunFeiTiaoJiaActivity extends BaseHttpActivity {
    private FragmentManager manager;
    private Fragment cuur;
    private ArrayList<TabBean> tabBeans;
    private String type = "";
    private MyTabLayout zcdTab;

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);

        tabBeans = new ArrayList<>();
        TabBean b1 = new TabBean();
        b1.path = "daishen";
        b1.name = "待审核";
        b1.fragment = new YunFeiTiaoJiaDaiShen();

        TabBean b2 = new TabBean();
        b2.path = "yishen";
        b2.name = "已审核";
        b2.fragment = new YunFeiTiaoJiaYiShen();

        tabBeans.add(b1);
        tabBeans.add(b2);

        zcdTab = findViewById(R.id.tab_head);
        // The first-select callback only records the path, because initFragment already shows the
        // first fragment. Later selections also call check to swap fragments.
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
        if (savedInstanceState == null) {
            // 添加显示第一个fragment
            manager = getSupportFragmentManager();
            // On a fresh start each fragment goes in its own transaction, tagged with its path,
            // and only index 0 is shown. This lets check find any of them by tag later.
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

    private void check() {
        FragmentManager fm = getSupportFragmentManager();
        // f is the fragment added under the selected path, here one of the two tab fragments.
        Fragment f = fm.findFragmentByTag(type);
        // Reselecting the tab already shown returns early, so no event is posted and no
        // transaction runs.
        if (cuur == f) {
            return;
        }
        KeyBordsUtils.hintKeyBoard(context);
        // daishen posts TabFirstEvent and yishen posts TabSecondEvent before the fragments swap;
        // any other path posts nothing.
        if(type.equals("daishen")){
            EventBus.getDefault().post(new TabFirstEvent());
        }else if(type.equals("yishen")){
            EventBus.getDefault().post(new TabSecondEvent());
        }

        // cuur is reassigned only after the transaction is built, so hide still targets the
        // fragment that was showing.
        fm.beginTransaction().show(f).hide(cuur).commitAllowingStateLoss();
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
    protected void onSuccess(int requestCode, String result) {
    }
}
