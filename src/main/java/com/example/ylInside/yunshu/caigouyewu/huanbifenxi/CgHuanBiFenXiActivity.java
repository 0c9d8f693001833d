/*
 * Drives a freight-volume comparison screen: on start it loads a dictionary list, turns it into
 * filter tabs, then loads the comparison data for the chosen view and, once that succeeds, loads a
 * ranking list. Requests share one callback, onSuccess, which picks the branch by request code: 0
 * is the dictionary, 1 the comparison, 2 the ranking. Two maps hold the shared query state:
 * requestMap drives the chart and detail list, and pmMap drives the ranking. Taps on the view
 * labels, the year picker, the month picker and the tabs change these maps and re-send the
 * matching request. The "more" button hands pmMap to CgHuanBiPaiMing for the full ranking.
 */
package com.example.ylInside.yunshu.caigouyewu.huanbifenxi;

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

public class CgHuanBiFenXiActivity extends BaseHttpActivity {

    /**
     * Query for request 1: "type" ("0" or "1"), "year", and an optional "zcdCityCode" that is
     * present only when a tab other than "all" is selected.
     */
    private HashMap<String, Object> requestMap;
    private HScrollTabLayout xcddTab;
    private ArrayList<TabBean> xcddTabBeans;
    private TextView rhb, yhb;
    private LineChart hbChart;
    private TextView time;
    private MyListView ysList;
    private SellHuanBiAdapter ysAdapter;
    /**
     * Rows for the detail list; setQtData swaps in a new list on each successful comparison
     * response.
     */
    private ArrayList<SellHuanBiSecBean> ysData = new ArrayList<>();
    private View ysNoData, pmNoData;
    /**
     * Query for request 2 and for the full-ranking screen: "time" as a month string, plus "isgd"
     * set to "1".
     */
    private HashMap<String, Object> pmMap;
    private MyListView pmList;
    private SellPaiMingAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_cg_huanbifenxi;
    }

    @Override
    protected void onSuccess(int what, String result) {
        // Results arrive tagged with the code passed to get(); a parse error in any branch is
        // caught and printed, so the screen keeps its last content.
        if (what == 0) {
            try {
                DictionaryListBean bean = FastJsonUtils
                        .getList(result, DictionaryListBean.class);
                if (bean.isSuccess()) {
                    setQtTab(bean.res);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (what == 1) {
            try {
                SellHuanBiBean bean = FastJsonUtils
                        .getDataBean(result, SellHuanBiBean.class);
                if (bean.isSuccess()) {
                    setQtData(bean);
                    // The ranking is chained here, so it is only reloaded after a comparison
                    // request succeeds, and again whenever the month changes.
                    getPmData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (what == 2) {
            try {
                SellHuanBiSecList bean = FastJsonUtils
                        .getList(result, SellHuanBiSecList.class);
                if (bean.isSuccess()) {
                    // The label is rebuilt from pmMap's "time", converting MONTH_TYPE to
                    // MONTH_TYPE_, so it shows the month that was actually requested rather than
                    // the picker's text.
                    time.setText(DateUtils
                            .getFormatTime(String.valueOf(pmMap.get("time")),
                                    DateUtils.MONTH_TYPE,
                                    DateUtils.MONTH_TYPE_));
                    if (bean.res == null || bean.res.size() == 0) {
                        pmNoData.setVisibility(View.VISIBLE);
                    } else {
                        pmNoData.setVisibility(View.GONE);
                    }
                    // The adapter is created once and refilled afterwards; the no-data view is
                    // toggled separately, so an empty result still clears the old rows.
                    if (adapter == null) {
                        adapter = new SellPaiMingAdapter(context,
                                (ArrayList) bean.res);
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
        // The cast relies on initView having stored "type" as the String "0". For "0", the chart
        // shows months of the chosen year; for "1", it shows days. For any other value, ysData
        // keeps its previous rows.
        String type = (String) requestMap.get("type");
        if (type.equals("0")) {
            yhb.setTextColor(getResources().getColor(R.color.blue_color));
            yhb.setText(DateUtils.getFormatTime(
                    String.valueOf(requestMap.get("year")),
                    DateUtils.YEAR_TYPE, DateUtils.YEAR_TYPE_));
            rhb.setTextColor(getResources().getColor(R.color.gray_color));
            SellHuanBiUtils
                    .setMothChartData(context, hbChart,
                            String.valueOf(requestMap.get("year")), bean.zxts);
            ysData = SellHuanBiUtils.getMothData(bean.xqs, String.valueOf(requestMap.get("year")));
        } else if (type.equals("1")) {
            yhb.setTextColor(getResources().getColor(R.color.gray_color));
            rhb.setTextColor(getResources().getColor(R.color.blue_color));
            SellHuanBiUtils.setDayChartData(context, hbChart, bean.zxts);
            ysData = SellHuanBiUtils.getDayData(bean.xqs);
        }
        // A null result from the utility counts as empty and shows the no-data view. A null list
        // is still handed to the adapter below.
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

    private void setQtTab(List<DictionaryBean> list) {
        xcddTabBeans.clear();
        // The "all" entry always comes first, ahead of one tab per dictionary entry. It is a
        // sentinel key, not a real city code.
        xcddTabBeans.add(new TabBean("all", "全部"));
        for (DictionaryBean bean : list) {
            xcddTabBeans
                    .add(new TabBean(bean.zcdCityCode, bean.zcdCityName));
        }
        xcddTab.setTab(xcddTabBeans, new TabFirstSelect() {

            @Override
            public void setFirstSelectedPath(String path) {

            }
        }, new TabSelected() {

            @Override
            public void setSelectedPath(String path) {
                // Choosing "all" drops the city filter from the query; any other tab replaces it.
                // Either way the comparison is re-fetched, which in turn refreshes the ranking.
                if (path.equals("all")) {
                    requestMap.remove("zcdCityCode");
                } else {
                    requestMap.put("zcdCityCode", path);
                }
                getFxData();
            }
        });
        // Loads the comparison once, right after the tabs are built, using the query as it stands
        // at that moment.
        getFxData();
    }

    @Override
    protected void initView() {
        SwipeBackHelper.getCurrentPage(context).setSwipeBackEnable(false);
        setTitleStr("采购" + getMenuBean().name);
        requestMap = new HashMap<>();
        // Defaults: type "0" with the current year, so the first load is the month-by-month chart
        // for this year.
        requestMap.put("type", "0");
        requestMap.put("year", DateUtils.getCurrentTime(DateUtils.YEAR_TYPE));
        rhb = findViewById(R.id.hbfx_cg_rhb);
        rhb.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View view) {
                // Switches to type "1" but keeps the stored year, then reloads.
                requestMap.put("type", "1");
                getFxData();
            }
        });
        yhb = findViewById(R.id.hbfx_cg_yhb);
        yhb.setText(DateUtils.getCurrentTime(DateUtils.YEAR_TYPE_));
        yhb.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View view) {
                // The type is set to "0" at once, but a request is only sent when the picker
                // returns a year. The picker opens on the label's current text.
                requestMap.put("type", "0");
                DateUtils.datePicker(context, "时间检索",
                        yhb.getText().toString().trim(), DateUtils.YEAR_TYPE,
                        DateUtils.YEAR_TYPE_, Type.YEAR, new DateCallBack() {

                            @Override
                            public void getTime(String time) {
                                requestMap.put("year", time);
                                getFxData();
                            }
                        });
            }
        });
        xcddTab = findViewById(R.id.hbfx_cg_tap);
        xcddTabBeans = new ArrayList<>();
        hbChart = findViewById(R.id.hbfx_cg_chart);
        LineChartUtils.setLineChart(hbChart);
        // Overrides the label rotation that the shared chart setup above may have applied.
        hbChart.getXAxis().setLabelRotationAngle(0);

        pmMap = new HashMap<>();
        // The ranking starts at the current month; the label below shows the same month in the
        // display format.
        pmMap.put("time", DateUtils.getCurrentTime(DateUtils.MONTH_TYPE));
        pmMap.put("isgd", "1");
        time = findViewById(R.id.hbfx_cg_time);
        time.setText(DateUtils.getCurrentTime(DateUtils.MONTH_TYPE_));
        time.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View view) {
                DateUtils.datePicker(context, "时间检索", time.getText().toString()
                        .trim(), DateUtils.MONTH_TYPE, DateUtils.MONTH_TYPE_,
                        Type.YEAR_MONTH, new DateCallBack() {

                            @Override
                            public void getTime(String time) {
                                pmMap.put("time", time);
                                getPmData();
                            }
                        });
            }
        });
        ysList = findViewById(R.id.hbfx_cg_list);
        ysNoData = findViewById(R.id.hbfx_cg_nodata);
        pmList = findViewById(R.id.hbfx_cg_pmlist);
        pmNoData = findViewById(R.id.hbfx_cg_pmnodata);
        findViewById(R.id.hbfx_cg_more).setOnClickListener(
                new NoFastClickListener() {
                    @Override
                    protected void onNoFastClick(View view) {
                        Intent intent = new Intent(context,
                                CgHuanBiPaiMing.class);
                        // Hands the live pmMap to the ranking screen, so it uses the month
                        // currently chosen here.
                        intent.putExtra("bean", pmMap);
                        startActivity(intent);
                    }
                });
    }

    @Override
    protected void request() {
        // Only the dictionary request starts here. The comparison and ranking requests follow from
        // its success path.
        getXcdd();
    }

    private void getXcdd() {
        get(0, AppConst.GETHTZCDGROUP);
    }

    private void getFxData() {
        get(1, AppConst.GETAPPYSGLHBFX, requestMap);
    }

    private void getPmData() {
        get(2, AppConst.GETAPPYSGLYSQYPM, pmMap);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The chart is released after super.onDestroy().
        LineChartUtils.destroyChart(hbChart);
    }
}
