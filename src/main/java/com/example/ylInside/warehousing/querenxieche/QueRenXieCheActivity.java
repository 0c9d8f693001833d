/*
 * Runs a two-tab screen for confirming unloads: a pending list under path "list" and a history
 * under path "history". Each tab's fragment sits in the fragment manager, tagged with its path.
 * initView builds the tabs and adds the fragments, with only the first one visible. Each tab
 * selection stores its path in `type` and calls check, which swaps the visible fragment, shows or
 * hides the scan button and posts a tab event. A scan started from the "list" tab returns through
 * onActivityResult, and its text is posted as a ScanEvent on EventBus.
 */
package com.example.ylInside.warehousing.querenxieche;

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
 * 确认卸车的 Activity
 */
public class QueRenXieCheActivity extends BaseHttpActivity {
    private FragmentManager manager;
    /**
     * Fragment currently shown; check compares the newly selected fragment against it to skip a
     * redundant switch.
     */
    private Fragment cuur;
    private ArrayList<TabBean> tabBeans;
    private MyTabLayout zcdTab;
    /**
     * Path of the selected tab; stays "" until the tab layout reports its first selection, so
     * until then the scan button does nothing.
     */
    private String type = "";
    private TextView rightView;
    private boolean permissionRetried = false;
    /**
     * Request code passed with the scan and matched again in onActivityResult.
     */
    private int SMXCCODE = 5656;

    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        tabBeans = new ArrayList<>();
        TabBean t1 = new TabBean();
        t1.path = "list";
        t1.name = "确认卸车";
        t1.fragment = new QueRenXieCheListFragment();
        TabBean t2 = new TabBean();
        t2.path = "history";
        t2.name = "卸车历史";
        t2.fragment = new QueRenXieCheLiShiFragment();
        tabBeans.add(t1);
        tabBeans.add(t2);
        zcdTab = findViewById(R.id.tab_head);
        // The first-select callback only records the path and does not call check, because
        // initFragment already shows the first tab's fragment.
        zcdTab.setTab(tabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String path) {
                type = path;
            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String path) {
                type = path;
                // 选中后切换界面
                check();
            }
        });
        // initFragment reads tabBeans.get(0), so it needs at least one tab.
        if (tabBeans.size() != 0) {
            initFragment();
        }
        // setPermission is called again, once only, if the request with code 100 fails (see
        // doFailSomething).
        setPermission();
        rightView = getRightView("扫码卸车", new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                if (type.equals("list")) {
                    ScanUtils.doScan(context, new ScanBean("扫码卸车", SMXCCODE));
                }
            }
        });
    }

    @PermissionFail(requestCode = 100)
    public void doFailSomething() {
        // Asks for the permissions once more after the first refusal.
        if (!permissionRetried) {
            permissionRetried = true;
            setPermission();
        }
    }

    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int what, String result) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from this activity's scan request that carry the scanner's result code are
        // handled; an empty result returns early so no blank ScanEvent is posted.
        if ((requestCode == SMXCCODE) && (resultCode == ScanUtils.scanResultCode)) {
            String res = data.getStringExtra(ScanActivity.SCAN_RESULT);
            if (StringUtil.isEmpty(res)) {
                return;
            }
            EventBus.getDefault().post(new ScanEvent(res));
        }
    }

    /**
     * 初始化碎片
     */
    private void initFragment() {
        // On a fresh start every fragment is added and tagged with its tab path, so check and the
        // restore branch can later find it by tag.
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
            int i = 0;
            while (i < tabBeans.size()) {
                if (i == 0) {
                    // Each fragment is added in its own transaction; index 0 is shown and the rest
                    // are hidden, so exactly one is visible.
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path).
                            show(tabBeans.get(i).fragment).commitAllowingStateLoss();
                } else {
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path).
                            hide(tabBeans.get(i).fragment).commitAllowingStateLoss();
                }
                i++;
            }
            // Records the visible fragment so the first tab switch knows what to hide.
            cuur = tabBeans.get(0).fragment;
        } else {
            // After recreation the first tab is selected again, so its fragment shows.
            cuur = this.getSupportFragmentManager().findFragmentByTag(tabBeans.get(0).path);
            // After recreation the existing fragments are looked up by tag, and visibility is
            // reset in one transaction: the first shown, all others hidden.
            FragmentTransaction restore = this.getSupportFragmentManager().beginTransaction().show(cuur);
            for (int i = 1; i < tabBeans.size(); i++) {
                restore.hide(this.getSupportFragmentManager().findFragmentByTag(tabBeans.get(i).path));
            }
            restore.commitAllowingStateLoss();
        }
    }


    /**
     * 检查切换界面
     */
    private void check() {
        FragmentManager manager = this.getSupportFragmentManager();// 获取fragment的一个类

        // The tag equals the tab path, so `type` selects the fragment; reselecting the visible tab
        // returns without any change.
        Fragment fragment = manager.findFragmentByTag(this.type);
        if (cuur == fragment) {
            return;
        }
        KeyBordsUtils.hintKeyBoard(this.context);
        // The scan button is only visible on the "list" tab; each tab also posts its own event for
        // listeners.
        if (this.type.equals("list")) {
            rightView.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new TabFirstEvent());
        } else if (this.type.equals("history")) {
            rightView.setVisibility(View.GONE);
            EventBus.getDefault().post(new TabSecondEvent());
        }
        // Shows the new fragment, hides the old one, then updates cuur so the next check compares
        // against the fragment now on screen.
        manager.beginTransaction().show(fragment).
                hide(cuur).commitAllowingStateLoss();
        cuur = fragment;
    }
}
