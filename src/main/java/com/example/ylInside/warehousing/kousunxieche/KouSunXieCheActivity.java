/*
 * Hosts the deduction screen's two tabs, "list" (确认扣损) and "history" (扣损历史), as fragments that are
 * shown and hidden inside one container. Tab callbacks store the selected path in type. check()
 * then swaps the visible fragment and posts TabFirstEvent or TabSecondEvent, which makes that
 * fragment reload. The 扫码扣损 button starts a scan only on the list tab. The scanned text returns
 * through onActivityResult and is rebroadcast as a ScanEvent for KouSunXieCheListFragment to look
 * up. A permission refusal triggers one more request.
 */
package com.example.ylInside.warehousing.kousunxieche;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.scan.ScanActivity;
import com.example.ylInside.scan.ScanBean;
import com.example.ylInside.scan.ScanEvent;
import com.example.ylInside.scan.ScanUtils;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.bean.TabBean;
import com.dorverix.lyklibrary.util.KeyBordsUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.tablayout.MyTabLayout;
import com.dorverix.lyklibrary.view.tablayout.TabFirstSelect;
import com.dorverix.lyklibrary.view.tablayout.TabSelected;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import kr.co.namee.permissiongen.PermissionFail;

/**
 * 扣损卸车的首页（含有确认扣损和扣损历史两个tab）
 */
public class KouSunXieCheActivity extends BaseHttpActivity {
    private ArrayList<TabBean> tabBeans;
    private MyTabLayout zcdTab;
    private FragmentManager manager;
    private Fragment cuur;
    private boolean permissionRetried = false;
    /**
     * Path of the selected tab, "list" or "history". It stays empty until the first-select
     * callback sets it, so the scan button does nothing before then.
     */
    private String type = "";//tab切换
    private TextView rightView;//扫码扣损

    /**
     * Request code sent with the scan, so onActivityResult can tell that this screen's scan is the
     * one returning.
     */
    private int SMXCCODE = 5656;


    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        //设置tab栏
        tabBeans = new ArrayList<>();
        TabBean tabBean = new TabBean();
        // The path is the fragment tag used in initFragment and the lookup key in check(). It must
        // stay unique and match the "list"/"history" strings tested there and in the scan button.
        tabBean.path = "list";
        tabBean.name = "确认扣损";
        tabBean.fragment = new KouSunXieCheListFragment();

        TabBean tabBean1 = new TabBean();
        tabBean1.path = "history";
        tabBean1.name = "扣损历史";
        tabBean1.fragment = new KouSunXieCheLiShiFragment();

        tabBeans.add(tabBean);
        tabBeans.add(tabBean1);

        zcdTab = findViewById(R.id.tab_head);
        // The first-select callback only records the path. The fragment is already shown by
        // initFragment, so it skips check() and posts no reload event.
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
        //加载fragment
        if (tabBeans.size() != 0) {
            initFragment();
        }
        setPermission();

        // The click is ignored off the list tab. check() also hides the button on the history tab.
        rightView = getRightView("扫码扣损", new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View view) {
                if (type.equals("list")) {
                    ScanUtils.doScan(context, new ScanBean("扫码扣损", SMXCCODE));
                }
            }
        });
    }

    /**
     * PermissionGen calls this annotated method when request code 100 is refused.
     * permissionRetried stops a second refusal from asking again in a loop.
     */
    @PermissionFail(requestCode = 100)
    public void doFailSomething() {
        // Asks for the permissions once more after the first refusal.
        if (!permissionRetried) {
            permissionRetried = true;
            setPermission();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for SMXCCODE that also carry ScanUtils.scanResultCode go on. An empty scan
        // string is dropped.
        if (requestCode == SMXCCODE && resultCode == ScanUtils.scanResultCode) {
            String scanResult = data.getStringExtra(ScanActivity.SCAN_RESULT);
            if (StringUtil.isEmpty(scanResult)) {
                return;
            }
            // KouSunXieCheListFragment.onEventMainThread(ScanEvent) receives this and queries the
            // scanned 送货通知单号.
            EventBus.getDefault().post(new ScanEvent(scanResult));
        }
    }

    private void initFragment() {
        // On a fresh start, every fragment is added under its path tag. Only the first is shown
        // and the rest are hidden, so switching later is just show/hide.
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
            for (int i = 0; i < tabBeans.size(); i++) {
                if (i == 0) {
                    manager.beginTransaction()
                            .add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path)
                            .show(tabBeans.get(i).fragment)
                            .commitAllowingStateLoss();
                } else {
                    manager.beginTransaction()
                            .add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path)
                            .hide(tabBeans.get(i).fragment)
                            .commitAllowingStateLoss();
                }

            }
            cuur = tabBeans.get(0).fragment;
        } else {
            // After recreation the fragment manager has already restored the fragments. They are
            // looked up by tag, because adding them again would create duplicates in the
            // container.
            FragmentManager fm = getSupportFragmentManager();
            // After recreation the first tab is selected again, so its fragment shows.
            cuur = fm.findFragmentByTag(tabBeans.get(0).path);
            FragmentTransaction restore = fm.beginTransaction().show(cuur);
            for (int i = 1; i < tabBeans.size(); i++) {
                restore.hide(fm.findFragmentByTag(tabBeans.get(i).path));
            }
            restore.commitAllowingStateLoss();
        }
    }

    //切换tab
    private void check() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment select = fragmentManager.findFragmentByTag(type);
        // Selecting the tab that is already visible does nothing: no keyboard hide, no event and
        // no transaction.
        if (cuur == select) {
            return;
        }
        KeyBordsUtils.hintKeyBoard(context);
        //刷新list
        if (type.equals("list")) {
            rightView.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new TabFirstEvent());
        } else if (type.equals("history")) {
            rightView.setVisibility(View.GONE);
            EventBus.getDefault().post(new TabSecondEvent());
        }
        // The new fragment is shown and the old one hidden in one transaction. cuur is then
        // updated so the next switch hides the right fragment.
        fragmentManager.beginTransaction().show(select).hide(cuur).commitAllowingStateLoss();
        cuur = select;
    }

    /**
     * Left empty: the fragments send and handle the requests of this screen.
     */
    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int code, String t) {

    }
}
