/*
 * Shows three stock lists (finished, semi-finished, raw material) as tabs whose fragments share
 * one container, with only the selected one visible. initView builds the TabBean list and hands it
 * to MyTabLayout; each bean pairs a fragment with a path that is both the tab id and the fragment
 * tag. initFragment adds every fragment once, or finds them again by tag after recreation, and
 * sets cuur to the first. Each later tab selection stores the path in type and calls check. check
 * posts the matching EventBus event so that fragment reloads, then swaps which fragment is
 * visible.
 */
package com.example.ylInside.warehousing.kucuntongji.changneikucun;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.event.TabThirdEvent;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.bean.TabBean;
import com.dorverix.lyklibrary.view.tablayout.MyTabLayout;
import com.dorverix.lyklibrary.view.tablayout.TabFirstSelect;
import com.dorverix.lyklibrary.view.tablayout.TabSelected;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/*
* 仓库tablayout
* */
public class ChangNeiKuCunActivity extends BaseHttpActivity {
    /**
     * Fragment currently visible; check compares against it by identity and hides it on a switch.
     */
    private Fragment cuur;
    private FragmentManager manager;
    private ArrayList<TabBean> tabBeans;
    private MyTabLayout zcdTab;
    /**
     * Path of the selected tab, used by check as the fragment tag to look up.
     */
    private String type = "";

    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int requestCode, String res) {

    }

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        tabBeans = new ArrayList<>();
        TabBean tabBean1 = new TabBean();
        tabBean1.path = "chengpin";
        tabBean1.name = "成品库存";
        tabBean1.fragment = new CnChengPinFragment();

        TabBean tabBean2 = new TabBean();
        tabBean2.path = "banchengpin";
        tabBean2.name = "半成品库存";
        tabBean2.fragment = new CnBanChengPinFragment();

        TabBean tabBean3 = new TabBean();
        tabBean3.path = "yuanliao";
        tabBean3.name = "原料库存";
        tabBean3.fragment = new CnYuanLiaoFragment();

        tabBeans.add(tabBean1);
        tabBeans.add(tabBean2);
        tabBeans.add(tabBean3);
        zcdTab = findViewById(R.id.tab_head);
        // The first-select callback only records the path; check is not called, so no event is
        // posted there.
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
        // initFragment reads element 0, so it needs at least one tab.
        if (tabBeans.size() != 0)
            initFragment();

    }

    private void initFragment() {
        // On a restore the fragment manager already holds the tagged fragments, so adding them
        // again would stack duplicates; they are looked up by tag.
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
            // Each fragment is tagged with its path, which is how check and the restore branch
            // find it again; the first is shown and the rest hidden.
            for (int i = 0; i < tabBeans.size(); i++) {
                if (i == 0)
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path).show(tabBeans.get(i).fragment).commitAllowingStateLoss();
                else
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path).hide(tabBeans.get(i).fragment).commitAllowingStateLoss();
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
        FragmentManager manager1 = getSupportFragmentManager();
        // For example, selecting the second tab sets type to "banchengpin", which finds
        // CnBanChengPinFragment by its tag.
        Fragment fragment = manager1.findFragmentByTag(type);
        // Reselecting the visible tab returns here, so no event is posted and nothing reloads.
        if (cuur == fragment)
            return;


        // The event goes out before the swap, and the receiving fragment starts its own request; a
        // path other than these three posts nothing.
        if (type.equals("chengpin")) {
            EventBus.getDefault().post(new TabFirstEvent());
        }else if (type.equals("banchengpin")){
            EventBus.getDefault().post(new TabSecondEvent());
        }else if (type.equals("yuanliao")){
            EventBus.getDefault().post(new TabThirdEvent());
        }
        // Show and hide go in one transaction; cuur then moves to the new fragment so that the
        // next switch hides it.
        manager1.beginTransaction().show(fragment).hide(cuur).commitAllowingStateLoss();
        cuur = fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }

}
