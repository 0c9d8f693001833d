/*
 * Drives an in-plant period-comparison screen made of a vehicle-type tab row, a line chart and a
 * list. The vehicle-type dictionary is fetched first (request code 0), and building the tabs from
 * it triggers the first analysis fetch (request code 1). Every analysis fetch sends the shared
 * requestMap, which holds type, year and an optional cllx filter. Tab taps, the daily label and
 * the year picker each change that map and then fetch again. onSuccess routes each response by its
 * code, and setQtData redraws the chart and list in monthly or daily mode.
 */
package com.example.ylInside.yunshu.qiyunyewu.huanbifenxi;

import android.view.View;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.utils.date.DateCallBack;
import com.example.ylInside.utils.date.DateUtils;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.utlis.LineChartUtils;
import com.example.ylInside.yunshu.qiyunyewu.huanbifenxi.adapter.ChangNeiHuanBiAdapter;
import com.example.ylInside.yunshu.qiyunyewu.huanbifenxi.utils.CNHuanBiUtils;
import com.example.ylInside.yunshu.xiaoshouyewu.huanbifenxi.bean.SellHuanBiBean;
import com.example.ylInside.yunshu.xiaoshouyewu.huanbifenxi.bean.SellHuanBiSecBean;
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
 * @Description: 厂内环比
 **/
public class CNHuanBiFenXiActivity extends BaseHttpActivity {

    private HScrollTabLayout cllxTab;
    private ArrayList<TabBean> cllxTabBeans;
    private LineChart hbChart;
    private MyListView ysList;
    private TextView yhb, rhb;
    /**
     * Shared filter state sent with every analysis request: "type" is "0" for monthly or "1" for
     * daily, "year" is the selected year, and "cllx" is present only when a specific vehicle-type
     * tab is selected. Because the map is reused, each change carries over to all later requests.
     */
    private HashMap<String, Object> requestMap;
    private ArrayList<SellHuanBiSecBean> ysData = new ArrayList<>();
    private ChangNeiHuanBiAdapter ysAdapter;

