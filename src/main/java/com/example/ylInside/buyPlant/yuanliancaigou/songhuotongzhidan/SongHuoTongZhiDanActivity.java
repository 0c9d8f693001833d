/*
 * Hosts two tabs of delivery notes, pending review and reviewed, as fragments stacked in one
 * container and switched by show and hide rather than replace. initView builds the tab list and
 * passes it to MyTabLayout, whose callbacks record the selected tab path in type. On a later
 * selection, check() swaps the visible fragment and posts TabFirstEvent or TabSecondEvent on
 * EventBus. initFragment adds all fragments on first creation, or finds them again by their path
 * tags after recreation. In both cases it leaves the first tab visible and recorded in cuur.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.songhuotongzhidan;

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

public class SongHuoTongZhiDanActivity extends BaseHttpActivity {
    /**
     * Path of the selected tab, daishen or yishen, which doubles as the fragment tag that check()
     * looks up.
     */
    private String type = "";
    private MyTabLayout zcdTab;
    private ArrayList<TabBean> tabBeans;
    private FragmentManager manager;
    /**
     * The fragment currently shown. check() hides it, so initFragment must set it before any tab
     * change.
     */
    private Fragment cuur;

    @Override
    protected void onSuccess(int flag, String result) {

    }

    @Override
    protected void request() {

    }

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        tabBeans = new ArrayList<>();
        TabBean daiShen = new TabBean();
        daiShen.path = "daishen";
        daiShen.name = "待审核";
        daiShen.fragment = new TongZhiDanDaiShen();
        TabBean yiShen = new TabBean();
        yiShen.path = "yishen";
        yiShen.name = "已审核";
        yiShen.fragment = new TongZhiDanYiShen();
        tabBeans.add(daiShen);
        tabBeans.add(yiShen);
        zcdTab = findViewById(R.id.tab_head);
        zcdTab.setTab(tabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String path) {
                // The first selection only records the path, without switching fragments.
                type = path;
            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String path) {
                type = path;
                check();
            }
        });
        // initFragment indexes tabBeans.get(0), so it runs only when tabs exist.
        if(tabBeans.size()!=0)
        initFragment();
    }
    private void initFragment() {
        // A null savedInstanceState means first creation, so the fragments are added here. On
        // recreation the FragmentManager restores them under their tags, and adding them again
        // would stack duplicates.
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
                for (int i = 0; i < tabBeans.size(); i++) {
                    if (i == 0) {
                        // Each fragment is added in its own transaction with its path as tag, and
                        // only index 0 is shown, e.g. daishen visible and yishen hidden.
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
            // Starts at 1 because index 0 stays shown; all other fragments are hidden in the same
            // transaction.
            for (int i = 1; i < tabBeans.size(); i++) {
                restore.hide(getSupportFragmentManager().findFragmentByTag(tabBeans.get(i).path));
            }
            restore.commitAllowingStateLoss();
        }
    }
    private void check() {
        FragmentManager manager = getSupportFragmentManager();
        // The tag equals the tab path set in initFragment.
        Fragment fragment = manager.findFragmentByTag(type);
        // Reselecting the visible tab does nothing: no keyboard hide, no event, no transaction.
        if (cuur == fragment) {
            return;
        }
        KeyBordsUtils.hintKeyBoard(context);
        // Each tab path maps to one event type. Any other path posts nothing but still switches
        // fragments.
        if (type.equals("daishen")) {
            EventBus.getDefault().post(new TabFirstEvent());
        }else if (type.equals("yishen")){
            EventBus.getDefault().post(new TabSecondEvent());
        }

        // Shows the new fragment and hides the old one in one transaction, then remembers the new
        // one so the next check compares against it.
        manager.beginTransaction().show(fragment).hide(cuur).commitAllowingStateLoss();
        cuur = fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }
}
