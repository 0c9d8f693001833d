/*
 * Hosts three tabbed fragments (sales analysis, customer balance and in-progress sales) and
 * switches among them by showing one and hiding the others inside one container. Each TabBean
 * pairs a path with its fragment, and that path also serves as the fragment-manager tag. The tab
 * layout reports the selected path back, and check turns it into a show/hide transaction plus a
 * per-tab EventBus event. Swipe-back is turned off, and the activity sends no network request of
 * its own.
 */
package com.example.ylInside.sellPlant.xiaoshouyewu.xiaoshouguanli.qingdanguanli;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.event.TabThirdEvent;
import com.example.ylInside.sellPlant.xiaoshouyewu.xiaoshouguanli.xiaoshouqingdan.KeHuYuE;
import com.example.ylInside.sellPlant.xiaoshouyewu.xiaoshouguanli.xiaoshouqingdan.XiaoShouFenXin;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.bean.TabBean;
import com.dorverix.lyklibrary.util.KeyBordsUtils;
import com.dorverix.lyklibrary.view.tablayout.MyTabLayout;
import com.dorverix.lyklibrary.view.tablayout.TabFirstSelect;
import com.dorverix.lyklibrary.view.tablayout.TabSelected;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class QingDanGuanLiActivity extends BaseHttpActivity {

    private MyTabLayout chejianTab;
    private ArrayList<TabBean> tabBeans;
    private FragmentManager manager;
    /**
     * Path of the selected tab: the first-select callback only records it, while a later selection
     * records it and also switches fragments.
     */
    private String type = "";
    private Fragment cuur;//当前的
    @Override
    protected int getContentView() {
        return R.layout.tab_layout;
    }

    @Override
    protected void request() {

    }

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        tabBeans=new ArrayList<>();

        SwipeBackHelper.getCurrentPage(QingDanGuanLiActivity.this).setSwipeBackEnable(false);//禁用滑动返回

        // Only the customer-balance fragment gets showBottom set to true; the other two fragments
        // get no arguments.
        Bundle bundle = new Bundle();//创建Bundle对象
        bundle.putBoolean("showBottom", true);//存入数据

        TabBean cTab1 = new TabBean();
        cTab1.path = "fenxi";
        cTab1.name = "销售分析";
        cTab1.fragment = new XiaoShouFenXin();

        TabBean cTab2 = new TabBean();
        cTab2.path = "yue";
        cTab2.name = "客户余额";
        cTab2.fragment = new KeHuYuE();
        cTab2.fragment.setArguments(bundle);//data传递数据到fragment中

        TabBean cTab3 = new TabBean();
        cTab3.path = "xiaoshouzhong";
        cTab3.name = "销售中";
        cTab3.fragment =new XiaoShouZhong();

        tabBeans.add(cTab1);
        tabBeans.add(cTab2);
        tabBeans.add(cTab3);

        chejianTab= findViewById(R.id.tab_head);
        chejianTab.setTab(tabBeans, new TabFirstSelect() {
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
        if(tabBeans.size()!=0){
            initFragment();
        }
    }

    @Override
    protected void onSuccess(int requestType, String result) {

    }

    /**
     * 默认的显示第一个
     */
    private void initFragment() {
        // On a fresh start, all fragments are added at once and every one except the first is
        // hidden. After a restore, the fragment manager already holds them, and they are
        // looked up by tag.
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
            for (int i=0;i<tabBeans.size();i++){
                if(i==0){
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path).
                            show(tabBeans.get(i).fragment).
                            commitAllowingStateLoss();//有的时候 用户离开activity
                }else {
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path).
                            hide(tabBeans.get(i).fragment).commitAllowingStateLoss();
                }
            }
            cuur = tabBeans.get(0).fragment;
        }else {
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
        //判断选中的是否是当前
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The fragment is looked up by tag rather than taken from tabBeans, because after a
        // restore tabBeans holds new instances that were never added while the manager holds the
        // restored ones. Selecting the tab that is already shown returns early.
        Fragment fragment = fragmentManager.findFragmentByTag(type);
        if(cuur == fragment)
            return ;

        KeyBordsUtils.hintKeyBoard(context);//关闭软件盘
        // Each path maps to one event class; a path outside these three posts nothing but still
        // switches fragments.
        if(type.equals("fenxi")){
          EventBus.getDefault().post(new TabFirstEvent());
        }
        else if(type.equals("yue")){
            EventBus.getDefault().post(new TabSecondEvent());
        }
        else if(type.equals("xiaoshouzhong")){
            EventBus.getDefault().post(new TabThirdEvent());
        }
        // commitAllowingStateLoss avoids an exception when state has already been saved, at the
        // cost that this switch may not survive a restore.
        fragmentManager.beginTransaction().show(fragment).hide(cuur).commitAllowingStateLoss();
        cuur = fragment;
    }
}
