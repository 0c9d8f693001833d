/*
 * Shows the sales logistics period-over-period analysis: a tab row of loading locations, a line
 * chart and detail list (monthly for a chosen year, or daily), and a ranking list for a chosen
 * month. Requests run as a chain routed through onSuccess by request number. Request 0 loads the
 * location dictionary, building the tabs fires request 1 for analysis, and each successful
 * analysis fires request 2 for the ranking. requestMap holds the analysis filters and pmMap the
 * ranking month. Clicks, tab changes and date pickers edit these maps and then refetch.
 */
package com.example.ylInside.yunshu.xiaoshouyewu.huanbifenxi;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.utils.date.DateCallBack;
import com.example.ylInside.utils.date.DateUtils;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.utlis.LineChartUtils;
import com.example.ylInside.yunshu.xiaoshouyewu.huanbifenxi.adapter.SellHuanBiAdapter;
import com.example.ylInside.yunshu.xiaoshouyewu.huanbifenxi.adapter.SellPaiMingAdapter;
import com.example.ylInside.yunshu.xiaoshouyewu.huanbifenxi.bean.SellHuanBiBean;
import com.example.ylInside.yunshu.xiaoshouyewu.huanbifenxi.bean.SellHuanBiSecBean;
import com.example.ylInside.yunshu.xiaoshouyewu.huanbifenxi.bean.SellHuanBiSecList;
import com.example.ylInside.yunshu.xiaoshouyewu.huanbifenxi.utils.SellHuanBiUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.jzxiang.pickerview.data.Type;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.bean.TabBean;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.dics.DictionaryBean;
import com.dorverix.lyklibrary.util.dics.DictionaryListBean;
import com.dorverix.lyklibrary.view.MyListView;
import com.dorverix.lyklibrary.view.tablayout.HScrollTabLayout;
import com.dorverix.lyklibrary.view.tablayout.TabFirstSelect;
import com.dorverix.lyklibrary.view.tablayout.TabSelected;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 销售物流环比分析
 */
public class SellHuanBiFenXiActivity extends BaseHttpActivity {

    /**
     * Analysis filters: "type" is "0" for monthly data of "year" or "1" for daily data, and "xcdd"
     * is left out to mean all locations.
     */
    private HashMap<String, Object> requestMap;

    /**
     * rhb switches to the daily view. yhb switches to the monthly view and shows the chosen year;
     * whichever view is active is shown in blue.
     */
    private TextView rhb, yhb;

    private HScrollTabLayout xcddTab;

    /**
     * Rebuilt from scratch on every dictionary response, so tabs never pile up.
     */
    private ArrayList<TabBean> xcddTabBeans;

    private LineChart hbChart;

    private MyListView ysList;

    private SellHuanBiAdapter ysAdapter;

    /**
     * Replaced, not appended to, on each analysis response.
     */
    private ArrayList<SellHuanBiSecBean> ysData = new ArrayList<>();

    private View ysNoData;

    private TextView time;

    private MyListView pmList;

    private SellPaiMingAdapter adapter;

    /**
     * Holds only "tjTime", the ranking month; it is also handed to the ranking detail screen.
     */
    private HashMap<String, Object> pmMap;

    private View pmNoData;

