/*
 * Shows one record, passed as the serializable "bean" extra, in two tabs: basic fields in
 * HuoWuBianJiaXinXi and statement rows in DuiZhangDanXinXi, both given the same Bundle holding
 * that map. Switching tabs runs check, which swaps the visible fragment and posts STabFirstEvent
 * or STabSecondEvent so the chosen fragment loads. When the "type" extra is exactly "审核", an
 * approve button is shown; its confirmation posts an approval under tag 0, and a 200 reply shows a
 * toast, posts TabFirstEvent so the pending list reloads, and closes the screen. cuur and type are
 * shared between initFragment, the tab callbacks and check.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.huowubianjia;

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
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.tablayout.MyTabLayout;
import com.dorverix.lyklibrary.view.tablayout.TabFirstSelect;
import com.dorverix.lyklibrary.view.tablayout.TabSelected;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 货物变价详情
 */
public class HuoWuBianJiaContent extends BaseHttpActivity {
    private MyTabLayout tabLayout;
    private String type = "";
    private ArrayList<TabBean> tabBeans;
    private FragmentManager manager;
    private Fragment cuur;

    @Override
    protected int getContentView() {
        return R.layout.tab_button_layout;
    }

    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int index, String json) {
        // Tag 0 is used only by the approval post; a code other than 200 leaves the screen open
        // with no message.
        if (index == 0) {
            if (FastJsonUtils.getJsonCode(json) == 200) {
                ToastUtil.s(context, "审核成功");
                // HuoWuBianJiaDaiShen listens for this event and reloads its list from page 1
                // before this screen closes.
                EventBus.getDefault().post(new TabFirstEvent());
                finish();
            }
        }
    }

    @Override
    protected void initView() {
        setTitleStr("货物变价详情");
        tabBeans = new ArrayList<>();
        String btsType = getIntent().getStringExtra("type");
        // Declared final so the confirmation callback can read the record's id when the approval
        // is sent.
        final Map<String, Object> fBean = (Map<String, Object>) getIntent().getSerializableExtra("bean");
        // One Bundle carries the record map to both fragments, so they read the same "bean".
        Bundle bundle = new Bundle();

        bundle.putSerializable("bean", getIntent().getSerializableExtra("bean"));
        TabBean tab1 = new TabBean();
        tab1.path = "jbxx";
        tab1.name = "基本信息";
        tab1.fragment = new HuoWuBianJiaXinXi();
        // Arguments are attached before initFragment adds the fragment, since the fragment reads
        // "bean" in its initView.
        tab1.fragment.setArguments(bundle);
        TabBean tab2 = new TabBean();
        tab2.path = "hwxx";
        tab2.name = "对账单信息";
        tab2.fragment = new DuiZhangDanXinXi();
        tab2.fragment.setArguments(bundle);
        tabBeans.add(tab1);
        tabBeans.add(tab2);
        tabLayout=(MyTabLayout) findViewById(R.id.tab_head);
        tabLayout.setTab(tabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String path) {
                type=path;

            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String path) {
                type=path;
                check();
            }
        });
        if(tabBeans.size()!=0) {
            initFragment();
        }

        View btnLayout = findViewById(R.id.tab_button);
        // The null/empty check comes first, so a missing "type" extra hides the button rather than
        // failing on equals.
        if (StringUtil.isNotEmpty(btsType) && btsType.equals("审核")) {
            btnLayout.setVisibility(View.VISIBLE);
        } else {
            btnLayout.setVisibility(View.GONE);
        }
        // A click only opens the confirmation popup; the request is built and sent inside
        // confirmClick.
        btnLayout.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                PopUtils.showPop(context, "您确定要审核通过这条变价信息吗？审核通过后变价立即生效", new PopConfirmClick() {
                    @Override
                    public void confirmClick() {
                        HashMap<String, Object> requestMap = new HashMap<>();
                        requestMap.put("flag", "1");
                        requestMap.put("id", fBean.get("id"));
                        // The reviewer id and name are read from stored preferences under "userId"
                        // and "name".
                        requestMap.put("shrId", SharedPreferencesUtil.getString("userId"));
                        requestMap.put("shrName", SharedPreferencesUtil.getString("name"));
                        // Tag 0 routes the reply to the approval branch of onSuccess.
                        postAES(0, AppConst.CGCGHTBJDCHECKDATA, requestMap);
                    }
                });
            }
        });
    }

    private void initFragment() {
        // Same add-once then show/hide scheme as the list screen: first fragment shown, the others
        // hidden, each committed separately.
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
            for (int i = 0; i < tabBeans.size(); i++) {
                if (i == 0) {
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path)
                            .show(tabBeans.get(i).fragment).commitAllowingStateLoss();
                } else {
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path)
                            .hide(tabBeans.get(i).fragment).commitAllowingStateLoss();
                }
            }
            cuur = tabBeans.get(0).fragment;
        } else {
            // After recreation the first tab is selected again, so its fragment shows.
            cuur = getSupportFragmentManager().findFragmentByTag(tabBeans.get(0).path);
            // All fragments but the first are hidden again in one transaction, so only the first
            // is visible after recreation.
            FragmentTransaction restore = getSupportFragmentManager().beginTransaction().show(cuur);
            for (int i = 1; i < tabBeans.size(); i++) {
                restore.hide(getSupportFragmentManager().findFragmentByTag(tabBeans.get(i).path));
            }
            restore.commitAllowingStateLoss();
        }
    }

    private void check(){
        FragmentManager fm= getSupportFragmentManager();
        Fragment fragment=fm.findFragmentByTag(type);
        // Re-selecting the visible tab does nothing, so its fragment does not reload.
        if(cuur==fragment){
            return;
        }
        KeyBordsUtils.hintKeyBoard(context);
        // STabFirstEvent makes HuoWuBianJiaXinXi fetch its form rules again; STabSecondEvent makes
        // DuiZhangDanXinXi reload from page 1, and that is its first load, since its request() is
        // empty.
        if(type.equals("jbxx")){
            EventBus.getDefault().post(new STabFirstEvent());
        }else if(type.equals("hwxx")){
            EventBus.getDefault().post(new STabSecondEvent());
        }
        fm.beginTransaction().show(fragment).hide(cuur).commitAllowingStateLoss();
        cuur=fragment;
    }
}
