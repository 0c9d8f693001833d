/*
 * Hosts the purchase-order handling screen with two tabbed fragments, contract info and goods
 * info, and both receive the order map passed in the intent under "bean". Tab callbacks record the
 * selected tab path in type, and check() uses that path as a tag to swap the shown fragment. The
 * submit button asks each fragment for its form map and shows a tip if either form is incomplete.
 * Otherwise it posts both maps with the order id as request 0, and a 200 reply broadcasts
 * TabFirstEvent and closes the screen.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.dingdanguanli.baili;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.bean.TabBean;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.KeyBordsUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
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
 * 采购订单受理
 */
public class CgDingDanBanLi extends BaseHttpActivity {
    private MyTabLayout zcdTab;
    private ArrayList<TabBean> tabBeans;
    /**
     * Fragment now shown; check() hides it when another tab is picked, so it must always match
     * what is visible.
     */
    private Fragment cuur;
    /**
     * Assigned in initFragment on both the fresh and the restore path; the submit handler reads
     * the fragments from it by index.
     */
    private FragmentManager manager;
    private Map<String, Object> fBean;
    /**
     * Path of the selected tab, which is also the fragment tag; stays empty until the tab layout
     * reports its first selection.
     */
    private String type="";

    @Override
    protected int getContentView() {
        return R.layout.tab_button_layout;
    }

    @Override
    protected void initView() {
        setTitleStr("合同信息");
        tabBeans = new ArrayList<>();
        // Kept for the order id sent on submit; the cast is unchecked, so an extra that is not a
        // map throws ClassCastException here.
        fBean = (Map<String, Object>) getIntent().getSerializableExtra("bean");
        Bundle bundle = new Bundle();
        // One bundle is shared by both fragments, so each reads the same order map.
        bundle.putSerializable("bean",getIntent().getSerializableExtra("bean"));
        TabBean bean = new TabBean();
        // path doubles as the fragment tag used by initFragment and check().
        bean.path = "jbxx";
        bean.name = "基本信息";
        bean.fragment = new CgHeTongXinXi();
        bean.fragment.setArguments(bundle);
        TabBean bean1 = new TabBean();
        bean1.path = "hwxx";
        bean1.name = "货物信息";
        bean1.fragment = new CgHuoWuXinXi();
        bean1.fragment.setArguments(bundle);
        tabBeans.add(bean);
        tabBeans.add(bean1);
        zcdTab = findViewById(R.id.tab_head);
        // The first-select callback only records the path, while later selections also call
        // check() to switch the visible fragment.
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
        // True here because two tabs were added just above; it guards initFragment, which reads
        // index 0.
        if (tabBeans.size() != 0) {
            initFragment();
        }
        TextView ok = findViewById(R.id.tab_button);
        ok.setText("提交");
        ok.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // Indexes 0 and 1 follow the order the fragments were added in initFragment,
                // contract info before goods info; any other order would make these casts fail.
                Map<String, Object> map = ((CgHeTongXinXi) manager.getFragments().get(0)).getHtXx();
                Map<String, Object> hw = ((CgHuoWuXinXi) manager.getFragments().get(1)).getHwXx();
                // Contract checks run first, so their tip is the one shown when both forms are
                // incomplete.
                if (!(boolean) map.get("canClick")) {
                    ToastUtil.s(context, (String) map.get("tips"));
                    return;
                }
                // Goods data is sent only when its canClick flag is true; otherwise one generic
                // tip is shown.
                if (!StringUtil.isEmpty(String.valueOf(hw.get("canClick"))) && (boolean) hw.get("canClick")) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("ht", map);
                    params.put("hw", hw);
                    params.put("id", fBean.get("id"));
                    postAES(0, AppConst.CGBJDXDUPDATEBLANDBJ, params);
                } else {
                    ToastUtil.s(context, "请完善货物信息");
                }
            }
        });
    }

    @Override
    protected void onSuccess(int requestCode, String response) {
        if (requestCode == 0) {
            // Any other JSON code leaves the screen open with no message.
            if (FastJsonUtils.getJsonCode(response) == 200) {
                ToastUtil.s(context, "办理成功");
                // TabFirstEvent goes out on the default EventBus before the screen closes.
                EventBus.getDefault().post(new TabFirstEvent());
                finish();
            }
        }
    }

    private void initFragment() {
        // After a restore the fragment manager already holds the fragments, so adding them again
        // would duplicate them; they are found by tag, the first shown and the rest hidden.
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
            for (int i = 0; i < tabBeans.size(); i++) {
                if (i == 0) {
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path).show(tabBeans.get(i).fragment).commitAllowingStateLoss();
                } else {
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path).hide(tabBeans.get(i).fragment).commitAllowingStateLoss();

                }
            }
            // cuur starts on the first tab because only that fragment was shown above.
            cuur = tabBeans.get(0).fragment;
        } else {
            // On restore, manager is assigned here too, so the submit handler can read the
            // restored fragments.
            manager = getSupportFragmentManager();
            // After recreation the first tab is selected again, so its fragment shows.
            cuur = manager.findFragmentByTag(tabBeans.get(0).path);
            FragmentTransaction restore = manager.beginTransaction().show(cuur);
            // Starts at 1 because the first tab is already shown by the transaction opened above.
            for (int i = 1; i < tabBeans.size(); i++) {
                restore.hide(manager.findFragmentByTag(tabBeans.get(i).path));
            }
            restore.commitAllowingStateLoss();
        }
    }

    /**
     * Looks up the fragment tagged with the selected path and does nothing if it is already shown;
     * otherwise it hides the keyboard and swaps the two fragments in one transaction. For example,
     * moving from "jbxx" to "hwxx" shows goods info, hides contract info and sets cuur to the
     * goods fragment.
     */
    private void check() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(type);
        if (cuur == fragment) {
            return;
        }
        KeyBordsUtils.hintKeyBoard(context);
        fragmentManager.beginTransaction().show(fragment).hide(cuur).commitAllowingStateLoss();
        cuur = fragment;
    }

    /**
     * Left empty; this screen starts no request of its own.
     */
    @Override
    protected void request() {

    }
}
