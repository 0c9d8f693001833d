/*
 * Hosts three urgent-request tabs in one fragment container, and each tab path ("dsh", "btg",
 * "ytg") doubles as its fragment's tag. initView builds the TabBean list and hands it to
 * MyTabLayout. Its first-select callback records type, and its click callback records type and
 * calls check(). initFragment attaches the fragments, or finds them again by tag after recreation,
 * and points cuur at the visible one. check() swaps which fragment is visible and posts that tab's
 * event so the shown fragment reloads. onSuccess and request() are empty, so this activity sends
 * no requests itself.
 */
package com.example.ylInside.sellPlant.chanpinjiaji.jiajishenqing;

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

//加急申请主页面
public class JiaJiShenQingActivity extends BaseHttpActivity {

    /**
     * Tabs in display order; index 0 is the one shown first.
     */
    private ArrayList<TabBean> tabBeans;
    private MyTabLayout pcdTab;
    private FragmentManager manager;
    //当前显示的fragment
    private Fragment cuur;
    /**
     * Path of the selected tab, looked up as a fragment tag in check(). It stays empty until the
     * tab layout reports a selection.
     */
    private String type = "";

    @Override
    protected void onSuccess(int what, String result) {

    }

    @Override
    protected void request() {

    }

    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        tabBeans = new ArrayList<>();

        TabBean tabBean1 = new TabBean();
        tabBean1.path = "dsh";
        tabBean1.name = "待审核";
        tabBean1.fragment = new JiaJiShenQingDS();

        TabBean tabBean2 = new TabBean();
        tabBean2.path = "btg";
        tabBean2.name = "不通过";
        tabBean2.fragment = new JiaJiShenQingBtg();

        TabBean tabBean3 = new TabBean();
        tabBean3.path = "ytg";
        tabBean3.name = "已通过";
        tabBean3.fragment = new JiaJiShenQingYtg();

        tabBeans.add(tabBean1);
        tabBeans.add(tabBean2);
        tabBeans.add(tabBean3);
        pcdTab = findViewById(R.id.tab_head);
        pcdTab.setTab(tabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String s) {
                type = s;
            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String s) {
                //点击切换
                type = s;
                check();
            }
        });
        // initFragment reads index 0, so it runs only when at least one tab exists.
        if (tabBeans.size() != 0) {
            initFragment();
        }
    }

    /**
     * On first creation, each fragment is added in its own transaction under its path tag, with
     * the first shown and the rest hidden. This lets check() find any of them by type.
     */
    private void initFragment() {
        if (savedInstanceState == null) {
            this.manager = getSupportFragmentManager();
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
     * Returns early when the tapped tab's fragment is already the one shown. Otherwise it hides
     * the keyboard and posts the matching event. TabFirstEvent goes for "dsh", TabSecondEvent for
     * "btg" and TabThirdEvent for "ytg", and each makes its fragment call load(). It then shows
     * the selected fragment, hides cuur and moves cuur to it.
     */
    private void check() {
        FragmentManager manager = getSupportFragmentManager();
        Fragment select = manager.findFragmentByTag(type);
        if (cuur == select) {
            return;
        }
        KeyBordsUtils.hintKeyBoard(context);
        if (type.equals("dsh")){
            EventBus.getDefault().post(new TabFirstEvent());

        }else if (type.equals("btg")){
            EventBus.getDefault().post(new TabSecondEvent());

        }else if (type.equals("ytg")){
            EventBus.getDefault().post(new TabThirdEvent());

        }
        manager.beginTransaction().show(select).hide(cuur).commitAllowingStateLoss();
        cuur = select;
    }

}
