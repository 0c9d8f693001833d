/*
 * Shows one contract's details in two tabs, basic info and goods, and lets a contract that has not
 * been audited be approved. The contract map arrives as the "bean" intent extra and goes to both
 * fragments in the same Bundle. Tabs switch by the same add-all-then-show/hide scheme; each switch
 * posts STabFirstEvent or STabSecondEvent, and the basic-info and goods fragments respond to these
 * by loading their data. Approval sends the id with flag "1" as request 0; on a 200 reply the
 * screen posts TabFirstEvent and finishes.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.shenhehetong;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.event.STabFirstEvent;
import com.example.ylInside.event.STabSecondEvent;
import com.example.ylInside.event.TabFirstEvent;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.bean.TabBean;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.KeyBordsUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.PopConfirmClick;
import com.dorverix.lyklibrary.util.PopUtils;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.tablayout.MyTabLayout;
import com.dorverix.lyklibrary.view.tablayout.TabFirstSelect;
import com.dorverix.lyklibrary.view.tablayout.TabSelected;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShenHeHeTongContent extends BaseHttpActivity {
    private Fragment cuur;
    private FragmentManager manager;
    private ArrayList<TabBean> tabBeans;
    private MyTabLayout zcdTab;
    private String type="";

    @Override
    protected void onSuccess(int what, String result) {
        // Request code 0 is the only one used, the approval post from the confirm dialog.
        switch (what){
            case 0:
                // On any other code the screen stays open with no message.
                if (FastJsonUtils.getJsonCode(result) == 200) {
                    ToastUtil.s(context,"操作成功");
                    // The same event the list screen posts when its pending tab is chosen.
                    EventBus.getDefault().post(new TabFirstEvent());
                    finish();
                }
                break;
        }
    }

    @Override
    protected void initView() {
        setTitleStr("合同详情");
        tabBeans = new ArrayList<>();

        // Callers must put the contract as a serializable Map under "bean"; the flag and id
        // lookups below read from it.
        final Map<String,Object> fBean = (Map<String,Object>)getIntent().getSerializableExtra("bean");
        Bundle bundle = new Bundle();
        // A single Bundle is shared, so both fragments receive the same contract map.
        bundle.putSerializable("bean",(Serializable) fBean);

        TabBean bean = new TabBean();
        bean.path = "jbxx";
        bean.name = "基本信息";
        bean.fragment = new ShenHeHeTongJbxxFragment();
        bean.fragment.setArguments(bundle);

        TabBean bean1 = new TabBean();
        bean1.path = "hwxx";
        bean1.name = "货物信息";
        bean1.fragment = new ShenHeHeTongHwxxFragment();
        bean1.fragment.setArguments(bundle);

        tabBeans.add(bean);
        tabBeans.add(bean1);

        zcdTab = findViewById(R.id.tab_head);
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

        if (tabBeans.size() != 0) {
            initFragment();
        }

        // the audit button is only shown for contracts that are not yet audited (flag "0")
        if (StringUtil.isNotEmpty(String.valueOf(fBean.get("flag"))) && String.valueOf(fBean.get("flag")).equals("0")) {
            findViewById(R.id.tab_button).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.tab_button).setVisibility(View.GONE);
        }
        // The listener is attached even when the button is hidden, and NoFastClickListener filters
        // out rapid repeat taps.
        findViewById(R.id.tab_button).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // The request is sent only after the user confirms in the popup.
                PopUtils.showPop(context, "您确定要审核通过吗？", new PopConfirmClick() {
                    @Override
                    public void confirmClick() {
                        HashMap<String,Object> map = new HashMap<>();
                        // Only the id and the new flag "1" are sent; the result comes back to
                        // onSuccess as code 0.
                        map.put("id",fBean.get("id"));
                        map.put("flag","1");
                        postAES(0, AppConst.XSXSHTAUDITXSXSHT,map);
                    }
                });
            }
        });
    }

    private void initFragment() {
        // On first creation every tab fragment is added under its path tag, the first shown and
        // the rest hidden.
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();

            for (int i=0;i<tabBeans.size();i++) {
                if (i == 0) {
                    manager.beginTransaction().add(R.id.tab_fragment,tabBeans.get(i).fragment,tabBeans.get(i).path).show(tabBeans.get(i).fragment).commitAllowingStateLoss();
                } else {
                    manager.beginTransaction().add(R.id.tab_fragment,tabBeans.get(i).fragment,tabBeans.get(i).path).hide(tabBeans.get(i).fragment).commitAllowingStateLoss();
                }
            }

            cuur = tabBeans.get(0).fragment;
        } else {
            // After recreation the first tab is selected again, so its fragment shows.
            cuur = getSupportFragmentManager().findFragmentByTag(tabBeans.get(0).path);
            // Restored fragments are looked up by tag, because the fresh instances in tabBeans
            // were never added after recreation.
            FragmentTransaction restore = getSupportFragmentManager().beginTransaction().show(cuur);
            for (int i = 1; i < tabBeans.size(); i++) {
                restore.hide(getSupportFragmentManager().findFragmentByTag(tabBeans.get(i).path));
            }
            restore.commitAllowingStateLoss();
        }
    }

    private void check() {
        FragmentManager fm = getSupportFragmentManager();

        Fragment fragment = fm.findFragmentByTag(type);
        // Reselecting the visible tab returns before any event is posted.
        if (cuur == fragment) {
            return;
        }
        KeyBordsUtils.hintKeyBoard(context);
        // These events trigger the loads: the basic-info fragment requests its rules on
        // STabFirstEvent, and the goods fragment calls load on STabSecondEvent.
        if (type.equals("jbxx")) {
            EventBus.getDefault().post(new STabFirstEvent());
        } else if (type.equals("hwxx")) {
            EventBus.getDefault().post(new STabSecondEvent());
        }

        // Shows the new fragment and hides the old one in a single commit, then records the new
        // one as current.
        fm.beginTransaction().show(fragment).hide(cuur).commitAllowingStateLoss();
        cuur = fragment;
    }

    @Override
    protected int getContentView() {
        // This layout adds the tab_button view used for approval to the tab views.
        return R.layout.tab_button_layout;
    }

    @Override
    protected void request() {

    }
}
