/*
 * Hosts a workshop's stock tabs in a fixed order: finished goods first, semi-finished only for the
 * YILENG, ERLENG and SANLENG workshops, then raw materials. initView derives the workshop code
 * from the menu path, gives every tab fragment the same argument bundle and builds the tab bar.
 * initFragment then adds the fragments, or restores them, under their path tags. On each tab
 * change, check swaps visibility and posts that tab's event so the shown fragment loads its data.
 */
package com.example.ylInside.warehousing.chejiancangku;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.event.TabThirdEvent;
import com.example.ylInside.utils.cyhwUtils.CyhwUtils;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.bean.TabBean;
import com.dorverix.lyklibrary.util.KeyBordsUtils;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.tablayout.MyTabLayout;
import com.dorverix.lyklibrary.view.tablayout.TabFirstSelect;
import com.dorverix.lyklibrary.view.tablayout.TabSelected;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class CheJianCangKuActivity extends BaseHttpActivity {
    private MyTabLayout chejianTab;
    private ArrayList<TabBean> tabBeans;
    private FragmentManager manager;
    private Fragment cuur;
    /**
     * Path of the selected tab. It is also the fragment tag that check looks up.
     */
    private String type = "";

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        tabBeans = new ArrayList<>();

        SwipeBackHelper.getCurrentPage(this)
                .setSwipeBackEnable(false);

        String cheJianCode = CyhwUtils.getCheJianCode(getMenuBean().path);

        Bundle bundle = new Bundle();
        // One bundle is shared by all three fragments, and each reads cjCode from it.
        bundle.putSerializable("cjCode", cheJianCode);

        TabBean bean1 = new TabBean();
        bean1.path = "chengpin";
        bean1.name = "成品库存";
        bean1.fragment = new CheJianChengPinFragment();
        bean1.fragment.setArguments(bundle);

        TabBean bean2 = new TabBean();
        bean2.path = "yuanliao";
        bean2.name = "原料库存";
        bean2.fragment = new CheJianYuanLiaoFragment();
        bean2.fragment.setArguments(bundle);


        TabBean bean3 = new TabBean();
        bean3.path = "banchengpin";
        bean3.name = "半成品库存";
        bean3.fragment = new CheJianBanChengPinFragment();
        bean3.fragment.setArguments(bundle);

        tabBeans.add(bean1);

        // An empty code, or any other workshop, gets only the finished and raw-material tabs.
        if (StringUtil.isNotEmpty(cheJianCode)) {
            if (cheJianCode.equals(CyhwUtils.YILENG) || cheJianCode.equals(CyhwUtils.ERLENG) || cheJianCode.equals(CyhwUtils.SANLENG)) {
                tabBeans.add(bean3);
            }
        }

        tabBeans.add(bean2);

        chejianTab = findViewById(R.id.tab_head);
        chejianTab.setTab(tabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String path) {
                // The initial selection records the path without calling check, so no tab event is
                // posted for it.
                type = path;
            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String path) {
                type = path;
                check();
            }
        });

        if (tabBeans.size() != 0)
            initFragment();
    }

    private void initFragment() {
        // On a fresh start every fragment is added with its path as tag, the first shown and the
        // rest hidden, each in its own transaction.
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
            for (int i = 0; i < tabBeans.size(); i++) {
                if (i == 0)
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment
                            , tabBeans.get(i).path).show(tabBeans.get(i).fragment).commitAllowingStateLoss();
                else
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment
                            , tabBeans.get(i).path).hide(tabBeans.get(i).fragment).commitAllowingStateLoss();
            }
            cuur = tabBeans.get(0).fragment;
        } else {
            // After recreation the first tab is selected again, so its fragment shows.
            cuur = getSupportFragmentManager().findFragmentByTag(tabBeans.get(0).path);
            // Restored fragments are found by tag rather than added again, so no duplicates pile
            // up in the container.
            FragmentTransaction restore = getSupportFragmentManager().beginTransaction().show(cuur);
            for (int i = 1; i < tabBeans.size(); i++) {
                restore.hide(getSupportFragmentManager().findFragmentByTag(tabBeans.get(i).path));
            }
            restore.commitAllowingStateLoss();
        }
    }

    private void check() {
        FragmentManager manager = getSupportFragmentManager();
        Fragment target = manager.findFragmentByTag(type);
        // Reselecting the visible tab does nothing.
        if (cuur == target) {
            return;
        }
        KeyBordsUtils.hintKeyBoard(context);

        // The event matching the tab is posted before the swap, and each fragment reloads on its
        // own event.
        if (type.equals("chengpin")) {
            EventBus.getDefault().post(new TabFirstEvent());
        } else if (type.equals("yuanliao")) {
            EventBus.getDefault().post(new TabSecondEvent());
        } else if (type.equals("banchengpin")) {
            EventBus.getDefault().post(new TabThirdEvent());
        }
        // commitAllowingStateLoss lets the swap run even after state has been saved.
        manager.beginTransaction().show(target).hide(cuur).commitAllowingStateLoss();
        cuur = target;
    }

    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }

    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int flag, String info) {

    }
}
