/*
 * Hosts the two-tab screen for metering warnings. One tab is pending, with path "dcl" and fragment
 * JiLiangYuJingDcl, and the other is handled, with path "ycl" and fragment JiLiangYuJingYcl.
 * initView builds the tab beans and hands them to MyTabLayout, then initFragment adds both
 * fragments into R.id.tab_fragment, tagged by path, with only the first visible. A tab tap stores
 * the tab's path in type and calls check. check finds the fragment by that tag, posts the event
 * that makes the newly shown list reload, and swaps visibility. cuur must always hold the visible
 * fragment, because check hides it.
 */
package com.example.ylInside.zongheguanli.xiaoxizhongxin.yujingtixing.jiliangyujing;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.event.TabSecondEvent;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.bean.TabBean;
import com.dorverix.lyklibrary.view.tablayout.MyTabLayout;
import com.dorverix.lyklibrary.view.tablayout.TabFirstSelect;
import com.dorverix.lyklibrary.view.tablayout.TabSelected;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

//计量预警
public class JiLiangYuJingActivity extends BaseHttpActivity {
    private FragmentManager manager; //管理者
    private Fragment cuur;//当前显示的Fragment
    /**
     * Holds the path of the selected tab, which doubles as the fragment tag that check looks up.
     */
    private String type = "";
    private ArrayList<TabBean> tabBeans;
    private MyTabLayout yjTab;

    @Override
    protected void request() {

    }

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        tabBeans = new ArrayList<>();
        TabBean dcl = new TabBean();
        dcl.path = "dcl";
        dcl.name="待处理";
        dcl.fragment = new JiLiangYuJingDcl();
        TabBean ycl = new TabBean();
        ycl.path = "ycl";
        ycl.name = "已处理";
        ycl.fragment = new JiLiangYuJingYcl();
        tabBeans.add(dcl);
        tabBeans.add(ycl);
        yjTab = findViewById(R.id.tab_head);
        //第一次加载第一个页面
        yjTab.setTab(tabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String fistPath) {
                // The first selection only records the path, because initFragment already shows
                // the first fragment and no swap is needed.
                type = fistPath;
            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String selectPath) {
                type = selectPath;
                check();
            }
        });

        // initFragment reads tabBeans.get(0), so it runs only when there is at least one tab.
        if (tabBeans.size() != 0) {
            initFragment();
        }
    }

    //Fragment的初始化
    private void initFragment() {

        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
            for (int i = 0; i < tabBeans.size(); i++) {
                if (i == 0) {
                    // Every fragment is added and kept attached, and the others are hidden rather
                    // than replaced, so switching is show/hide and each list keeps its loaded
                    // rows.
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path).show(tabBeans.get(i).fragment).commitAllowingStateLoss();
                } else {
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path).hide(tabBeans.get(i).fragment).commitAllowingStateLoss();
                }
            }
            cuur = tabBeans.get(0).fragment;
        } else {
            FragmentManager fm = getSupportFragmentManager();
            // After recreation the first tab is selected again, so its fragment shows.
            cuur = fm.findFragmentByTag(tabBeans.get(0).path);
            FragmentTransaction restore = fm.beginTransaction().show(cuur);
            for (int i = 1; i < tabBeans.size(); i++) {
                restore.hide(fm.findFragmentByTag(tabBeans.get(i).path));
            }
            restore.commitAllowingStateLoss();
        }
    }

    private void check() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(type);
        // Tapping the tab that is already shown returns here, so no event is posted and no reload
        // happens.
        if (cuur == fragment) {
            return;
        }
        // The event reaches the matching fragment's onEventMainThread, which reloads page 1 each
        // time that tab is brought forward.
        if(type.equals("dcl")){
            EventBus.getDefault().post(new TabFirstEvent());
        }else if(type.equals("ycl")){
            EventBus.getDefault().post(new TabSecondEvent());
        }
        fm.beginTransaction().show(fragment).hide(cuur).commitAllowingStateLoss();
        // Updating cuur after the swap keeps the next check hiding the right fragment.
        cuur = fragment;
    }

    @Override
    protected void onSuccess(int requestCode, String response) {

    }

    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }
}
