/*
 * Hosts the day and month statistics fragments under two tabs, plus a top-right selector for all,
 * road or rail. Both fragments are added once, tagged with their tab paths "day" and "month", and
 * switched by show/hide. type tracks the selected path and ylfxType the selector value: "" for
 * all, "0" for road, "1" for rail. A tab switch or a selector choice posts TabFirstEvent for day
 * or TabSecondEvent for month, carrying ylfxType to the visible fragment. The activity sends no
 * requests of its own.
 */
package com.example.ylInside.yunshu.xiaoshouyewu.yunliangfenxi;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.utils.button.ButtonClick;
import com.example.ylInside.utils.button.ButtonUtil;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.bean.TabBean;
import com.dorverix.lyklibrary.util.KeyBordsUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.tablayout.MyTabLayout;
import com.dorverix.lyklibrary.view.tablayout.TabFirstSelect;
import com.dorverix.lyklibrary.view.tablayout.TabSelected;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 运量分析界面，包括日统计月统计
 */

public class YunLiangFenXiActivity extends BaseHttpActivity {
    private MyTabLayout zcdTab;  //日统计月统计
    private ArrayList<TabBean> tabBeans;
    /**
     * Holds the fragment currently shown. check compares against it and hides it when another tab
     * is chosen.
     */
    private Fragment cuur;
    private FragmentManager manager;
    /**
     * The tab path doubles as the fragment tag, which lets check find the fragment with
     * findFragmentByTag(type).
     */
    private String type = "";  //日统计月统计名字
    private String ylfxType = "";  //汽运火运类型

    private TextView rightView;    //右边按钮

    @Override
    protected void initView() {
        setTitleStr("销售" + getMenuBean().name);   //固定标题名称

        tabBeans = new ArrayList<>();
        TabBean day = new TabBean();
        day.path = "day";
        day.name = "日统计";
        day.fragment = new YunLiangDayCount();
        TabBean month = new TabBean();
        month.path = "month";
        month.name = "月统计";
        month.fragment = new YunLiangMonthCount();
        tabBeans.add(day);
        tabBeans.add(month);

        zcdTab = findViewById(R.id.tab_head);

        zcdTab.setTab(tabBeans, new TabFirstSelect() {  //初始选中的标签
            @Override
            public void setFirstSelectedPath(String path) {
                // The first selection only records the path. initFragment is what shows the first
                // fragment.
                type = path;
            }
        }, new TabSelected() {   //切换标签
            @Override
            public void setSelectedPath(String path) {
                type = path;
                check();
            }
        });

        if (tabBeans.size() != 0) {
            initFragment();
        }

        ArrayList<String> chooseLx = new ArrayList<>(); //日统计月统计所拥有的下拉标记
        chooseLx.add("全部");
        chooseLx.add("汽运统计");
        chooseLx.add("火运统计");
        // The button starts on "全部", which matches the initial empty ylfxType.
        rightView = getChooseRightView("全部", new NoFastClickListener() {  //获取到 右上角按钮
            @Override
            protected void onNoFastClick(View v) {
                ButtonUtil.showJianTouButton(context, chooseLx, v, new ButtonClick() {
                    @Override
                    public void getPath(String path) {
                        rightView.setText(path);
                        // The button label maps to ylfxType: "火运统计" gives "1", "汽运统计" gives "0",
                        // and any other label gives "".
                        if (path.equals("火运统计")){
                            ylfxType = "1";
                        }else if (path.equals("汽运统计")){
                            ylfxType = "0";
                        }else{
                            ylfxType = "";
                        }

                        // Only the fragment of the selected tab is told about the new filter. The
                        // other one gets the current ylfxType when its tab is chosen, through
                        // check.
                        if (type.equals("day")) {
                            TabFirstEvent event = new TabFirstEvent();
                            event.map.put("type", ylfxType);  //请求日统计的请求接口参数  0 汽运  1 火运
                            EventBus.getDefault().post(event);
                        } else if (type.equals("month")) {
                            TabSecondEvent event = new TabSecondEvent();
                            event.map.put("type", ylfxType);  //请求月统计的请求接口参数  0 汽运  1 火运
                            EventBus.getDefault().post(event);
                        }
                    }
                });

            }
        });
    }

    @Override
    protected void request() {

    }

    /**
     * 初始化碎片
     */
    private void initFragment() {
        // After a restore, the fragment manager already holds the re-created fragments, so adding
        // them again would duplicate them. The first one is shown again and the others hidden.
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
            for (int i = 0; i < tabBeans.size(); i++) {
                if (i == 0) {
                    // Each fragment is tagged with its tab path. The first is shown and the rest
                    // are added hidden, so switching tabs keeps their state.
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path)
                            .show(tabBeans.get(i).fragment)
                            .commitAllowingStateLoss();
                } else {
                    manager.beginTransaction()
                            .add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path)
                            .hide(tabBeans.get(i).fragment)
                            .commitAllowingStateLoss();
                }
            }
            // The day fragment is the first tab and the one shown at start.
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
     * 选择按钮
     */
    private void check() {
        FragmentManager manager = getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag(type);

        // Choosing the tab that is already shown does nothing, so it sends no extra request.
        if (cuur == fragment) {
            return;
        }

        KeyBordsUtils.hintKeyBoard(context);
        // The event carries the current filter to the fragment about to be shown, so it reloads
        // with the same road, rail or all choice as the other tab.
        if (type.equals("day")) {
            TabFirstEvent event = new TabFirstEvent();
            event.map.put("type", ylfxType);
            EventBus.getDefault().post(event);
        } else if (type.equals("month")) {
            TabSecondEvent event = new TabSecondEvent();
            event.map.put("type", ylfxType);
            EventBus.getDefault().post(event);
        }

        // Show and hide run in one transaction, so only one fragment is visible at a time. cuur is
        // then moved to the new fragment.
        manager.beginTransaction().show(fragment).hide(cuur).commitAllowingStateLoss();
        cuur = fragment;
    }


    /**
     * Left empty because the activity issues no requests of its own.
     */
    @Override
    protected void onSuccess(int requestCode, String json) {

    }


    @Override
    protected int getContentView() {
        return R.layout.tab_layout; //界面的布局
    }

}
