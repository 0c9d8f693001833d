/*
 * Hosts two tabs, day and month statistics, each backed by a fragment in one shared container.
 * Switching tabs shows one fragment and hides the other. Each tab's path serves as the fragment
 * tag, the value stored in type, and the string check compares to choose which event to post.
 * Switching posts TabFirstEvent for day or TabSecondEvent for month before swapping fragments, so
 * listeners can reload for the tab being shown.
 */
package com.example.ylInside.yunshu.caigouyewu.yunfeiqingdan;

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

public class CgYunFeiQingDanActivity extends BaseHttpActivity{
    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }

    private MyTabLayout zcdTab;
    private ArrayList<TabBean> tabBeans;
    private FragmentManager manager;
    /**
     * The fragment currently shown. check compares against it to skip reselecting the same tab,
     * and hides it when switching.
     */
    private Fragment cuur;

    /**
     * Path of the selected tab, which is also the tag used to find its fragment.
     */
    private String type="";
    @Override
    protected void onSuccess(int callBackCode, String result) {

    }

    @Override
    protected void initView() {
        // The title puts 采购 before the name of the menu entry supplied by the base class.
        setTitleStr("采购"+getMenuBean().name);

        tabBeans=new ArrayList<>();
        TabBean day=new TabBean();
        day.path="day";
        day.name="日统计";
        day.fragment=new CgYunFeiQingDanDayCount();
        TabBean month=new TabBean();
        month.path="month";
        month.name="月统计";
        month.fragment=new CgYunFeiQingDanMonthCount();
        tabBeans.add(day);
        tabBeans.add(month);

        zcdTab=findViewById(R.id.tab_head);
        zcdTab.setTab(tabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String path) {
                // The first selection only records the path. initFragment already shows the first
                // fragment, so no switch or event is needed.
                type=path;
            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String path) {
                type=path;
                check();
            }
        });

        // initFragment reads the first entry, so at least one tab must exist.
        if (!(tabBeans.size()==0)){
            initFragment();
        }
    }

    private void initFragment() {
        // On first creation every tab fragment is added, with only the first one shown. After
        // recreation the fragment manager already holds them, so they are looked up again and
        // the first one is shown to match the selected tab.
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
            for (int i = 0; i < tabBeans.size(); i++) {
                if (i == 0) manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path).show(tabBeans.get(i).fragment).commitAllowingStateLoss();
                else manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path).hide(tabBeans.get(i).fragment).commitAllowingStateLoss();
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
        FragmentManager manager = getSupportFragmentManager();
        // Looking up by tag rather than using the tabBeans fragments finds the instances the
        // fragment manager restored after recreation. In that case initView builds new instances
        // that are never added.
        Fragment fragment = manager.findFragmentByTag(type);
        if (cuur == fragment) return;
        // Hides the soft keyboard before the visible fragment changes.
        KeyBordsUtils.hintKeyBoard(context);
        if (type.equals("day")) EventBus.getDefault().post(new TabFirstEvent());
        else if (type.equals("month")) EventBus.getDefault().post(new TabSecondEvent());
        // Show and hide happen in one transaction. commitAllowingStateLoss lets the switch go
        // ahead even after state has been saved, but the switch is lost if the activity is then
        // recreated.
        manager.beginTransaction().show(fragment).hide(cuur).commitAllowingStateLoss();
        cuur = fragment;
    }

    @Override
    protected void request() {

    }
}
