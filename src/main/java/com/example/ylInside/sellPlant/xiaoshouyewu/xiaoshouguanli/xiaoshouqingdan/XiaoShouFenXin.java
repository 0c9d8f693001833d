/*
 * Shows a daily sales summary on a tab. initView registers the fragment for EventBus events, fixes
 * the query date to today and wires up the refresh layout, the counters, the list, two buttons
 * that open detail screens and both charts. request() sends GET 0 with that date, and it is called
 * on a pull-to-refresh and on each TabFirstEvent. onSuccess fills the totals and the list, merges
 * the per-location counts into the dictionary rows for the bar chart, and groups the series for
 * the line chart. onFinish ends the refresh animation, and onDestroy clears the charts and
 * unregisters from EventBus.
 */
package com.example.ylInside.sellPlant.xiaoshouyewu.xiaoshouguanli.xiaoshouqingdan;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.utils.date.DateUtils;
import com.example.ylInside.view.jhgl.JhglCountNum;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.utlis.ChartUtils;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.utlis.LineChartUtils;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.utlis.MpChartBean;
import com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan.RiQingDanActivity;
import com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan.adapter.SellQingDanAdapter;
import com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan.bean.PhBean;
import com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan.bean.XsrqdBean;
import com.example.ylInside.warehousing.liangangcangku.bean.KuCunLineBean;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.dics.DictionaryBean;
import com.dorverix.lyklibrary.view.MyListView;
import com.dorverix.lyklibrary.view.PTRRefrshLayout;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class XiaoShouFenXin extends BaseHttpFragment {

    /**
     * Pull-to-refresh container; onFinish calls refreshComplete on it after each request, so it
     * must be set in initView first.
     */
    private PTRRefrshLayout refreshLayout;
    private View rqdNoData;
    private MyListView rqdList;
    private JhglCountNum rqdZcs;
    private JhglCountNum rqdZcz;
    private JhglCountNum rqdYwc;
    private BarChart phclChart;
    private LineChart zcxxChart;
    /**
     * Query parameters built once in initView. "apptime" holds the date from creation time, so
     * later reloads on the same fragment still ask for that day.
     */
    private HashMap<String, Object> requestMap;
    private SellQingDanAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_xiaoshouriqingdan;
    }

    @Override
    protected void onSuccess(int reqId, String result) {
        switch (reqId) {
            case 0: {
                try {
                    // Any exception while parsing or drawing is caught below and printed. Nothing
                    // more of this response is applied, though steps already done stay on screen.
                    XsrqdBean bean = (XsrqdBean) FastJsonUtils.getDataBean(result, XsrqdBean.class);
                    if (bean.isSuccess()) {
                        initRxsqd(bean);
                        // Each PhBean copies zcs and jjcs onto the first dictionary entry whose
                        // code equals its xcdd. A PhBean with no matching code is dropped. An
                        // entry that no PhBean matches keeps whatever app values it already had.
                        for (PhBean ph : bean.phcs) {
                            for (DictionaryBean dic : bean.xcdds) {
                                if (ph.xcdd.equals(dic.code)) {
                                    dic.appZcs = ph.zcs;
                                    dic.appJjcs = ph.jjcs;
                                    break;
                                }
                            }
                        }
                        ChartUtils.showQdBarChart(phclChart, bean.xcdds);
                        initZcxx(bean.zxt);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
        }
    }


    /**
     * Splits the flat series by flag into three lists for the line chart. The shared number is
     * copied into the field each list reads. For example, flag "1" with number 5 sets phcs to 5
     * and goes into data.phcs. An empty flag or a flag other than "0", "1" or "2" is skipped.
     */
    private void initZcxx(ArrayList<MpChartBean> zxt) {
        KuCunLineBean data = new KuCunLineBean();
        for (MpChartBean bean : zxt) {
            if (StringUtil.isEmpty(bean.flag)) {
                continue;
            }
            if (bean.flag.equals("0")) {
                bean.zcs = bean.number;
                data.zcs.add(bean);
            } else if (bean.flag.equals("1")) {
                bean.phcs = bean.number;
                data.phcs.add(bean);
            } else if (bean.flag.equals("2")) {
                bean.qds = bean.number;
                data.qds.add(bean);
            }
        }
        LineChartUtils.setLineChartData(context, zcxxChart, data);

    }

    /**
     * Shows the no-data view when qdcs is empty. A null qdcs is treated as an empty list.
     */
    private void initRxsqd(XsrqdBean bean) {
        if (bean.qdcs == null) {
            bean.qdcs = new ArrayList<>();
        }
        if (bean.qdcs == null || bean.qdcs.size() == 0) {
            rqdNoData.setVisibility(View.VISIBLE);
        } else {
            rqdNoData.setVisibility(View.GONE);
        }
        // Totals are summed over every row. For example, rows with zcs 3 and 4 give 7. An empty
        // list gives 0 for all three counters.
        int zcs = 0;
        int wc = 0;
        int zcz = 0;
        for (PhBean dic : bean.qdcs) {
            zcs += dic.zcs;
            wc += dic.wccs;
            zcz += dic.zcz;
        }
        rqdZcs.setNum(zcs);
        rqdYwc.setNum(wc);
        rqdZcz.setNum(zcz);

        // The adapter is created on the first response only. Later responses swap its data, so the
        // list keeps the same adapter.
        if (adapter == null) {
            adapter = new SellQingDanAdapter(context, bean.qdcs);
            rqdList.setAdapter(adapter);
        } else {
            adapter.replaceAll(bean.qdcs);
        }
    }

    /**
     * EventBus calls methods with this name on the main thread. The hosting activity posts
     * TabFirstEvent when the "fenxi" tab is selected, so switching back to this tab reloads the
     * data.
     */
    public void onEventMainThread(TabFirstEvent event) {
        request();
    }


    @Override
    protected void request() {
        get(0, AppConst.XSXSQDSTATISTICSXSQD, requestMap);
    }

    @Override
    protected void initView(View v) {
        // Registering here must be paired with the unregister in onDestroy. Otherwise the bus
        // keeps a reference to a destroyed fragment and still delivers events to it.
        EventBus.getDefault().register(this);
        requestMap = new HashMap<>();
        requestMap.put("apptime", DateUtils.getCurrentTime(DateUtils.YMD_TYPE));
        refreshLayout = v.findViewById(R.id.xsrqd_refresh);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                request();
            }
        });
        rqdNoData = v.findViewById(R.id.rxsqd_rqd_nodata);
        rqdZcs = v.findViewById(R.id.rxsqd_rqd_zcs);
        rqdYwc = v.findViewById(R.id.rxsqd_rqd_ywc);
        rqdZcz = v.findViewById(R.id.rxsqd_rqd_zcz);
        rqdList = v.findViewById(R.id.rxsqd_rqd_list);
        v.findViewById(R.id.rxsqd_rqd_mingxi).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(context, RiQingDanActivity.class);
                startActivity(intent);
            }
        });
        v.findViewById(R.id.rxsqd_phcl_mingxi).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(context, PaiHaoCarActivity.class);
                // Passes "show" as false to the car list screen.
                intent.putExtra("show", false);
                startActivity(intent);
            }
        });
        phclChart = v.findViewById(R.id.rxsqd_phcl_chart);
        // Charts are configured once here, before any data arrives. onSuccess only supplies the
        // data.
        ChartUtils.setBarChart(phclChart);
        zcxxChart = v.findViewById(R.id.rxsqd_zcxx_chart);
        LineChartUtils.setLineChart(zcxxChart);
    }

    @Override
    protected void onFinish(int reqId) {
        super.onFinish(reqId);
        refreshLayout.refreshComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        phclChart.clearAllViewportJobs();
        phclChart.removeAllViewsInLayout();
        phclChart.removeAllViews();
        LineChartUtils.destroyChart(zcxxChart);
        EventBus.getDefault().unregister(this);
    }
}
