/*
 * Detail screen for one HuoYunZcd record passed as the "bean" intent extra. It fills the header
 * fields, hosts two tab fragments and shows a total line. Both fragments receive the same bean;
 * initFragment adds or restores them and check swaps the visible one. check also posts
 * TabFirstEvent or TabSecondEvent so the newly shown fragment reloads. request() fetches
 * FHDCOUNTBYHYZCD for the record and sums every row into the total text, again after each later
 * tab change.
 */
package com.example.ylInside.outTransport.huoyunzhuangchedan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.transport.bean.TransportList;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.bean.TabBean;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;
import com.dorverix.lyklibrary.view.tablayout.MyTabLayout;
import com.dorverix.lyklibrary.view.tablayout.TabFirstSelect;
import com.dorverix.lyklibrary.view.tablayout.TabSelected;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

public class HyZcdContentActivity extends BaseHttpActivity {

    /**
     * Fragment currently shown; check compares against it to skip switching to the same tab.
     */
    private Fragment cuur;
    private FragmentManager manager;

    /**
     * Path of the selected tab, "hyzcd" or "hyhj", which is also the tag each fragment was added
     * under.
     */
    private String type = "";

    private MyTabLayout hyrkTab;

    private ArrayList<TabBean> tabBeans;

    private TransportBean fBean;
    private MyTextView count;

    @Override
    protected void onSuccess(int id, String data) {
        if (id == 0)
            try {
                // All rows of the response are summed, with no paging.
                TransportList list = FastJsonUtils.getList(data, TransportList.class);
                if (list.isSuccess()) {

                    // For example, rows with count 3 and 2 and hwjsSj "10" and "5" give 5 and 15.
                    // The weight is the BigDecimal sum of MathUtils.getHwds(hwjz) for each row. A
                    // non-numeric hwjsSj throws, and the exception is caught below, leaving the
                    // previous total text.
                    BigDecimal big = new BigDecimal("0");
                    int juan = 0;
                    int che = 0;
                    for(TransportBean bean :list.res){
                        che=che+bean.count;
                        juan=juan+Integer.valueOf(bean.hwjsSj);
                        big = big.add(MathUtils.getHwds(bean.hwjz));
                    }
                    count.setText("合计   "+che+"车/"+big+"吨/"+juan+"卷");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    @Override
    protected void request() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("hyZcdId", fBean.id);
        get(0, AppConst.FHDCOUNTBYHYZCD, map);
    }

    @Override
    protected void initView() {
        fBean = (TransportBean) getIntent().getSerializableExtra("bean");
        setTitleStr("火运装车单");
        tabBeans = new ArrayList<>();

        Bundle bundle = new Bundle();
        // One Bundle is set on both fragments, so each reads the same record from "bean".
        bundle.putSerializable("bean", (TransportBean) getIntent().getSerializableExtra("bean"));

        hyrkTab = findViewById(R.id.hycontent_tab_head);
        // The path given here is reused as the fragment tag that check and the restore branch look
        // up.
        TabBean bean1 = new TabBean("hyzcd", "火运装车单");
        bean1.fragment = new HyZcdContentFragment();
        bean1.fragment.setArguments(bundle);

        TabBean bean = new TabBean("hyhj", "合计");
        bean.fragment = new HyZcdContFragment();
        bean.fragment.setArguments(bundle);


        tabBeans.add(bean1);
        tabBeans.add(bean);

        // The first selection only records the path. Later selections switch the visible fragment,
        // then refetch the totals.
        hyrkTab.setTab(tabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String path) {
                type = path;
            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String path) {
                type = path;
                check();
                request();
            }
        });
        // tabBeans is filled just above, so the fragments are always set up here.
        if (tabBeans.size() != 0)
            initFragment();


        ((ContentItem) findViewById(R.id.hycontent_zcdh)).setContent(fBean.zcdh);
        ((ContentItem) findViewById(R.id.hycontent_zcck)).setContent(fBean.zcckm);
        ((ContentItem) findViewById(R.id.hycontent_zcsj)).setContent(fBean.cjsj);
        ((ContentItem) findViewById(R.id.hycontent_bzxx)).setContent(fBean.bzxx);
        count = findViewById(R.id.hycontent_count);

    }


    private void initFragment() {
        // On a fresh start each fragment is added in its own transaction, with only index 0 shown.
        // After recreation the manager already holds both fragments, so they are found by tag
        // instead of being added again.
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
            // 开启事务
            for (int i = 0; i < tabBeans.size(); i++) {
                if (i == 0)
                    manager.beginTransaction().add(R.id.hycontent_tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path).show(tabBeans.get(i).fragment).commitAllowingStateLoss();
                else {
                    manager.beginTransaction().add(R.id.hycontent_tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path).hide(tabBeans.get(i).fragment).commitAllowingStateLoss();
                }
            }
            // 默认设置为第0个
            cuur = tabBeans.get(0).fragment;
        } else {
            // After recreation the first tab is selected again, so its fragment shows.
            cuur = getSupportFragmentManager().findFragmentByTag(tabBeans.get(0).path);
            // The first fragment is shown and every other tab's fragment is hidden in one
            // transaction, matching the tab layout's first selection.
            FragmentTransaction restore = getSupportFragmentManager().beginTransaction().show(cuur);
            for (int i = 1; i < tabBeans.size(); i++) {
                restore.hide(getSupportFragmentManager().findFragmentByTag(tabBeans.get(i).path));
            }
            restore.commitAllowingStateLoss();
        }
    }

    /*后去到当前tab对应的fragment*/
    private void check() {
        // Looks up the fragment for the selected path. An unknown path posts no event but still
        // goes through the show/hide swap.
        FragmentManager manager = getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag(type);
        if (cuur == fragment) {
            return;
        } else {
            if (type.equals("hyzcd")) {
                // The event is posted before the swap, so the target fragment starts reloading its
                // first page as it becomes visible.
                EventBus.getDefault().post(new TabFirstEvent());
            } else if (type.equals("hyhj")) {
                EventBus.getDefault().post(new TabSecondEvent());
            }
            manager.beginTransaction().show(fragment).hide(cuur).commitAllowingStateLoss();
            // Updating cuur keeps the next switch hiding the right fragment.
            cuur = fragment;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.hycontent_tab_layout;
    }
}
