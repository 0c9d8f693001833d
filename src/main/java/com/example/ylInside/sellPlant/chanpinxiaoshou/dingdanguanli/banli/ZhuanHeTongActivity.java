/*
 * Builds a screen with two tabs, each backed by a fragment that gets the same "bean" extra from
 * the launching intent. Each tab's path string ("jbxx", "hwxx") is also its fragment tag. type
 * holds the selected path, and check() looks that tag up to show one fragment and hide the other.
 * A child can call skipAddHw to store a contract id and jump to the goods tab, then read the id
 * back through getHtId. Switching into the goods tab also posts an STabSecondEvent on EventBus.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.dingdanguanli.banli;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.example.ylInside.R;
import com.example.ylInside.event.STabSecondEvent;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.bean.TabBean;
import com.dorverix.lyklibrary.util.KeyBordsUtils;
import com.dorverix.lyklibrary.view.tablayout.MyTabLayout;
import com.dorverix.lyklibrary.view.tablayout.TabFirstSelect;
import com.dorverix.lyklibrary.view.tablayout.TabSelected;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ZhuanHeTongActivity extends BaseHttpActivity {
    /**
     * List order is display order: the entry at index 0 is the fragment shown first, both on a
     * fresh start and after recreation.
     */
    private ArrayList<TabBean> tabBeans;
    private MyTabLayout zcdTab;
    /**
     * The fragment currently visible; check() compares it with the one found by tag to decide
     * whether a swap is needed.
     */
    private Fragment cuur;
    private FragmentManager manager;

    //    选中类型基本信息jbxx
    private String type = "";
    /**
     * Stays null until skipAddHw stores an id; getHtId returns whatever was last stored.
     */
    private String htId;

    @Override
    protected void initView() {

        setTitleStr("办理发布合同");

        tabBeans = new ArrayList<>();

        // A single Bundle is given to both fragments as arguments, so both read the same "bean"
        // extra.
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", getIntent().getSerializableExtra("bean"));


        TabBean bean = new TabBean();
        bean.path = "jbxx";
        bean.name = "基本信息";
        bean.fragment = new HeTongXinxi();
        bean.fragment.setArguments(bundle);

        TabBean bean1 = new TabBean();
        bean1.path = "hwxx";
        bean1.name = "添加货物";
        bean1.fragment = new AddHuoWuList();
        bean1.fragment.setArguments(bundle);

        tabBeans.add(bean);
        tabBeans.add(bean1);

        zcdTab = findViewById(R.id.tab_head);
        // The first callback only records the initial path, while the second also calls check() so
        // the visible fragment follows the tab.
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

        // Always true here, since two tabs were added just above.
        if (tabBeans.size() != 0) {
            initFragment();
        }
    }

    private void initFragment() {

        // On a fresh start every fragment is added once under its path tag, and only the first is
        // shown. The others stay attached but hidden, so a later switch only toggles visibility.
        if (savedInstanceState == null) {
            // 通过FragmentManager管理Fragment
            manager = getSupportFragmentManager();
            for (int i = 0; i < tabBeans.size(); i++) {
//              开始事务
                if (i == 0) {

                    manager.beginTransaction()
//                      给Fragment做标记
                            .add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path)
//                      开始显示和隐藏,需要显示哪个就把那个设置为showFragment
                            .show(tabBeans.get(i).fragment)
//              提交事务
                            .commitAllowingStateLoss();
                } else {
                    manager.beginTransaction().add(R.id.tab_fragment,
                            tabBeans.get(i).fragment,
                            tabBeans.get(i).path)
                            .hide(tabBeans.get(i).fragment)
                            .commitAllowingStateLoss();
                }
            }

            // Starts the tracking at the first tab, matching the fragment left visible above.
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
     * The id is stored before switching, so the goods fragment can read it through getHtId once it
     * is shown. setSelect moves the tab bar, while setting type and calling check() performs the
     * fragment swap.
     */
    public void skipAddHw(String htId) {
        this.htId = htId;
        zcdTab.setSelect("hwxx");
        this.type = "hwxx";
        check();
    }

    public String getHtId() {
        return htId;
    }

    /**
     * 隐藏fragment,显示当前的fragment
     */
    private void check() {
        FragmentManager manager = getSupportFragmentManager();

        // type has to match a tag used in initFragment, or no fragment is found for it.
        Fragment local = manager.findFragmentByTag(type);

        // When the lookup returns the fragment already shown, the tab was reselected and nothing
        // changes.
        if (cuur != local) {
            KeyBordsUtils.hintKeyBoard(context);
            if (type.equals("hwxx")) {
                // Posted only when moving into the goods tab, and before the show transaction is
                // committed.
                EventBus.getDefault().post(new STabSecondEvent());
            }
            manager.beginTransaction().show(local).hide(cuur).commitAllowingStateLoss();
            cuur = local;

        }
    }

    @Override
    protected void onSuccess(int requestCode, String response) {

    }

    @Override
    protected void request() {

    }

    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }
}
