/*
 * Shows one day's sales sign-in statistics: it requests the data for today's date, and each
 * successful reply updates three total counters, a row list and a bar chart. The totals and list
 * come from qdcs. The chart uses the xcdds dictionary entries after copying counts from phcs onto
 * them by matching xcdd to code. Pulling the list down re-sends the same request, and onFinish
 * closes the refresh header afterwards. The chart's pending jobs and child views are cleared when
 * the screen is destroyed.
 */
package com.example.ylInside.yunshu.xiaoshouyewu.paihaocheliang;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.utils.date.DateUtils;
import com.example.ylInside.view.jhgl.JhglCountNum;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.utlis.ChartUtils;
import com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan.adapter.SellQingDanAdapter;
import com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan.bean.PhBean;
import com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan.bean.XsrqdBean;
import com.github.mikephil.charting.charts.BarChart;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.dics.DictionaryBean;
import com.dorverix.lyklibrary.view.MyListView;
import com.dorverix.lyklibrary.view.PTRRefrshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class PaiHaoCheLiangActivity extends BaseHttpActivity {

    private PTRRefrshLayout refreshLayout;
    private View rqdNoData;
    private JhglCountNum rqdZcs;
    private JhglCountNum rqdYwc;
    private JhglCountNum rqdZcz;
    private MyListView rqdList;
    private BarChart phclChart;
    private SellQingDanAdapter adapter;
    private HashMap<String, Object> requestMap;

    @Override
    protected int getContentView() {
        return R.layout.activity_xiaoshouriqingdan;
    }

    @Override
    protected void onSuccess(int what, String response) {
        // Only request id 0 is handled, which matches the single get(0, ...) call in request().
        if (what == 0) {
            // Any exception during parsing or merging is printed and dropped, so the counters,
            // list and chart keep their previous contents.
            try {
                XsrqdBean bean = FastJsonUtils.getDataBean(response, XsrqdBean.class);
                if (bean.isSuccess()) {
                    initRxsqd(bean);
                    // Every phcs entry is matched against the dictionary by comparing its xcdd
                    // with the entry's code. The break stops at the first match. Dictionary
                    // entries with no match keep whatever appZcs and appJjcs they already had. A
                    // null xcdd throws here, and the catch below skips the chart update.
                    for (PhBean bean1 : bean.phcs) {
                        for (DictionaryBean bean2 : bean.xcdds) {
                            if (bean1.xcdd.equals(bean2.code)) {
                                bean2.appZcs = bean1.zcs;
                                bean2.appJjcs = bean1.jjcs;
                                break;
                            }
                        }
                    }
                    // Drawn only after the merge loop, so the bars read the copied appZcs and
                    // appJjcs values.
                    ChartUtils.showQdBarChart(phclChart, bean.xcdds);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills the summary area from qdcs. It toggles the no-data view, sums three fields across all
     * rows into the counters and hands the same list to the adapter. For example, two rows with
     * zcs 3 and 5 and wccs 1 and 2 show 8 and 3.
     */
    private void initRxsqd(XsrqdBean entity) {
        if (entity.qdcs == null) {
            entity.qdcs = new ArrayList<>();
        }
        ArrayList<PhBean> data = entity.qdcs;
        if (data == null || entity.qdcs.size() == 0) {
            rqdNoData.setVisibility(View.VISIBLE);
        } else {
            rqdNoData.setVisibility(View.GONE);
        }
        int zcs = 0;
        int ywc = 0;
        int zcz = 0;
        // If qdcs is null, it is replaced with an empty list above, so the no-data view shows and
        // the totals and list are reset to empty.
        for (int i = 0; i < entity.qdcs.size(); i++) {
            PhBean bean = entity.qdcs.get(i);
            zcs += bean.zcs;
            // The "ywc" counter is fed from each row's wccs field.
            ywc += bean.wccs;
            zcz += bean.zcz;
        }
        rqdZcs.setNum(zcs);
        rqdYwc.setNum(ywc);
        rqdZcz.setNum(zcz);
        // The adapter is created on the first reply only. Later replies swap its contents, so the
        // ListView keeps the same adapter instance.
        if (adapter == null) {
            adapter = new SellQingDanAdapter(context, entity.qdcs);
            rqdList.setAdapter(adapter);
        } else {
            adapter.replaceAll(entity.qdcs);
        }

    }

    @Override
    protected void request() {
        get(0, AppConst.XSXSQDSTATISTICSXSQD, requestMap);
    }

    @Override
    protected void initView() {
        setTitleStr("销售" + getMenuBean().name);
        requestMap = new HashMap<>();
        // The date is fixed when the view is built, so later pull-to-refresh requests reuse this
        // same date.
        requestMap.put("apptime", DateUtils.getCurrentTime(DateUtils.YMD_TYPE));
        refreshLayout = findViewById(R.id.xsrqd_refresh);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh only starts when the content view is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                request();
            }
        });
        rqdNoData = findViewById(R.id.rxsqd_rqd_nodata);
        rqdZcs = findViewById(R.id.rxsqd_rqd_zcs);
        rqdYwc = findViewById(R.id.rxsqd_rqd_ywc);
        rqdZcz = findViewById(R.id.rxsqd_rqd_zcz);
        rqdList = findViewById(R.id.rxsqd_rqd_list);
        // The shared layout's detail links and zcxx section are hidden because this screen only
        // shows the totals, list and chart.
        findViewById(R.id.rxsqd_rqd_mingxi).setVisibility(View.GONE);
        findViewById(R.id.rxsqd_phcl_mingxi).setVisibility(View.GONE);
        phclChart = findViewById(R.id.rxsqd_phcl_chart);
        // Chart styling is applied once here, before any data arrives.
        ChartUtils.setBarChart(phclChart);
        findViewById(R.id.rxsqd_zcxx_layout).setVisibility(View.GONE);

    }


    @Override
    protected void onFinish(int what) {
        super.onFinish(what);
        // Ends the pull-to-refresh animation once a request finishes.
        refreshLayout.refreshComplete();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        phclChart.clearAllViewportJobs();
        phclChart.removeAllViewsInLayout();
        phclChart.removeAllViews();
    }

}