    /**
     * The type numbers match the first argument of the get calls: 0 is the dictionary, 1 the
     * analysis, 2 the ranking.
     */
    @Override
    protected void onSuccess(int type, String body) {
        if (type == 0) {
            try {
                // A parse failure or a null field is caught and printed, so the screen keeps
                // whatever it showed before.
                DictionaryListBean dictionaryListBean = FastJsonUtils.getList(body, DictionaryListBean.class);
                if (dictionaryListBean.isSuccess()) {
                    setQtTab(dictionaryListBean.res);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (type == 1) {
            try {
                SellHuanBiBean bean = FastJsonUtils.getDataBean(body, SellHuanBiBean.class);
                if (bean.isSuccess()) {
                    setQtData(bean);
                    // The ranking is refetched after every analysis success, even when the month
                    // has not changed, so both parts update together.
                    getPmData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (type == 2) {
            try {
                SellHuanBiSecList bean = FastJsonUtils.getList(body, SellHuanBiSecList.class);
                if (bean.isSuccess()) {
                    // The label is set from pmMap rather than the response, so it shows the month
                    // that was requested.
                    time.setText(DateUtils.getFormatTime(String.valueOf(pmMap.get("tjTime")),
                            DateUtils.MONTH_TYPE, DateUtils.MONTH_TYPE_));

                    if (bean.res == null || bean.res.size() == 0) {
                        pmNoData.setVisibility(View.VISIBLE);
                    } else {
                        pmNoData.setVisibility(View.GONE);
                    }

                    // The adapter is created once and reused; later responses go through
                    // replaceAll.
                    if (adapter == null) {
                        adapter = new SellPaiMingAdapter(context, (ArrayList) bean.res);
                        pmList.setAdapter(adapter);
                    } else {
                        adapter.replaceAll(bean.res);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void setQtData(SellHuanBiBean bean) {
        // Both click handlers store "0" or "1" as strings. Any other value skips both branches,
        // and the previous ysData is shown again.
        String type = (String) requestMap.get("type");
        if (type.equals("0")) {
            yhb.setTextColor(getResources().getColor(R.color.blue_color));
            // Converts the stored year from YEAR_TYPE to the display format YEAR_TYPE_ for the
            // label.
            yhb.setText(DateUtils.getFormatTime(String.valueOf(requestMap.get("year")),
                    DateUtils.YEAR_TYPE, DateUtils.YEAR_TYPE_));
            rhb.setTextColor(getResources().getColor(R.color.gray_color));
            SellHuanBiUtils.setMothChartData(context, hbChart, String.valueOf(requestMap.get("year")), bean.zxts);
            ysData = SellHuanBiUtils.getMothData(bean.xqs, String.valueOf(requestMap.get("year")));
        } else if (type.equals("1")) {
            yhb.setTextColor(getResources().getColor(R.color.gray_color));
            rhb.setTextColor(getResources().getColor(R.color.blue_color));
            // The daily view ignores "year", although the key is still sent with the request.
            SellHuanBiUtils.setDayChartData(context, hbChart, bean.zxts);
            ysData = SellHuanBiUtils.getDayData(bean.xqs);
        }

        // A null or empty list shows the no-data view, but the adapter below is still filled.
        if (ysData == null || ysData.size() == 0) {
            ysNoData.setVisibility(View.VISIBLE);
        } else {
            ysNoData.setVisibility(View.GONE);
        }

        if (ysAdapter == null) {
            ysAdapter = new SellHuanBiAdapter(context, ysData);
            ysList.setAdapter(ysAdapter);
        } else {
            ysAdapter.replaceAll(ysData);
        }
    }

    /**
     * Tab order is "all", then each dictionary code in order, then "999". For example, two
     * dictionary entries give four tabs.
     */
    private void setQtTab(List<DictionaryBean> body) {
        xcddTabBeans.clear();
        xcddTabBeans.add(new TabBean("all", "全部"));
        for (DictionaryBean dictionaryBean : body) {
            xcddTabBeans.add(new TabBean(dictionaryBean.code, dictionaryBean.text));
        }
        xcddTabBeans.add(new TabBean("999", "其他"));
        // The first-select callback does nothing; the first load comes from the getFxData call at
        // the end of this method.
        xcddTab.setTab(xcddTabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String firstPath) {

            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String selectedPath) {
                // Choosing "all" removes the key, so the request carries no location filter; any
                // other tab sends its code.
                if (selectedPath.equals("all")) {
                    requestMap.remove("xcdd");
                } else {
                    requestMap.put("xcdd", selectedPath);
                }
                getFxData();
            }
        });
        // The first analysis load runs with whatever type and year requestMap holds at that
        // moment.
        getFxData();
    }

    @Override
    protected void request() {
        getXcdd();
    }

    private void getXcdd() {
        HashMap<String, Object> map = new HashMap<>();
        // Dictionary query parameters: the location dictionary code and top-level parent "0".
        map.put("code", "xcdd_yfbjd");
        map.put("parentId", "0");
        get(0, AppConst.ISYES, map);
    }

    private void getFxData() {
        get(1, AppConst.XSFHDGETAPPYSGLHBFX, requestMap);
    }

    /**
     * Uses the current pmMap, so a month picked earlier still applies when analysis triggers this
     * call.
     */
    private void getPmData() {
        get(2, AppConst.XSFHDGETAPPYSQYPM, pmMap);
    }

    @Override
    protected void initView() {
        // Turns off the swipe-back gesture for this page.
        SwipeBackHelper.getCurrentPage(context).setSwipeBackEnable(false);

        // The title is "销售" plus the menu entry name from the bean passed in.
        setTitleStr("销售" + getMenuBean().name);

        requestMap = new HashMap<>();
        // Defaults to the monthly view for the current year before any request is sent.
        requestMap.put("type", "0");
        requestMap.put("year", DateUtils.getCurrentTime(DateUtils.YEAR_TYPE));

        rhb = findViewById(R.id.hbfx_xs_rhb);
        rhb.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // Switching to daily changes only "type"; the year and location filters stay as
                // they are.
                requestMap.put("type", "1");
                getFxData();
            }
        });

        yhb = findViewById(R.id.hbfx_xs_yhb);
        yhb.setText(DateUtils.getCurrentTime(DateUtils.YEAR_TYPE_));
        yhb.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // Type becomes "0" before the picker opens, but data is fetched only when a year
                // is picked. If none is chosen, the map says monthly while the last fetched view
                // stays on screen.
                requestMap.put("type", "0");
                DateUtils.datePicker(context, "时间检索", yhb.getText().toString().trim(),
                        DateUtils.YEAR_TYPE, DateUtils.YEAR_TYPE_, Type.YEAR, new DateCallBack() {
                            @Override
                            public void getTime(String time) {
                                requestMap.put("year", time);
                                getFxData();
                            }
                        });
            }
        });

        xcddTab = findViewById(R.id.hbfx_xs_tap);
        xcddTabBeans = new ArrayList<>();

        hbChart = findViewById(R.id.hbfx_xs_chart);
        LineChartUtils.setLineChart(hbChart);
        // Called after the shared chart setup so that the zero label rotation overrides it.
        hbChart.getXAxis().setLabelRotationAngle(0f);

        ysList = findViewById(R.id.hbfx_xs_list);
        ysNoData = findViewById(R.id.hbfx_xs_nodata);

        pmMap = new HashMap<>();
        // The ranking month starts at the current month; the label shows the same month in display
        // format.
        pmMap.put("tjTime", DateUtils.getCurrentTime(DateUtils.MONTH_TYPE));
        time = findViewById(R.id.hbfx_xs_time);
        time.setText(DateUtils.getCurrentTime(DateUtils.MONTH_TYPE_));
        time.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                DateUtils.datePicker(context, "时间检索", time.getText().toString().trim(),
                        DateUtils.MONTH_TYPE, DateUtils.MONTH_TYPE_, Type.YEAR_MONTH, new DateCallBack() {
                            @Override
                            public void getTime(String time) {
                                // Picking a month refetches only the ranking, not the analysis.
                                pmMap.put("tjTime", time);
                                getPmData();
                            }
                        });
            }
        });

        pmList = findViewById(R.id.hbfx_xs_pmlist);
        pmNoData = findViewById(R.id.hbfx_xs_pmnodata);

        findViewById(R.id.hbfx_xs_more).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(context, SellHuanBiPaiMing.class);
                // HashMap is Serializable, so the detail screen receives a copy of the month
                // filter as it is at the time of the click.
                intent.putExtra("bean", pmMap);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Chart cleanup runs after the base class teardown.
        LineChartUtils.destroyChart(hbChart);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_sell_huanbifenxi;
    }
}
