/*
 * Hosts a two-tab screen, "待审核" and "已审核", each backed by a fragment tagged with its tab path,
 * "list" or "history". MyTabLayout reports the first selection and later selections through two
 * callbacks that store the path in type. Later selections also call check, which swaps the visible
 * fragment. Before swapping, check posts TabFirstEvent or TabSecondEvent so subscribers can
 * reload, and cuur records the fragment now shown.
 */
package com.example.ylInside.outTransport.shuiyunzhuangchuandan;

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
 * @Description: 水运装船单
 */
public class ShuiYunZhuangChuanDanActivity extends BaseHttpActivity {

    private ArrayList<TabBean> tabBeans;
    private MyTabLayout zcdTab;
    /**
     * Holds the path of the selected tab, which is also the tag used to find its fragment.
     */
    private String type = "";   //当前类型

    /**
     * The fragment currently shown; check compares against it and hides it on a switch.
     */
    private Fragment cuur;
    private FragmentManager manager;

    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        tabBeans = new ArrayList<>();
        TabBean bean = new TabBean();
        bean.path = "list";
        bean.name = "待审核";
        bean.fragment = new ShuiYunDaiShen();
        TabBean bean1 = new TabBean();
        bean1.path = "history";
        bean1.name = "已审核";
        bean1.fragment = new ShuiYunYiShen();
        tabBeans.add(bean);
        tabBeans.add(bean1);
        zcdTab = findViewById(R.id.tab_head);
        zcdTab.setTab(tabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String path) {
                // The first selection only records the path; initFragment already shows tab 0, so
                // no switch is needed.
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

    //初始化fragment
    private void initFragment() {
        // On a fresh start every fragment is added under its path as tag, which is what
        // findFragmentByTag in check relies on. Only the first is shown.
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
            // 为了不被覆盖掉,应该先隐藏掉其他的fragment--->show()要显示的fragment
        } else {
            // After recreation the first tab is selected again, so its fragment shows.
            cuur = getSupportFragmentManager().findFragmentByTag(
                    tabBeans.get(0).path);
            // After recreation, the fragments restored by the manager are found by tag, since the
            // new instances built in initView are never added.
            FragmentTransaction restore = getSupportFragmentManager().beginTransaction().show(cuur);
            for (int i = 1; i < tabBeans.size(); i++) {
                restore.hide(getSupportFragmentManager().findFragmentByTag(tabBeans.get(i).path));
            }
            restore.commitAllowingStateLoss();
        }
    }

    @SuppressWarnings("ConstantConditions")
    private void check() {
        FragmentManager fm = getSupportFragmentManager();
        // Looks up the fragment for the tab just selected, using its path as the tag.
        Fragment fragment = fm.findFragmentByTag(type);
        // Reselecting the tab already shown returns early, so no refresh event is posted.
        if (cuur == fragment) {
            return;
        }
        // Hides the soft keyboard before the visible fragment changes.
        KeyBordsUtils.hintKeyBoard(context);
        if(type.equals("list")){
            EventBus.getDefault().post(new TabFirstEvent());
        }else if(type.equals("history")){
            EventBus.getDefault().post(new TabSecondEvent());
        }
        // Showing the new fragment and hiding the old one in one transaction avoids a state where
        // both or neither are visible.
        fm.beginTransaction().show(fragment).hide(cuur).commitAllowingStateLoss();
        // 记录当前正在显示的Fragment
        cuur = fragment;
    }

    @Override
    protected void onSuccess(int whichRequest, String result) {

    }

    @Override
    protected void request() {

    }

}
