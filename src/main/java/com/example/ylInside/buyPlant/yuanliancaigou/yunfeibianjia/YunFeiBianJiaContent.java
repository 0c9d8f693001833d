/*
 * Shows the detail of one freight price-change record as two tabs, "基本信息" and "结算单信息", and, when
 * opened with type "审核", lets the user approve it. Both tab fragments get the same "bean" map from
 * the intent in one shared bundle. Choosing a tab sets type, and check() swaps the visible
 * fragment and posts STabFirstEvent or STabSecondEvent so the newly shown tab can refresh. The
 * approve button sends request 0 with the record id and the stored reviewer. A 200 reply posts
 * TabFirstEvent and closes the screen.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.yunfeibianjia;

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
    @Override
    protected int getContentView() {
        return R.layout.tab_button_layout;
    }

    private MyTabLayout tabLayout;
    private ArrayList<TabBean> tabBeans;
    /**
     * Holds the selected tab's path, "jbxx" or "hwxx". check() uses it both as the fragment tag to
     * look up and to choose which event to post.
     */
    private String type = "";// 当前Tab标志
    private FragmentManager manager;
    /**
     * The fragment now visible. check() compares against it to ignore a reselection, and hides it
     * when switching.
     */
    private Fragment cuur;

    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int requestId, String response) {
        // Request id 0 is sent only by the approve button, so this branch handles the approval
        // reply.
        if (requestId == 0) {
            int code = FastJsonUtils.getJsonCode(response);
            // Any other code leaves the screen open, and nothing is shown here.
            if (code == 200) {
                ToastUtil.s(context, "审核成功");
                // Posted before finish(). YunFeiBianJiaDaiShen reloads its list from page 1 on
                // this event.
                EventBus.getDefault().post(new TabFirstEvent());
                finish();
            }
        }
    }

    @Override
    protected void initView() {
        setTitleStr("运费变价详情");

        tabBeans = new ArrayList<>();
        String typeName = getIntent().getStringExtra("type");
        // Read once and captured by the confirm callback, which takes the record id from it.
        final Map<String, Object> fBean = (Map<String, Object>) getIntent()
                .getSerializableExtra("bean");
        Bundle bundle = new Bundle();
        // The same serializable object goes into a single bundle, and both fragments below receive
        // that bundle.
        bundle.putSerializable("bean", getIntent().getSerializableExtra("bean"));

        TabBean bean1 = new TabBean();
        // The path is also the fragment's tag in initFragment and the key check() matches, so it
        // must stay in step with the strings in check().
        bean1.path = "jbxx";
        bean1.name = "基本信息";
        bean1.fragment = new YunFeiBianJiaXinXi();
        bean1.fragment.setArguments(bundle);

        TabBean bean2 = new TabBean();
        bean2.path = "hwxx";
        bean2.name = "结算单信息";
        bean2.fragment = new JieSuanDanXinXi();
        bean2.fragment.setArguments(bundle);

        tabBeans.add(bean1);
        tabBeans.add(bean2);

        tabLayout = findViewById(R.id.tab_head);
        tabLayout.setTab(tabBeans, new TabFirstSelect() {

            // Only records the path. The first fragment is already shown by initFragment, so
            // check() is not needed here.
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

        View sub = findViewById(R.id.tab_button);
        // The button is visible only when the "type" extra equals "审核" exactly. A null or
        // different value hides it, and its listener is then unreachable.
        if (StringUtil.isNotEmpty(typeName) && typeName.equals("审核")) {
            sub.setVisibility(View.VISIBLE);
        } else {
            sub.setVisibility(View.GONE);
        }
        sub.setOnClickListener(new NoFastClickListener() {

            @Override
            protected void onNoFastClick(View v) {
                // Nothing is sent until the user confirms the popup.
                PopUtils.showPop(context, "您确定要审核通过这条变价信息吗？审核通过后变价立即生效", new PopConfirmClick() {

                    @Override
                    public void confirmClick() {
                        HashMap<String, Object> requestMap = new HashMap<>();
                        // The request carries the record id plus the reviewer id and name read
                        // from SharedPreferences under "userId" and "name".
                        requestMap.put("id", fBean.get("id"));
                        requestMap.put("shrId", SharedPreferencesUtil
                                .getString("userId"));
                        requestMap.put("shrName",
                                SharedPreferencesUtil.getString("name"));
                        // Id 0 routes the reply to the approval branch of onSuccess.
                        postAES(0, AppConst.CGCGHTBJDYFCHECKBJD, requestMap);
                    }
                });
            }
        });
    }

    /**
     * On a fresh start every tab fragment is added under its path as tag, the first shown and the
     * rest hidden, so check() can find them by tag later. After recreation the manager already
     * holds them, so they are looked up again.
     */
    private void initFragment() {
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
            for (int i = 0; i < tabBeans.size(); i++) {
                if (i == 0) {
                    manager.beginTransaction()
                            .add(R.id.tab_fragment, tabBeans.get(i).fragment,
                                    tabBeans.get(i).path)
                            .show(tabBeans.get(i).fragment)
                            .commitAllowingStateLoss();
                } else {
                    manager.beginTransaction()
                            .add(R.id.tab_fragment, tabBeans.get(i).fragment,
                                    tabBeans.get(i).path)
                            .hide(tabBeans.get(i).fragment)
                            .commitAllowingStateLoss();
                }

            }
            // Starts at the first tab, which matches the path the first-select callback stores in
            // type.
            cuur = tabBeans.get(0).fragment;
        } else {
            // After recreation the first tab is selected again, so its fragment shows.
            cuur = getSupportFragmentManager().findFragmentByTag(
                    tabBeans.get(0).path);
            FragmentTransaction restore = getSupportFragmentManager().beginTransaction().show(cuur);
            for (int i = 1; i < tabBeans.size(); i++) {
                restore.hide(getSupportFragmentManager().findFragmentByTag(tabBeans.get(i).path));
            }
            restore.commitAllowingStateLoss();
        }
    }

    private void check() {
        FragmentManager manager = getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag(type);
        // Reselecting the current tab returns here, with no event and no transaction.
        if (cuur == fragment) {
            return;
        }
        // The keyboard is hidden before the switch so it doesn't stay over the other tab.
        KeyBordsUtils.hintKeyBoard(context);
        // Only these two paths post an event. "jbxx" posts STabFirstEvent, on which
        // YunFeiBianJiaXinXi requests its form again.
        if (type.equals("jbxx")) {
            EventBus.getDefault().post(new STabFirstEvent());
        } else if (type.equals("hwxx")) {
            EventBus.getDefault().post(new STabSecondEvent());
        }
        // Show and hide happen in one transaction. For example, going from "jbxx" to "hwxx" shows
        // JieSuanDanXinXi and hides YunFeiBianJiaXinXi. cuur is then updated so the next switch
        // hides the right fragment.
        manager.beginTransaction().show(fragment).hide(cuur)
                .commitAllowingStateLoss();
        cuur = fragment;
    }

}
