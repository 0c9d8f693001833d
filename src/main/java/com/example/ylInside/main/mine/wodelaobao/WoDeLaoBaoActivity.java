/*
 * Hosts two tab fragments: WoDeLaoBaoFragment under path "first" and LaoBaoDuiZhaoFragment under
 * path "second". Both are stacked in tab_fragment and switched by show and hide, not by
 * replacement. initView builds the TabBean list and passes it to MyTabLayout. The tab-selection
 * callback stores the chosen path in type and calls check, which posts TabFirstEvent or
 * TabSecondEvent so the target fragment reloads, then swaps visibility. Fragments are found by
 * tag, so each fragment's tag must equal its TabBean path.
 */
package com.example.ylInside.main.mine.wodelaobao;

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

public class WoDeLaoBaoActivity extends BaseHttpActivity {
    private FragmentManager manager;
    private MyTabLayout zcdTab;
    private ArrayList<TabBean> tabBeans;
    /**
     * The fragment currently visible. check compares against it to ignore reselection and hides it
     * on a switch.
     */
    private Fragment cuur;
    /**
     * Path of the selected tab; both tab callbacks write it and check reads it as a fragment tag.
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
    protected void onSuccess(int requestCode, String response) {

    }

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);

        tabBeans = new ArrayList<>();

        TabBean bean1 = new TabBean();
        bean1.path = "first";
        bean1.name = "我的劳保";
        bean1.fragment = new WoDeLaoBaoFragment();

        TabBean bean2 = new TabBean();
        bean2.path = "second";
        bean2.name = "劳保对照";
        bean2.fragment = new LaoBaoDuiZhaoFragment();

        tabBeans.add(bean1);
        tabBeans.add(bean2);

        zcdTab = findViewById(R.id.tab_head);

        zcdTab.setTab(tabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String path) {
                // The initial selection only records the path and does not call check, so no event
                // is posted for the first tab.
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
        if (savedInstanceState == null) { //首次创建时添加，重建时从管理器中取回
            manager = getSupportFragmentManager();
            for (int i = 0; i < tabBeans.size(); i++) {
                if (i == 0) {
                    // Each fragment is added with its path as its tag, which check and the restore
                    // branch need for findFragmentByTag. Only index 0 starts visible.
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
            // The loop starts at 1 because index 0 was shown above; every other tab's fragment is
            // hidden.
            for (int i = 1; i < tabBeans.size(); i++) {
                restore.hide(getSupportFragmentManager().findFragmentByTag(tabBeans.get(i).path));
            }
            restore.commitAllowingStateLoss();
        }
    }

    private void check() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment f = fragmentManager.findFragmentByTag(type);
        // Selecting the tab that is already visible does nothing: no event is posted and no
        // transaction runs.
        if (cuur == f) {
            return;
        }
        KeyBordsUtils.hintKeyBoard(context);
        // The event is posted before the transaction, so the target fragment starts its reload
        // while it is being shown. A path other than "first" or "second" posts nothing but still
        // switches.
        if (type.equals("first")) {
            EventBus.getDefault().post(new TabFirstEvent());
        } else if (type.equals("second")) {
            EventBus.getDefault().post(new TabSecondEvent());
        }
        fragmentManager.beginTransaction().show(f).hide(cuur).commitAllowingStateLoss();
        cuur = f;
    }
}
