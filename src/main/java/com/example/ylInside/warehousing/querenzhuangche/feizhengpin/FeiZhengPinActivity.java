/*
 * Shows the details of one TransportBean passed in the intent under "bean" and hosts two tab
 * fragments that both receive that same bean in their arguments. initView reads the bean, then
 * builds the tabs, then fills the header rows. Both fragments are added to a single container
 * once, and only the current one is shown. Switching tabs looks up the target fragment by its path
 * tag and posts TabFirstEvent or TabSecondEvent, which the matching fragment handles by reloading
 * its first page; it then swaps which fragment is visible. This activity sends no network requests
 * of its own.
 */
package com.example.ylInside.warehousing.querenzhuangche.feizhengpin;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.transport.bean.TransportBean;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.bean.TabBean;
import com.dorverix.lyklibrary.util.KeyBordsUtils;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.tablayout.MyTabLayout;
import com.dorverix.lyklibrary.view.tablayout.TabFirstSelect;
import com.dorverix.lyklibrary.view.tablayout.TabSelected;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 非正品确认装车
 */
public class FeiZhengPinActivity extends BaseHttpActivity {

    private ContentItem hwmc;
    private ContentItem ggxh;
    private ContentItem khmc;
    private ContentItem cphm;
    private ContentItem shbz;
    private ContentItem jhjs;
    private MyTabLayout zcTab;
    private ArrayList<TabBean> tabBeans;
    private FragmentManager manager;
    private Fragment currentFragment;
    private String type;
    private TransportBean fBean;//界面中间信息

    @Override
    protected void initView() {
        setTitleStr("确认装车");
        // Read before initTab and initData, because initTab hands the bean to both fragments and
        // initData fills the header from it.
        fBean = (TransportBean) getIntent().getSerializableExtra("bean");
        hwmc = findViewById(R.id.qrzc_hwmc);
        ggxh = findViewById(R.id.qrzc_ggxh);
        khmc = findViewById(R.id.qrzc_khmc);
        cphm = findViewById(R.id.qrzc_cphm);
        shbz = findViewById(R.id.qrzc_shbz);
        jhjs = findViewById(R.id.qrzc_jhjs);

        initTab();
        initData();
    }

    private void initTab() {
        // Both fragments share one Bundle, so each gets the same bean under "bean".
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", fBean);

        tabBeans = new ArrayList<>();
        TabBean first = new TabBean();
        // The path serves as both the tab key and the fragment tag. initFragment and check find
        // fragments by it, so it must match the "addEd" and "addIng" literals tested in check.
        first.path = "addEd";
        first.name = "已装车";
        first.fragment = new FeiZhengPinAdded();
        first.fragment.setArguments(bundle);
        TabBean second = new TabBean();
        second.path = "addIng";
        second.name = "待装车";
        second.fragment = new FeiZhengPinAdding();
        second.fragment.setArguments(bundle);

        tabBeans.add(first);
        tabBeans.add(second);

        zcTab = findViewById(R.id.qrzc_tab);
        zcTab.setTab(tabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String path) {
                // Records the initially selected path without switching fragments, unlike the
                // selection callback below.
                type = path;
            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String path) {
                type = path;
                // type must be set before check, because check looks up the fragment by it.
                check();
            }
        });

        initFragment();
    }

    private void initFragment() {
        // On a fresh start each fragment is added with its path as its tag, the first shown and
        // the rest hidden. After recreation the manager already holds them, so they are found by
        // tag rather than added a second time.
        if (null == savedInstanceState) {
            manager = getSupportFragmentManager();
            for (int i = 0; i < tabBeans.size(); i++) {
                if (i == 0) {
                    // commitAllowingStateLoss lets the add go through even after instance state
                    // has been saved.
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path).show(tabBeans.get(i).fragment).commitAllowingStateLoss();
                } else {
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path).hide(tabBeans.get(i).fragment).commitAllowingStateLoss();
                }
            }
            currentFragment = tabBeans.get(0).fragment;
        } else {
            // After recreation the first tab is selected again, so its fragment shows.
            currentFragment = getSupportFragmentManager().findFragmentByTag(tabBeans.get(0).path);
            // Every other tab's fragment is hidden in the same transaction, so only one stays
            // visible.
            FragmentTransaction restore = getSupportFragmentManager().beginTransaction().show(currentFragment);
            for (int i = 1; i < tabBeans.size(); i++) {
                restore.hide(getSupportFragmentManager().findFragmentByTag(tabBeans.get(i).path));
            }
            restore.commitAllowingStateLoss();
        }
    }

    /**
     * tab切换
     */
    private void check() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(type);
        // Reselecting the tab that is already shown does nothing, and no reload event is posted.
        if (currentFragment == fragment) {
            return;
        }
        KeyBordsUtils.hintKeyBoard(context);
        // Example: picking the 待装车 tab sets type to "addIng" and posts TabSecondEvent, so
        // FeiZhengPinAdding reloads page 1 as it is shown.
        if (type.equals("addEd")) {
            EventBus.getDefault().post(new TabFirstEvent());
        } else if (type.equals("addIng")) {
            EventBus.getDefault().post(new TabSecondEvent());
        }
        fragmentManager.beginTransaction().
                show(fragment).hide(currentFragment).commitAllowingStateLoss();
        // Tracks the visible fragment so the next switch knows which one to hide.
        currentFragment = fragment;
    }

    private void initData() {
        // The two bean values are joined with a slash, for example "A/B".
        hwmc.setContent(fBean.hwlxm + "/" + fBean.hwmcm);
        ggxh.setContentCiPin(fBean.ggxhm, fBean.isok);
        khmc.setContent(fBean.khmcName);
        jhjs.setContent(fBean.hwjsJh, "卷");
        cphm.setContent(fBean.zcphm);
        shbz.setContent(fBean.shbz);
    }

    /**
     * Left empty because the fragments make all the requests.
     */
    @Override
    protected void onSuccess(int requestCode, String response) {
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_sao_ma_zhuang_che;
    }

    @Override
    protected void request() {
    }
}
