/*
 * Detail screen for one record, opened with a "bean" record and a "type" extra. It hosts two tab
 * fragments, YunFeiBianJiHtXinXi and JieSuanDanXinXi, which receive the same bundle carrying the
 * record. It switches between them by fragment tag and posts STabFirstEvent or STabSecondEvent so
 * the tab being shown fetches again. When type is 编辑 an approve button is shown. Confirming posts
 * the record id and the current user to XSXSHTBJDYFCHECKBJD. A 200 code shows a toast, posts
 * TabFirstEvent so subscribers such as YunFeiBianJiaDaiShen reload, and closes the screen.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.yunfeibianjiashenhe;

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

public class YunFeiBianJiaContent extends BaseHttpActivity {
    private ArrayList<TabBean> tabBeans;
    private MyTabLayout zcdTab;
    /**
     * Path of the selected tab; check uses it as the fragment tag, so the paths must equal the
     * tags used in initFragment.
     */
    private String type = "";
    private FragmentManager manager;
    /**
     * Fragment currently shown; check hides it and replaces it with the newly selected one.
     */
    private Fragment cuur;

    /**
     * Only request id 0, the approval, is handled; a code other than 200 leaves the screen open
     * with no message from here.
     */
    @Override
    protected void onSuccess(int id, String info) {
        if (id == 0) {
            if (FastJsonUtils.getJsonCode(info) == 200) {
                ToastUtil.s(context, "审核成功");
                EventBus.getDefault().post(new TabFirstEvent());
                finish();
            }
        }
    }

    @Override
    protected void initView() {
        setTitleStr("运费变价详情");
        tabBeans = new ArrayList<>();
        String editOrCheck = getIntent().getStringExtra("type");
        Map<String, Object> fBean = (Map<String, Object>) getIntent().getSerializableExtra("bean");
        Bundle bundle = new Bundle();
        // One bundle is handed to both fragments, so both read the same record under "bean".
        bundle.putSerializable("bean", getIntent().getSerializableExtra("bean"));
        TabBean jbxxB = new TabBean();
        jbxxB.path = "jbxx";
        jbxxB.name = "基本信息";
        jbxxB.fragment = new YunFeiBianJiHtXinXi();
        jbxxB.fragment.setArguments(bundle);

        TabBean hwxxB = new TabBean();
        hwxxB.path = "hwxx";
        hwxxB.name = "结算单信息";
        hwxxB.fragment = new JieSuanDanXinXi();
        hwxxB.fragment.setArguments(bundle);

        tabBeans.add(jbxxB);
        tabBeans.add(hwxxB);

        zcdTab = findViewById(R.id.tab_head);
        // The first-select callback only records the path, while later selections also run check
        // to swap fragments.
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

        View button = findViewById(R.id.tab_button);

        // The approve button appears only for type 编辑; any other value hides it.
        if (StringUtil.isNotEmpty(editOrCheck) && editOrCheck.equals("编辑")) {
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.GONE);
        }

        button.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View view) {
                // The approval request is sent only after the user confirms in the popup.
                PopUtils.showPop(context, "您确定要审核通过这条变价信息吗？审核通过后变价立即生效", new PopConfirmClick() {
                    @Override
                    public void confirmClick() {
                        HashMap<String, Object> maps = new HashMap<>();
                        // fBean is the record from the intent, and its id identifies what is
                        // approved; the reviewer id and name are read through
                        // SharedPreferencesUtil.
                        maps.put("id", fBean.get("id"));
                        maps.put("shrId", SharedPreferencesUtil.getString("userId"));
                        maps.put("shrName", SharedPreferencesUtil.getString("name"));
                        postAES(0, AppConst.XSXSHTBJDYFCHECKBJD, maps);
                    }
                });
            }
        });

    }


    /**
     * On a fresh start every tab fragment is added under its path tag and only the first is shown.
     * After recreation the fragments already exist, so they are looked up by tag.
     */
    private void initFragment() {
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


    /**
     * Returns early when the tagged fragment is already shown. Otherwise it hides the keyboard,
     * posts the tab's event so that fragment fetches again, and then shows it and hides the
     * previous one in one transaction. Example: moving from jbxx to hwxx posts STabSecondEvent,
     * which JieSuanDanXinXi handles by reloading page 1.
     */
    private void check() {
        FragmentManager manager = getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag(type);
        if (cuur == fragment) {
            return;
        }
        KeyBordsUtils.hintKeyBoard(context);//隐藏键盘
        if (type.equals("jbxx")) {
            EventBus.getDefault().post(new STabFirstEvent());
        } else if (type.equals("hwxx")) {
            EventBus.getDefault().post(new STabSecondEvent());
        }
        manager.beginTransaction().show(fragment).hide(cuur).commitAllowingStateLoss();
        cuur = fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.tab_button_layout;
    }

    @Override
    protected void request() {

    }
}
