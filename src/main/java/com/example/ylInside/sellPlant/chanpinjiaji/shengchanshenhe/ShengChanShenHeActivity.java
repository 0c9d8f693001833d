/*
 * Hosts three review lists as tabs over one fragment container: 待审核, 不通过 and 已通过, with the paths
 * dsh, btg and ytg. initView builds the TabBean list and wires the tab callbacks, then
 * initFragment adds every fragment once, tagged by its path. A tab click stores the path in type
 * and calls check. check posts that tab's event so its fragment reloads, then shows the fragment
 * found under that tag and hides cuur. The paths must match both the tags and the strings tested
 * in check, or a switch finds no fragment or sends no event.
 */
package com.example.ylInside.sellPlant.chanpinjiaji.shengchanshenhe;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.event.TabThirdEvent;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.bean.TabBean;
import com.dorverix.lyklibrary.util.KeyBordsUtils;
import com.dorverix.lyklibrary.view.tablayout.MyTabLayout;
import com.dorverix.lyklibrary.view.tablayout.TabFirstSelect;
import com.dorverix.lyklibrary.view.tablayout.TabSelected;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ShengChanShenHeActivity extends BaseHttpActivity {

    private MyTabLayout pcdTab;
    private ArrayList<TabBean> tabBeans;
    private FragmentManager manager;
    /**
     * Path of the tab the layout last reported; check uses it as the fragment tag to look up.
     */
    private String type = "";
    /**
     * Fragment currently visible; check hides it on a switch and compares against it to ignore a
     * reselect.
     */
    private Fragment cuur;

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        //加载默认数据
        tabBeans = new ArrayList<>();

        TabBean bean = new TabBean();
        bean.path = "dsh";
        bean.name = "待审核";
        bean.fragment = new ShengChanShenHeDS();

        TabBean bean2 = new TabBean();
        bean2.path = "btg";
        bean2.name = "不通过";
        bean2.fragment = new ShengChanShenHeBtg();

        TabBean bean3 = new TabBean();
        bean3.path = "ytg";
        bean3.name = "已通过";
        bean3.fragment = new ShengChanShenHeYtg();
        // List order is the tab order, and index 0 is the fragment initFragment shows at start.
        tabBeans.add(bean);
        tabBeans.add(bean2);
        tabBeans.add(bean3);

        pcdTab = findViewById(R.id.tab_head);
        // The first callback only records the initially selected path; the second also runs check,
        // which does the swap and sends the reload event.
        pcdTab.setTab(tabBeans, new TabFirstSelect() {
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
        // With no tabs there is nothing to add, and initFragment would fail reading index 0.
        if (tabBeans.size() != 0) {
            initFragment();
        }
    }

    /**
     * Left empty: each list fragment fetches its own data.
     */
    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int requestCode, String result) {

    }

    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }

    private void initFragment() {
        // On a fresh start the fragments are added with their path as tag; after recreation the
        // manager already holds them, so they are looked up again by tag.
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
            // Each fragment is added in its own transaction. Only index 0 is shown and the rest
            // are added hidden, so a tab switch is just show/hide and each list keeps what it
            // loaded. commitAllowingStateLoss lets a commit through even after state was saved, at
            // the cost of that change not being restored.
            for (int i = 0; i < tabBeans.size(); i++) {
                if (i == 0) {
                    manager
                            .beginTransaction()
                            .add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path)
                            .show(tabBeans.get(i).fragment)
                            .commitAllowingStateLoss();
                } else {
                    manager
                            .beginTransaction()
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
            // Starts at 1 because index 0 is the one shown above.
            for (int i = 1; i < tabBeans.size(); i++) {
                restore.hide(getSupportFragmentManager().findFragmentByTag(tabBeans.get(i).path));
            }
            restore.commitAllowingStateLoss();
        }
    }

    /**
     * 检查页面并刷新
     */
    private void check() {
        FragmentManager manager = getSupportFragmentManager();
        Fragment to = manager.findFragmentByTag(type);
        // Reselecting the visible tab does nothing: no event, no reload.
        if (cuur == to) {
            return;
        }
        // The keyboard is hidden before the swap so it does not stay open over the newly shown
        // list.
        KeyBordsUtils.hintKeyBoard(context);
        // Each tab has its own event type, so only the fragment subscribed to it reloads from page
        // 1; a path other than these three posts nothing.
        if (type.equals("dsh")) {
            EventBus.getDefault().post(new TabFirstEvent());
        } else if (type.equals("btg")) {
            EventBus.getDefault().post(new TabSecondEvent());
        }else if (type.equals("ytg")) {
            EventBus.getDefault().post(new TabThirdEvent());
        }
        // Show and hide go in one transaction so both change together; cuur is then moved for the
        // next comparison.
        manager.beginTransaction().show(to).hide(cuur).commitAllowingStateLoss();
        cuur = to;
    }
}
