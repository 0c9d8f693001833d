/*
 * Hosts two tabs, an unloading list and an unloading history, whose fragments sit in one container
 * and are switched by showing and hiding rather than replacing. Selecting a tab stores its path in
 * type, and check() swaps the visible fragment, shows or hides the scan button and posts
 * TabFirstEvent or TabSecondEvent over EventBus. The scan button opens the scanner only on the
 * list tab, using request code SMXCCODE. A non-empty result comes back through onActivityResult
 * and is broadcast as a ScanEvent. tabBeans must be filled before initFragment runs, because the
 * fragments and their tags come from it.
 */
package com.example.ylInside.warehousing.duocixieche;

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

public class DuoCiXieCheActivity extends BaseHttpActivity {
    private MyTabLayout zcdTab;//tab切换
    /**
     * The fragment that is visible now. check() compares it with the target to skip needless
     * transactions, and hides it when switching.
     */
    private Fragment cuur;
    private FragmentManager manager;

    private TextView rightView;
    private boolean permissionRetried = false;

    private ArrayList<TabBean> tabBeans;
    /**
     * The path of the selected tab, "list" or "history". It is empty until the tab layout reports
     * the first selection, and it drives check() and the scan button.
     */
    private String type = "";
    /**
     * The request code that ties a scanner result to this screen in onActivityResult.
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
        TabBean tabBean = new TabBean();
        // The path is also the fragment tag, which check() and the recreation branch of
        // initFragment look up with findFragmentByTag.
        tabBean.path = "list";
        tabBean.name = "多次卸车";
        tabBean.fragment = new DcxcListFragment();
        TabBean tabBean2 = new TabBean();
        tabBean2.path = "history";
        tabBean2.name = "卸车历史";
        tabBean2.fragment = new DcxcHistoryFragment();
        tabBeans.add(tabBean);
        tabBeans.add(tabBean2);
        zcdTab = findViewById(R.id.tab_head);
        // The first-select callback only records the path and does not call check(), because
        // initFragment already shows the first fragment. Later selections both record the path and
        // switch the fragment.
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

        if (tabBeans.size() != 0)
            initFragment();
        setPermission();
        rightView = getRightView("扫码卸车", new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // Scanning works only on the list tab, and check() also hides this button on the
                // history tab.
                if (type.equals("list")){
                    ScanUtils.doScan(context,new ScanBean("扫码卸车",SMXCCODE));
                }
            }
        });
    }

    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int requestCode, String response) {

    }


    /**
     * When the permission request with code 100 is first refused, it is asked for once more.
     */
    @PermissionFail(requestCode = 100)
    public void doFailSomething() {
        if (!permissionRetried) {
            permissionRetried = true;
            setPermission();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this screen's scan request that returned the scanner's result code is handled, and
        // every other result is ignored.
        if (requestCode ==SMXCCODE && resultCode ==ScanUtils.scanResultCode){
            String s = data.getStringExtra(ScanActivity.SCAN_RESULT);
            if (StringUtil.isEmpty(s))
                return;
            // The activity does nothing else with the scanned text. Posting it lets any registered
            // EventBus subscriber act on it.
            EventBus.getDefault().post(new ScanEvent(s));
        }
    }

    /**
     * 初始化fragment
     */
    private void initFragment() {
        // After recreation the fragment manager restores the fragments by tag, so adding them
        // again would duplicate them. They are looked up by tag then.
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
            for (int i = 0; i < tabBeans.size(); i++) {
                if (i == 0) {
                    // The first fragment is added visible and the rest are added hidden, so all of
                    // them stay alive in one container and switching only toggles visibility.
                    // commitAllowingStateLoss avoids an exception if the state has already been
                    // saved.
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path)
                            .show(tabBeans.get(i).fragment)
                            .commitAllowingStateLoss();
                } else {
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path)
                            .hide(tabBeans.get(i).fragment)
                            .commitAllowingStateLoss();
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
     * 检查需要去的界面
     */
    private void check() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Fragment next = supportFragmentManager.findFragmentByTag(type);
        // Reselecting the tab that is already shown changes nothing.
        if (cuur == next)
            return;
        KeyBordsUtils.hintKeyBoard(context);

        if (type.equals("list")) {
            rightView.setVisibility(View.VISIBLE);
            // These events tell listeners which tab has just become active.
            EventBus.getDefault().post(new TabFirstEvent());
        } else if (type.equals("history")) {
            rightView.setVisibility(View.GONE);
            EventBus.getDefault().post(new TabSecondEvent());
        }
        // The next fragment is shown and the current one hidden in a single transaction, so there
        // is never a moment with both or neither visible.
        supportFragmentManager.beginTransaction().show(next).hide(cuur).commitAllowingStateLoss();
        cuur = next;
    }
}