    @Override
    protected void onSuccess(int requestCode, String result) {
        // Parse or rendering errors are printed and swallowed, so a bad response leaves the
        // previous tabs, chart and list as they were.
        try {
            if (requestCode == 0) {
                DictionaryListBean dictionaryListBean = FastJsonUtils.getList(result, DictionaryListBean.class);
                if (dictionaryListBean.isSuccess()) {
                    setQtTab(dictionaryListBean.res);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (requestCode == 1) {
                SellHuanBiBean sellHuanBiBean = FastJsonUtils.getDataBean(result, SellHuanBiBean.class);
                if (sellHuanBiBean.isSuccess()) {
                    setQtData(sellHuanBiBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setQtData(SellHuanBiBean sellHuanBiBean) {
        // The mode is read when the response arrives, not when it was requested. If the type was
        // changed while a request was in flight, the data is rendered under the current type.
        String type = (String) requestMap.get("type");
        if (type.equals("0")) {
            //月度趋势
            yhb.setTextColor(getResources().getColor(R.color.blue_color));
            // Re-renders the stored year from the YEAR_TYPE pattern into the YEAR_TYPE_ display
            // pattern, so the label matches what the picker returned.
            yhb.setText(DateUtils.getFormatTime(String.valueOf(requestMap.get("year")), DateUtils.YEAR_TYPE, DateUtils.YEAR_TYPE_));
            rhb.setTextColor(getResources().getColor(R.color.gray_color));

            CNHuanBiUtils.setMothChartData(context, hbChart, String.valueOf(requestMap.get("year")), sellHuanBiBean.zxts);
            ysData = CNHuanBiUtils.getMothData(sellHuanBiBean.xqs, String.valueOf(requestMap.get("year")));
        } else if (type.equals("1")) {
            //日度趋势
            yhb.setTextColor(getResources().getColor(R.color.gray_color));
            rhb.setTextColor(getResources().getColor(R.color.blue_color));

            CNHuanBiUtils.setDayChartData(context, hbChart, sellHuanBiBean.zxts);
            ysData = CNHuanBiUtils.getDayData(sellHuanBiBean.xqs);
        }

        // The adapter is created on the first analysis response only; later responses hand their
        // freshly built list to replaceAll.
        if(ysAdapter==null){
            ysAdapter=new ChangNeiHuanBiAdapter(context, ysData);
            ysList.setAdapter(ysAdapter);
        }else{
            ysAdapter.replaceAll(ysData);
        }
    }

    //设置车辆类型标签
    private void setQtTab(List<DictionaryBean> res) {
        // Clearing first keeps a repeated dictionary response from duplicating tabs. The synthetic
        // "all" tab is placed first and clears the cllx filter when selected.
        cllxTabBeans.clear();
        cllxTabBeans.add(new TabBean("all", "全部"));
        for (DictionaryBean dictionaryBean : res) {
            cllxTabBeans.add(new TabBean(dictionaryBean.code, dictionaryBean.text));
        }
        cllxTab.setTab(cllxTabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String firstPath) {

            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String selectedPath) {
                if (selectedPath.equals("all")) {
                    requestMap.remove("cllx");
                } else {
                    requestMap.put("cllx", selectedPath);
                }
                getFxData();
            }
        });
        // This is the first analysis request; it is not sent from request() but only after the
        // dictionary response has been turned into tabs.
        getFxData();

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_cn_huanbifenxi;
    }

    @Override
    protected void request() {
        getCllx();
    }

    //获取车辆类型
    private void getCllx() {
        // A local map, separate from the field of the same name, so the dictionary query never
        // touches the analysis filters.
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("code", "cnclx");
        requestMap.put("parentId", "0");
        get(0, AppConst.GETSCJHSECDIC, requestMap);
    }

    //获取分析数据
    private void getFxData() {
        get(1, AppConst.XSJZJJLBDGETAPPCNHBFX, requestMap);
    }

    @Override
    protected void initView() {
        SwipeBackHelper.getCurrentPage(context).setSwipeBackEnable(false);
        setTitleStr(getMenuBean().name);
        requestMap = new HashMap<>();
        requestMap.put("type", "0");
        requestMap.put("year", DateUtils.getCurrentTime(DateUtils.YEAR_TYPE));
        rhb = findViewById(R.id.hbfx_cn_rhb);
        rhb.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // Only the mode changes; the previously chosen year stays in the map and is sent
                // along.
                requestMap.put("type", "1");
                getFxData();
            }
        });
        yhb = findViewById(R.id.hbfx_cn_yhb);
        yhb.setText(DateUtils.getCurrentTime(DateUtils.YEAR_TYPE_));
        yhb.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // The type becomes monthly immediately, but a fetch happens only when a date is
                // picked. If the picker is dismissed, the next fetch from any trigger uses monthly
                // mode anyway.
                requestMap.put("type", "0");
                DateUtils.datePicker(context, "时间检索", yhb.getText().toString().trim(), DateUtils.YEAR_TYPE, DateUtils.YEAR_TYPE_, Type.YEAR, new DateCallBack() {
                    @Override
                    public void getTime(String date) {
                        requestMap.put("year", date);
                        getFxData();
                    }
                });
            }
        });
        cllxTab = findViewById(R.id.hbfx_cn_tap);
        cllxTabBeans = new ArrayList<>();
        hbChart = findViewById(R.id.hbfx_cn_chart);
        LineChartUtils.setLineChart(hbChart);
        // Set after setLineChart so it takes precedence over any label rotation configured there.
        hbChart.getXAxis().setLabelRotationAngle(0);
        ysList = findViewById(R.id.hbfx_cn_list);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The chart is released after the base class has finished its own teardown.
        LineChartUtils.destroyChart(hbChart);
    }
}
