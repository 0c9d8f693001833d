/*
 * Shows a price-change record in two tabs, basic information and shipping orders, and lets the
 * user approve it. initView passes the intent's "bean" map to both fragments and registers them
 * with the tab bar by path. It also shows the approve button only when the "type" extra asks for
 * editing. Switching tabs goes through check, which shows the fragment tagged with the selected
 * path, hides the current one, and posts an event so that page reloads. Confirming approval sends
 * the record's ids, price and type. A 200 reply shows a toast, posts TabFirstEvent and closes the
 * screen.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.huowubianjiashenhe;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.event.STabFirstEvent;
import com.example.ylInside.event.STabSecondEvent;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.sellPlant.chanpinxiaoshou.yunfeibianjiashenhe.YunFeiBianJiHtXinXi;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HuoWuBianJiaContent extends BaseHttpActivity {

    private MyTabLayout zcdTab;
    private ArrayList<TabBean> tabBeans;
    private FragmentManager manager;
    /**
     * Path of the selected tab, which is also the tag of its fragment.
     */
    private String type = "";
    /**
     * The fragment currently shown; check compares against it and hides it.
     */
    private Fragment cuur;


    @Override
    protected void onSuccess(int id, String response) {
        // Only JSON code 200 counts as success. Any other reply leaves the screen open with no
        // message.
        if (id == 0 && FastJsonUtils.getJsonCode(response) == 200) {
            ToastUtil.s(context, "审核成功");
            EventBus.getDefault().post(new TabFirstEvent());
            finish();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.tab_button_layout;
    }

    @Override
    protected void initView() {
        setTitleStr("货物变价详情");
        tabBeans = new ArrayList<>();
        String isEdit = getIntent().getStringExtra("type");
        final Map<String, Object> fBean = (Map<String, Object>) getIntent().getSerializableExtra("bean");
        Bundle bundle = new Bundle();
        // Both fragments get this same Bundle, and each reads the record from "bean".
        bundle.putSerializable("bean", getIntent().getSerializableExtra("bean"));
        TabBean jbxx = new TabBean();
        // path is also the fragment's tag in the FragmentManager, and check looks fragments up by
        // it.
        jbxx.path = "jbxx";
        jbxx.name = "基本信息";
        jbxx.fragment = new YunFeiBianJiHtXinXi();
        jbxx.fragment.setArguments(bundle);


        TabBean hwxx = new TabBean();
        hwxx.path = "hwxx";
        hwxx.name = "发货单信息";
        hwxx.fragment = new FaHuoDanXinXi();
        hwxx.fragment.setArguments(bundle);
        tabBeans.add(jbxx);
        tabBeans.add(hwxx);
        zcdTab = findViewById(R.id.tab_head);
        zcdTab.setTab(tabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String s) {
                // The first selection only records the path, because initFragment already shows
                // the first tab.
                type = s;
            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String s) {
                type = s;
                check();
            }
        });
        if (tabBeans.size() != 0) {
            //设置fragment
            initFragment();
        }
        View view = findViewById(R.id.tab_button);
        // The approve button shows only when the "type" extra equals "编辑". A null or any other
        // value hides it.
        if (StringUtil.isNotEmpty(isEdit) && isEdit.equals("编辑")) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
        // NoFastClickListener filters rapid repeated taps, and the request goes out only after the
        // popup is confirmed.
        view.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                PopUtils.showPop(context, "您确定要审核通过这条变价信息吗？审核通过后变价立即生效", new PopConfirmClick() {
                    @Override
                    public void confirmClick() {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("htId", fBean.get("htId"));
                        map.put("id", fBean.get("id"));
                        map.put("price", fBean.get("price"));
                        map.put("type", fBean.get("type"));
                        // Sent with request id 0, so onSuccess handles the reply.
                        postAES(0, AppConst.XSXSHTBJDAUDITDATA, map);
                    }
                });
            }
        });
    }

    /**
     * Each tab fragment is added to tab_fragment in its own transaction: the first one shown, the
     * rest hidden. commitAllowingStateLoss lets a commit go through even after state has been
     * saved.
     */
    private void initFragment() {
        // After a restore the FragmentManager has already put the fragments back, so adding them
        // again would duplicate them; they are looked up by tag.
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
            for (int j = 0; j < tabBeans.size(); j++) {
                if (j == 0) {
                    manager.beginTransaction()
                            .add(R.id.tab_fragment, tabBeans.get(j).fragment, tabBeans.get(j).path)
                            .show(tabBeans.get(j).fragment)
                            .commitAllowingStateLoss();
                } else {
                    manager.beginTransaction()
                            .add(R.id.tab_fragment, tabBeans.get(j).fragment, tabBeans.get(j).path)
                            .hide(tabBeans.get(j).fragment)
                            .commitAllowingStateLoss();
                }
            }
            // The first tab starts as the current one, matching the tab bar's initial selection.
            cuur = tabBeans.get(0).fragment;
        } else {
            // After recreation the first tab is selected again, so its fragment shows.
            cuur = getSupportFragmentManager().findFragmentByTag(tabBeans.get(0).path);
            // Each tab's fragment must have been restored under its path tag, since the lookups
            // here are used directly.
            FragmentTransaction restore = getSupportFragmentManager().beginTransaction().show(cuur);
            for (int i = 1; i < tabBeans.size(); i++) {
                restore.hide(getSupportFragmentManager().findFragmentByTag(tabBeans.get(i).path));
            }
            restore.commitAllowingStateLoss();
        }
    }


    /**
     * 切换到选中的tab，并通知对应页面刷新
     */
    private void check() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        //得到要显示的fragment
        Fragment next = fragmentManager.findFragmentByTag(type);
        // Selecting the tab that is already shown does nothing, and posts no reload event.
        if (cuur == next) {
            return;
        }
        // Hides the soft keyboard before switching, so it does not stay over the next page.
        KeyBordsUtils.hintKeyBoard(context);
        // FaHuoDanXinXi reloads its list on STabSecondEvent, so selecting the shipping-order tab
        // refreshes it.
        if (type.equals("jbxx")) {
            EventBus.getDefault().post(new STabFirstEvent());
        } else if (type.equals("hwxx")) {
            EventBus.getDefault().post(new STabSecondEvent());
        }
        // Show and hide happen in one transaction, so there is no step where both fragments or
        // neither are visible.
        fragmentManager.beginTransaction().show(next).hide(cuur).commitAllowingStateLoss();
        cuur = next;

    }

    @Override
    protected void request() {
    }
}
