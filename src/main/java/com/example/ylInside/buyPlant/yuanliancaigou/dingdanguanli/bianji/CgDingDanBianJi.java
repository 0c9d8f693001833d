/*
 * Hosts a two-tab contract editor, with basic info in CgHeTongEdit and goods info in CgHuoWuEdit;
 * both receive the same "bean" extra as arguments. Both fragments sit in one container and are
 * switched by show and hide, tracked through cuur and the tag held in type, so each keeps its
 * input. The submit button gathers both fragments' maps, validates them, and posts them with the
 * order id as request 0. On a 200 code, onSuccess broadcasts TabFirstEvent and closes the screen.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.dingdanguanli.bianji;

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
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.tablayout.MyTabLayout;
import com.dorverix.lyklibrary.view.tablayout.TabFirstSelect;
import com.dorverix.lyklibrary.view.tablayout.TabSelected;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CgDingDanBianJi extends BaseHttpActivity {
    /**
     * Fragment currently visible. check() compares against it to skip a switch to the same tab.
     */
    private Fragment cuur;
    private FragmentManager manager;
    private Map<String,Object> fBean;

    /**
     * Path of the selected tab, which is also the tag the fragment was added under.
     */
    private String type = "";
    private MyTabLayout zcdTab;
    private ArrayList<TabBean> tabBeans;



    @Override
    protected void onSuccess(int id, String s) {
        // Only request id 0, the submit post, is handled. A non-200 code leaves the screen open
        // and shows nothing here.
        if (id==0){
            if (FastJsonUtils.getJsonCode(s)==200){
                ToastUtil.s(context,"办理成功");
                EventBus.getDefault().post(new TabFirstEvent());
                finish();
            }
        }
    }

    @Override
    protected void initView() {
        setTitleStr("合同信息");
        tabBeans = new ArrayList<>();
        fBean = (Map<String, Object>) getIntent().getSerializableExtra("bean");

        Bundle b = new Bundle();
        // Both tabs share this one Bundle, so they start from the same order map.
        b.putSerializable("bean",getIntent().getSerializableExtra("bean"));

        TabBean t1 = new TabBean();
        t1.path = "jbxx";
        t1.name = "基本信息";
        t1.fragment = new CgHeTongEdit();
        t1.fragment.setArguments(b);

        TabBean t2 = new TabBean();
        t2.path = "hwxx";
        t2.name = "货物信息";
        t2.fragment = new CgHuoWuEdit();
        t2.fragment.setArguments(b);

        tabBeans.add(t1);
        tabBeans.add(t2);


        zcdTab = findViewById(R.id.tab_head);
        // The first-select callback only records the initial path, while later selections also
        // swap the visible fragment through check().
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

        if (tabBeans.size()!=0){
            initFragment();
        }
        TextView tSubmit = findViewById(R.id.tab_button);
        tSubmit.setText("提交");
        tSubmit.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // The casts rely on the manager listing fragments in the order initFragment added
                // them: basic info at index 0 and goods at index 1.
                Map<String, Object> htXx = ((CgHeTongEdit) manager.getFragments().get(0)).getHtXx();
                Map<String, Object> hwXx = ((CgHuoWuEdit) manager.getFragments().get(1)).getHwXx();
                // "canClick" must be present as a Boolean for the unboxing cast. When it is false,
                // the fragment's "tips" text is shown and nothing is posted.
                if (!(boolean) htXx.get("canClick")){
                    ToastUtil.s(context, (String) htXx.get("tips"));
                }else if (hwXx == null){
                    ToastUtil.s(context,"请完善货物信息");
                }else{
                    // The request body nests the two maps under "ht" and "hw" and adds the order
                    // id taken from the intent's bean.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("ht",htXx);
                    map.put("hw",hwXx);
                    map.put("id",fBean.get("id"));
                    postAES(0, AppConst.CGBJDXDUPDATEBLANDBJ,map);
                }
            }
        });
    }


    private void initFragment() {
        // On a fresh start, each tab fragment is added under its path tag in its own transaction,
        // and only the first is shown. commitAllowingStateLoss lets these commits go through even
        // after state has been saved.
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
            // After recreation, the manager already holds the restored fragments. They are found
            // by tag rather than added again, which would put duplicates in the container.
            manager = getSupportFragmentManager();
            // After recreation the first tab is selected again, so its fragment shows.
            cuur = manager.findFragmentByTag(tabBeans.get(0).path);
            FragmentTransaction restore = manager.beginTransaction().show(cuur);
            for (int i = 1; i < tabBeans.size(); i++) {
                restore.hide(manager.findFragmentByTag(tabBeans.get(i).path));
            }
            restore.commitAllowingStateLoss();
        }
    }

    /**
     * 判断哪个页面被点击
     */
    private void check() {
        FragmentManager childFragmentManager = getSupportFragmentManager();
        Fragment to = childFragmentManager.findFragmentByTag(type);
        // Reselecting the visible tab does nothing.
        if (cuur == to)
            return;
        KeyBordsUtils.hintKeyBoard(CgDingDanBianJi.this.context);
        // Swaps visibility without removing either fragment, so the hidden tab keeps what the user
        // entered.
        childFragmentManager.beginTransaction().show(to).hide(cuur).commitAllowingStateLoss();
        cuur = to;
    }

    @Override
    protected int getContentView() {
        return R.layout.tab_button_layout;
    }

    @Override
    protected void request() {

    }
}
