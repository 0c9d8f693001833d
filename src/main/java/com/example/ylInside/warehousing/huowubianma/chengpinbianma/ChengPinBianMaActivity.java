/*
 * Hosts a pending-review and a reviewed fragment in one container under a MyTabLayout. Each
 * TabBean's path doubles as its fragment's tag, and check and the restore branch find fragments by
 * that tag. initFragment adds both fragments with the first shown. Each tab change calls check,
 * which swaps visibility and posts TabFirstEvent or TabSecondEvent on the EventBus. cuur tracks
 * the fragment currently shown.
 */
package com.example.ylInside.warehousing.huowubianma.chengpinbianma;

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
 * 成品编码主页面
 */

public class ChengPinBianMaActivity extends BaseHttpActivity {

    private MyTabLayout zcdTab;
    /**
     * Path of the selected tab, set by the first-select callback and on each later selection.
     */
    private String type = "";
    private ArrayList<TabBean> tabBeans;
    /**
     * Fragment currently shown; check compares the newly selected one against it.
     */
    private Fragment cuur;
    private FragmentManager manager;

    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }

    /**
     * 请求
     */
    @Override
    protected void request() {

    }

    /**
     * 成功
     *
     * @param requestCode
     * @param result
     */
    @Override
    protected void onSuccess(int requestCode, String result) {

    }

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        tabBeans = new ArrayList<>();
        TabBean bean1 = new TabBean();
        bean1.path = "daishen";
        bean1.name = "待审核";
        bean1.fragment = new ChengPinBianMaDaiShen();
        TabBean bean2 = new TabBean();
        bean2.path = "yishen";
        bean2.name = "已审核";
        bean2.fragment = new ChengPinBianMaYiShen();
        tabBeans.add(bean1);
        tabBeans.add(bean2);
        zcdTab = findViewById(R.id.tab_head);
        zcdTab.setTab(tabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String path) {
                // Only records the initial path, since initFragment already shows the first tab.
                type = path;
            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String path) {
                type = path;
                check();
            }
        });
        // Fragments are set up only when tabs exist, as both branches of initFragment index tab 0.
        if (tabBeans.size() != 0) {
            initFragment();
        }
    }

    private void initFragment() {
        // After recreation the manager restores the fragments by tag, so adding them again would
        // duplicate them; they are looked up by tag.
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();

            // Each tab gets its own transaction; index 0 is added shown and the rest added hidden.
            // commitAllowingStateLoss avoids an exception if state was already saved.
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

    /**
     * Switches to the fragment tagged with the selected path; reselecting the shown tab returns
     * early without posting any event.
     */
    private void check() {
        // Uses a fresh lookup rather than the field, which is assigned only in the fresh-start
        // branch of initFragment.
        FragmentManager manager = getSupportFragmentManager();
        Fragment select = manager.findFragmentByTag(type);
        if (cuur == select) {
            return;
        }
        KeyBordsUtils.hintKeyBoard(context);

        // daishen posts TabFirstEvent and yishen posts TabSecondEvent. AddChengPinBianMa also
        // posts TabFirstEvent after a successful save.
        if (type.equals("daishen")) {
            EventBus.getDefault().post(new TabFirstEvent());
        } else if (type.equals("yishen")) {
            EventBus.getDefault().post(new TabSecondEvent());
        }
        manager.beginTransaction()
                .show(select)
                .hide(cuur)
                .commitAllowingStateLoss();
        // Updated after the commit so the next switch hides this fragment.
        cuur = select;
    }
}
