/*
 * Shows one contract, passed as the map extra "bean", in two tabs, basic info "jbxx" and goods
 * "hwxx", and offers a button that locks the contract's goods price. Tab switching works as in
 * SuoDingHeTongActivity: each selection stores the path in type, and check swaps the fragments
 * found by tag and posts STabFirstEvent or STabSecondEvent. The lock request uses code 0. On a 200
 * code, onSuccess shows a toast, posts TabFirstEvent and closes the screen.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.suodinghetong;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.event.STabFirstEvent;
import com.example.ylInside.event.STabSecondEvent;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.sellPlant.chanpinxiaoshou.shenhehetong.ShenHeHeTongHwxxFragment;
import com.example.ylInside.sellPlant.chanpinxiaoshou.shenhehetong.ShenHeHeTongJbxxFragment;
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

public class SuoDingHeTongContent extends BaseHttpActivity {

    private MyTabLayout tabLayout;
    /**
     * Fragment shown now; check swaps it out and then updates it.
     */
    private Fragment cuur;
    private FragmentManager manager;
    private String type = "";
    private ArrayList<TabBean> tabBeans;

    @Override
    protected int getContentView() {
        return R.layout.tab_button_layout;
    }

    @Override
    protected void request() {
    }

    @Override
    protected void onSuccess(int type, String result) {
        // Code 0 is the only request made here; a result other than 200 leaves the screen open
        // with no message.
        if (type == 0) {
            if (FastJsonUtils.getJsonCode(result) == 200) {
                ToastUtil.s(context, "操作成功");
                EventBus.getDefault().post(new TabFirstEvent());
                finish();
            }
        }
    }

    @Override
    protected void initView() {
        setTitleStr("合同详情");

        tabBeans = new ArrayList<>();
        // The extra must be a Map; fBean is final so that the click and confirm callbacks below
        // can read it.
        final Map fBean = (Map) getIntent().getSerializableExtra("bean");
        Bundle bundle = new Bundle();
        // One Bundle with the same map is set on both fragments.
        bundle.putSerializable("bean", (Serializable) fBean);

        TabBean tabBean1 = new TabBean();
        tabBean1.path = "jbxx";
        tabBean1.name = "基本信息";
        tabBean1.fragment = new ShenHeHeTongJbxxFragment();
        tabBean1.fragment.setArguments(bundle);
        TabBean tabBean2 = new TabBean();
        tabBean2.path = "hwxx";
        tabBean2.name = "货物信息";
        tabBean2.fragment = new ShenHeHeTongHwxxFragment();
        tabBean2.fragment.setArguments(bundle);
        tabBeans.add(tabBean1);
        tabBeans.add(tabBean2);

        tabLayout = findViewById(R.id.tab_head);
        tabLayout.setTab(tabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String tag) {
                type = tag;
            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String tag) {
                type = tag;
                check();
            }
        });
        if (tabBeans.size() != 0) {
            initFragment();
        }

        TextView button = findViewById(R.id.tab_button);
        button.setText("锁定");
        // The button shows only for a contract whose islock is "0"; already locked contracts, or a
        // missing value, hide it.
        if (StringUtil.isNotEmpty(String.valueOf(fBean.get("islock"))) && String.valueOf(fBean.get("islock")).equals("0")) {
            findViewById(R.id.tab_button).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.tab_button).setVisibility(View.GONE);
        }
        findViewById(R.id.tab_button).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // Locking needs an uploaded electronic contract, marked by htpath "1"; otherwise
                // only a toast appears and nothing is sent.
                if (StringUtil.isNotEmpty(String.valueOf(fBean.get("htpath"))) && String.valueOf(fBean.get("htpath")).equals("1")) {
                    PopUtils.showPop(context, "您确定要锁定该合同货物价格吗？", new PopConfirmClick() {
                        @Override
                        public void confirmClick() {
                            HashMap<String, Object> requestBean = new HashMap<>();
                            requestBean.put("id", fBean.get("id"));
                            // islock "1" locks; the locked list sends "0" to the same endpoint to
                            // unlock.
                            requestBean.put("islock", "1");
                            postAES(0, AppConst.XSXSHTLOCKXSXSHTBYID, requestBean);
                        }
                    });
                } else {
                    ToastUtil.s(context, "未上传电子合同，不允许锁定！");
                }
            }
        });
    }

    private void initFragment() {
        // On recreation the fragments restored by the manager are reused and not added again; the
        // first tab is shown again, as the tab layout selects it, and taken as current.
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
        FragmentManager manager = getSupportFragmentManager();
        Fragment targer = manager.findFragmentByTag(type);
        // Reselecting the visible tab returns early, so neither event is posted again.
        if (cuur == targer) {
            return;
        }
        KeyBordsUtils.hintKeyBoard(context);
        // Posts the event that matches the incoming tab before the fragments are swapped.
        if (type.equals("jbxx")) {
            EventBus.getDefault().post(new STabFirstEvent());
        } else if (type.equals("hwxx")) {
            EventBus.getDefault().post(new STabSecondEvent());
        }

        manager.beginTransaction().show(targer).hide(cuur).commitAllowingStateLoss();
        cuur = targer;
    }

}
