/*
 * Hosts two tab fragments inside R.id.tab_fragment and switches them by showing and hiding rather
 * than replacing, so each keeps its own state. initView builds the TabBeans, whose path also
 * serves as the fragment tag, and registers the tab callbacks. It then calls initFragment to add
 * or restore the fragments. On each later tab selection check() posts a TabFirstEvent or
 * TabSecondEvent on EventBus and swaps visibility. type holds the selected tab's path and cuur the
 * visible fragment, and check reads both.
 */
package com.example.ylInside.caiwuguanli.zijinguanli.fukuanwanglaizhang;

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

public class FuKuangWangLaiZhangActivity extends BaseHttpActivity {

    private MyTabLayout zcdTab;
    private ArrayList<TabBean> tabBeans;
    private String type = "";
    private FragmentManager manager;
    /**
     * The fragment now visible; check compares the newly selected fragment against it and hides it
     * on a switch.
     */
    private Fragment cuur;
    @Override
    protected void onSuccess(int request, String result) {

    }

    @Override
    protected void request() {

    }

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        tabBeans = new ArrayList<>();
        TabBean tabBean = new TabBean();
        tabBean.path = "first";
        tabBean.name = "往来账";
        tabBean.fragment = new FkwlzFirstFragment();
        TabBean tabBean2 = new TabBean();
        tabBean2.path = "second";
        tabBean2.name = "客户预警";
        tabBean2.fragment = new FkwlzSecondFragment();
        tabBeans.add(tabBean);
        tabBeans.add(tabBean2);
        zcdTab = findViewById(R.id.tab_head);
        zcdTab.setTab(tabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String path) {
                // The first selection only records the path, since initFragment shows the first
                // tab itself.
                type = path;
            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String path) {
                // type is updated before check() because check looks the fragment up by this tag.
                type = path;
                check();
            }
        });
        if(tabBeans.size() != 0){
           initFragment();
        }
    }


    private void initFragment() {
        // After recreation the fragment manager already holds the added fragments, so adding again
        // would duplicate them; they are looked up by tag.
        if(savedInstanceState == null){
            manager = getSupportFragmentManager();
            for(int i = 0;i<tabBeans.size();i++){
                if (i == 0) {
                    // The first fragment is added visible and the rest hidden, each tagged with
                    // its path so check and the restore branch can find them with
                    // findFragmentByTag.
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path)
                            .show(tabBeans.get(i).fragment).commitAllowingStateLoss();
                } else {
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path)
                            .hide(tabBeans.get(i).fragment).commitAllowingStateLoss();
                }
            }
            // The first tab starts visible, so it becomes the fragment the next switch will hide.
            cuur = tabBeans.get(0).fragment;
        }else{
            // After recreation the first tab is selected again, so its fragment shows.
            cuur = getSupportFragmentManager().findFragmentByTag(tabBeans.get(0).path);
            FragmentTransaction restore = getSupportFragmentManager().beginTransaction().show(cuur);
            // The loop starts at 1 because index 0 is the fragment already shown above.
            for (int i = 1; i < tabBeans.size(); i++) {
                restore.hide(getSupportFragmentManager().findFragmentByTag(tabBeans.get(i).path));
            }
            restore.commitAllowingStateLoss();
        }
    }


    private void check() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(type);
        // Reselecting the visible tab returns here, so no event is posted and no transaction runs.
        if (cuur == fragment) {
            return;
        }
        // An event is posted only when the visible tab really changes, with one event type per
        // path.
        if (type.equals("first")) {
            EventBus.getDefault().post(new TabFirstEvent());
        } else if(type.equals("second")){
            EventBus.getDefault().post(new TabSecondEvent());
        }
        // commitAllowingStateLoss lets the switch run even after the activity state is saved, at
        // the cost of that change being lost if the activity is recreated.
        fragmentManager.beginTransaction()
                .show(fragment)
                .hide(cuur)
                .commitAllowingStateLoss();
        cuur = fragment;
    }
    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }
}
