/*
 * Hosts the two review tabs of the goods price-adjustment list, pending and reviewed, each backed
 * by its own fragment in one container. initView builds the tab beans, wires the tab bar and adds
 * the fragments, tagging each with its tab path, so the selected path held in type also works as
 * the lookup tag. On a tab change, check shows the chosen fragment, hides the one in cuur and
 * posts an event that makes the shown fragment reload its list.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.huowutiaojia;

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

public class HuoWuTiaoJiaActivity extends BaseHttpActivity {
    /**
     * The fragment currently visible; check hides it on every switch and compares against it to
     * skip reselecting the same tab.
     */
    private Fragment cuur;
    private ArrayList<TabBean> tabBeans; //Tab栏
    private MyTabLayout zcdTab;
    private FragmentManager manager;

    /**
     * Path of the selected tab, "daishen" or "yishen"; it equals the tag each fragment was added
     * under in initFragment.
     */
    private String type = "";

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);

        tabBeans = new ArrayList<>();
        TabBean first = new TabBean();
        first.path = "daishen";
        first.name = "待审核";
        HuoWuTiaoJiaDaiShen huoWuTiaoJiaDaiShen=new HuoWuTiaoJiaDaiShen();
        first.fragment = huoWuTiaoJiaDaiShen;

        TabBean second = new TabBean();
        second.path = "yishen";
        second.name = "已审核";
        HuoWuTiaoJiaYiShen huoWuTiaoJiaYiShen=new HuoWuTiaoJiaYiShen();
        second.fragment = huoWuTiaoJiaYiShen;

        tabBeans.add(first);
        tabBeans.add(second);

        zcdTab = findViewById(R.id.tab_head);
        zcdTab.setTab(tabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String firstSelectedPath) {
                // Only records the path: initFragment already shows the first fragment, so no swap
                // or reload event is needed.
                type = firstSelectedPath;
            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String selectedPath) {
                type = selectedPath;
                check();
            }
        });

        if (tabBeans.size() != 0) {
            initFragment();
        }
    }

    private void initFragment() {
        // On a fresh start the fragments are added. After recreation the fragment manager has
        // already restored them, so the new instances built in initView go unused and the restored
        // ones are found by tag.
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
            // One transaction per tab: index 0 is added shown and every other index is added
            // hidden, so only the first tab starts visible.
            for (int i = 0; i < tabBeans.size(); i++) {
                if (i==0){
                    manager.beginTransaction()
                            .add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path)
                            .show(tabBeans.get(i).fragment)
                            .commitAllowingStateLoss();
                }else{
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

    private void check() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Looked up by tag because each tab was added with its path as tag; this also finds the
        // restored instance after recreation.
        Fragment fragment = fragmentManager.findFragmentByTag(type);
        if (cuur == fragment) return;
        KeyBordsUtils.hintKeyBoard(context);
        // The event is posted before the swap, and the receiving fragment reloads from page 1, so
        // its list is fresh when it appears.
        if(type.equals("daishen")){
            EventBus.getDefault().post( new TabFirstEvent());
        }else if(type.equals("yishen")){
            EventBus.getDefault().post( new TabSecondEvent());
        }
        fragmentManager.beginTransaction().show(fragment).hide(cuur).commitAllowingStateLoss();
        cuur = fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }

    @Override
    protected void onSuccess(int requestCode, String resultJson) {

    }

    @Override
    protected void request() {
        
    }
}
