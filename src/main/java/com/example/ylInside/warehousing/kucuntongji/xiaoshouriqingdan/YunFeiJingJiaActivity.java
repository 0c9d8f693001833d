/*
 * Dashboard that loads one day's statistics with a single GET (code 0), dated by apptime, which is
 * set to the current date when the view is built. onSuccess fills the two income tiles, hands the
 * day-list section to initRxsqd, and feeds a bar chart. For the chart, counts from phcs are first
 * copied onto the xcdds dictionary entries with matching codes, and then ChartUtils draws the
 * chart from xcdds. Pull-to-refresh calls request() again with the same map. Three buttons open
 * detail screens, and onDestroy releases the chart.
 */
package com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.caiwuguanli.zijinguanli.shoukuanwanglaizhang.utils.WangLaiZhangUtils;
import com.example.ylInside.utils.date.DateUtils;
import com.example.ylInside.view.ZiJinItem;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.utlis.ChartUtils;
import com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan.adapter.SellRiQingDanAdapter;
import com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan.bean.PhBean;
import com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan.bean.XsrqdBean;
import com.github.mikephil.charting.charts.BarChart;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.dics.DictionaryBean;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyListView;
import com.dorverix.lyklibrary.view.PTRRefrshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

/**
 运费竞价
 */
public class YunFeiJingJiaActivity extends BaseHttpActivity {
    private PTRRefrshLayout refreshLayout;

    private ZiJinItem zongshouru;
    private ZiJinItem rishouru;

    private View rqdNoData;
    private ContentItem rqdZcs;
    private ContentItem rqdYwc;
    private ContentItem rqdZcz;
    private MyListView rqdList;


    private BarChart phclChart;


    private SellRiQingDanAdapter adapter;

    /**
     * Built once in initView and holding only apptime, so every refresh queries the date the
     * screen was opened, even after midnight.
     */
    private HashMap<String, Object> requestMap;

    @Override
    protected void onSuccess(int requestCode, String result) {
        if (requestCode == 0) {
            try {
                XsrqdBean bean = FastJsonUtils.getDataBean(result, XsrqdBean.class);
                if (bean.isSuccess()) {
                    zongshouru.setContent(WangLaiZhangUtils.getZiJinNum(bean.zje), "总收入(万元)");
                    rishouru.setContent(WangLaiZhangUtils.getZiJinNum(bean.drje), "今日收入(万元)");
                    //日清单
                    initRxsqd(bean);
                    // Each phcs entry is matched to the first xcdds entry whose code equals its
                    // xcdd, and that entry gets zcs and jjcs copied onto it. For example, phcs
                    // [{xcdd "A", zcs 3, jjcs 1}] and xcdds [{code "B"}, {code "A"}] set appZcs 3
                    // and appJjcs 1 on the second entry only. Unmatched dictionary entries keep
                    // their earlier values, and a null xcdd throws into the catch below.
                    for (PhBean phBean : bean.phcs){
                        for (DictionaryBean dictionaryBean : bean.xcdds){
                            if (phBean.xcdd.equals(dictionaryBean.code)){
                                dictionaryBean.appZcs = phBean.zcs;
                                dictionaryBean.appJjcs = phBean.jjcs;
                                break;
                            }
                        }
                    }
                    // Bars come from xcdds, so the dictionary list decides which bars exist and
                    // their order; phcs only supplies the numbers.
                    ChartUtils.showRqdBarChart(phclChart,bean.xcdds);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initRxsqd(XsrqdBean bean) {
        // A null or empty qdcs shows the empty-state view; a null list is treated as empty so the
        // totals and list below still update.
        if (null == bean.qdcs || bean.qdcs.size() == 0) {
            rqdNoData.setVisibility(View.VISIBLE);
            if (null == bean.qdcs) {
                bean.qdcs = new ArrayList<>();
            }
        } else {
            rqdNoData.setVisibility(View.GONE);
        }

        // Plain sums over every qdcs row. For example, rows with zcs 2 and 5, wccs 1 and 4, and
        // zcz 0 and 1 display 7, 5 and 1.
        int zcs = 0, ywc = 0, zcz = 0;
        for (PhBean phBean : bean.qdcs) {
            zcs = zcs + phBean.zcs;
            ywc = ywc + phBean.wccs;
            zcz = zcz + phBean.zcz;
        }
        rqdZcs.setContent(zcs, "辆");
        rqdYwc.setContent(ywc, "辆");
        rqdZcz.setContent(zcz, "辆");


        // The first reply creates the adapter over bean.qdcs, and later replies swap the list in
        // place.
        if (null == adapter) {
            adapter = new SellRiQingDanAdapter(context, bean.qdcs);
            rqdList.setAdapter(adapter);
        } else {
            adapter.replaceAll(bean.qdcs);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_yunfeijingjia;
    }

    @Override
    protected void request() {
        get(0, AppConst.XSXSQDSTATISTICSXSQD, requestMap);
    }

    @Override
    protected void initView() {
        // Turns off swipe-back for this page only.
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
        setTitleStr(getMenuBean().name);

        requestMap = new HashMap<>();
        // Formatted once here with YMD_TYPE, so the date is fixed for the screen's lifetime.
        requestMap.put("apptime", DateUtils.getCurrentTime(DateUtils.YMD_TYPE));
        refreshLayout = findViewById(R.id.xsrqd_refresh);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Unlike the list screen, the whole content view decides whether a pull may start.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Reuses request(), so a pull re-sends the same map and date.
                request();
            }
        });

        zongshouru = findViewById(R.id.xsrqd_zsr);
        rishouru = findViewById(R.id.xsrqd_rsr);
        findViewById(R.id.xsrqd_srmx).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                openActivity(RiShouRuActivity.class);
            }
        });

        rqdNoData = findViewById(R.id.rxsqd_rqd_nodata);
        rqdZcs = findViewById(R.id.rxsqd_rqd_zcs);
        rqdYwc = findViewById(R.id.rxsqd_rqd_ywc);
        rqdZcz = findViewById(R.id.rxsqd_rqd_zcz);
        rqdList = findViewById(R.id.rxsqd_rqd_list);
        findViewById(R.id.rxsqd_rqd_mingxi).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                openActivity(RiQingDanActivity.class);
            }
        });


        findViewById(R.id.rxsqd_phcl_mingxi).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                openActivity(RqdQueenCarActivity.class);
            }
        });
        phclChart = findViewById(R.id.rxsqd_phcl_chart);
        ChartUtils.setBarChart(phclChart);

    }

    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        // Closes the pull header after every request, including the first load.
        refreshLayout.refreshComplete();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and clears pending chart viewport jobs and child views.
        phclChart.clearAllViewportJobs();
        phclChart.removeAllViewsInLayout();
        phclChart.removeAllViews();
    }
}
