/*
 * Shows a month-by-month, year-on-year comparison of in-plant transport tonnage as a grouped bar
 * chart and a monthly list, filtered by year and vehicle type. Loading starts in request(), which
 * fetches the vehicle-type dictionary with request code 0. That response builds the tabs and then
 * sends the first chart request with code 1. requestMap is the filter state they share: the date
 * picker writes "time", tab selection writes or removes "cllx", and each change re-sends the chart
 * request with the whole map. onSuccess routes each response by its request code, and a chart
 * response redraws the chart and refreshes the list.
 */
package com.example.ylInside.yunshu.qiyunyewu.tongbifenxi;

import android.view.View;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.utils.date.DateCallBack;
import com.example.ylInside.utils.date.DateUtils;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.utlis.ChartUtils;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.utlis.MpChartBean;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.utlis.MpChartList;
import com.example.ylInside.yunshu.qiyunyewu.tongbifenxi.adapter.ChangNeiTongBiFenXiAdapter;
import com.example.ylInside.yunshu.qiyunyewu.tongbifenxi.utils.CNTongBiUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.jzxiang.pickerview.data.Type;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.bean.TabBean;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.dics.DictionaryBean;
import com.dorverix.lyklibrary.util.dics.DictionaryListBean;
import com.dorverix.lyklibrary.view.MyListView;
import com.dorverix.lyklibrary.view.MyTextView;
import com.dorverix.lyklibrary.view.tablayout.HScrollTabLayout;
import com.dorverix.lyklibrary.view.tablayout.TabFirstSelect;
import com.dorverix.lyklibrary.view.tablayout.TabSelected;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CNTongBiFenXiActivity extends BaseHttpActivity {

    private ChangNeiTongBiFenXiAdapter adapter;
    private TextView time;
    private HScrollTabLayout tbTab;
    private ArrayList<TabBean> tbTabBeans;
    private BarChart tbChart;
    private MyTextView tbLast;
    private MyTextView tbCurr;
    private MyListView tbList;
    /**
     * Filter sent with every chart request: "time" is set in initView and overwritten by the
     * picker, and "cllx" is present only while a specific vehicle type is selected.
     */
    private HashMap<String, Object> requestMap;

    @Override
    protected int getContentView() {
        return R.layout.activity_cn_tongbifenxi;
    }

    @Override
    protected void onSuccess(int requestCode, String json) {
        if (requestCode == 0) {
            try {
                // A parse failure or an unsuccessful result is printed or ignored, so the tabs
                // stay as they were and no chart request is sent from here.
                DictionaryListBean list = FastJsonUtils.getList(json, DictionaryListBean.class);
                if (list.isSuccess()) {
                    setXcddTab(list.res);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (requestCode == 1) {
            try {
                MpChartList list = FastJsonUtils.getList(json, MpChartList.class);
                if (list.isSuccess()) {
                    setData(list);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*设置车辆类型tab*/
    private void setXcddTab(List<DictionaryBean> data) {
        // Cleared first so a repeated dictionary response rebuilds the tabs instead of appending
        // duplicates.
        tbTabBeans.clear();
        // "all" is a sentinel path: selecting it removes "cllx" from the filter rather than
        // sending it as a value.
        tbTabBeans.add(new TabBean("all", "全部"));
        for (DictionaryBean bean : data) {
            tbTabBeans.add(new TabBean(bean.code, bean.text));
        }
        tbTab.setTab(tbTabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String path) {
            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String path) {
                if (path.equals("all")) {
                    requestMap.remove("cllx");
                } else {
                    requestMap.put("cllx", path);
                }
                getFxData();
            }
        });

        // The first chart request is sent only after the tabs exist, so if the dictionary request
        // fails, no chart data loads until the user picks a year.
        getFxData();
    }

    /*设置数据*/
    private void setData(MpChartList list) {
        // Converts the requested year from YEAR_TYPE to YEAR_TYPE_ display form. The result
        // becomes the heading, the previous-year column label and the legend label of the
        // previous-year bars.
        String yearTime_ = DateUtils.getFormatTime(String.valueOf(requestMap.get("time")), DateUtils.YEAR_TYPE, DateUtils.YEAR_TYPE_);
        time.setText(yearTime_);
        tbLast.setText(yearTime_);
        // The cast needs list.res to be an ArrayList at runtime.
        CNTongBiUtils.showTongBi(context, yearTime_, tbChart, (ArrayList<MpChartBean>) list.res);
        ArrayList<MpChartBean> yunLiangData = CNTongBiUtils.getYunLiangData(list.res);
        // The adapter is created on the first chart response and reused afterwards, so the list
        // keeps its adapter across filter changes.
        if (adapter == null) {
            adapter = new ChangNeiTongBiFenXiAdapter(context, yunLiangData);
            tbList.setAdapter(adapter);
        } else {
            adapter.replaceAll(yunLiangData);
        }
    }

    @Override
    protected void request() {
        getCllx();
    }

    /*获取车辆类型数据*/
    private void getCllx() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", "cnclx");
        // Asks the dictionary service for the "cnclx" entries at the top level (parentId "0"),
        // which become the vehicle-type tabs.
        map.put("parentId", "0");
        get(0, AppConst.GETSCJHSECDIC, map);
    }

    /*获取图表数据*/
    private void getFxData() {
        get(1, AppConst.XSJZJJLBDGETAPPCNTBFX, requestMap);
    }

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        requestMap = new HashMap<>();
        // The default filter year is the year before the current one, in YEAR_TYPE format.
        requestMap.put("time", DateUtils.getLastYear(DateUtils.getCurrentTime(DateUtils.YEAR_TYPE), DateUtils.YEAR_TYPE));

        time = ((TextView) findViewById(R.id.tbfx_cn_time));
        time.setText(DateUtils.getLastYear(DateUtils.getCurrentTime(DateUtils.YEAR_TYPE_), DateUtils.YEAR_TYPE_) + "年");
        time.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // The picker opens on the current label text. The chosen year goes into requestMap
                // and triggers a new chart request, and the labels change only when setData
                // handles the response.
                DateUtils.datePicker(context, "时间检索", time.getText().toString().trim(), DateUtils.YEAR_TYPE, DateUtils.YEAR_TYPE_, Type.YEAR, new DateCallBack() {
                    @Override
                    public void getTime(String time) {
                        requestMap.put("time", time);
                        getFxData();
                    }
                });
            }
        });

        tbTab = ((HScrollTabLayout) findViewById(R.id.tbfx_cn_tap));
        tbTabBeans = new ArrayList<>();
        tbChart = ((BarChart) findViewById(R.id.tbfx_cn_chart));
        ChartUtils.setBarChart(tbChart);
        tbLast = ((MyTextView) findViewById(R.id.tbfx_cn_last));
        tbLast.setText(DateUtils.getLastYear(DateUtils.getCurrentTime(DateUtils.YEAR_TYPE_), DateUtils.YEAR_TYPE_) + "年");
        tbCurr = ((MyTextView) findViewById(R.id.tbfx_cn_curr));
        // Current-year column label, matching the legend of the current-year bars.
        tbCurr.setText(DateUtils.getCurrentTime(DateUtils.YEAR_TYPE_));
        tbList = ((MyListView) findViewById(R.id.tbfx_cn_list));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Chart resources are released through ChartUtils after the base class has finished its
        // own teardown.
        ChartUtils.destroyChart(tbChart);
    }
}
