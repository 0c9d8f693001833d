/*
 * Shows year-based comparison figures in two sections. Each section has a line chart, a monthly
 * list and a no-data view: one section is filtered by a fixed set of product types, the other by
 * goods names loaded from the server. All requests share requestMap, which holds "ishb" fixed at
 * "1", "year", and optionally "hwlx" and "hwmc" set by the two tab bars. request() sends request 0
 * to fetch goods names; its response builds the second tab bar, which then sends request 1, whose
 * response fills both sections and the year label. Picking a year or a tab updates requestMap and
 * sends request 1 again.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.huanbifenxi;

import android.view.View;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.sellPlant.chanpinxiaoshou.huanbifenxi.adapter.HuanBiFenXiMonthAdapter;
import com.example.ylInside.sellPlant.chanpinxiaoshou.huanbifenxi.bean.HuanBiFenXiBean;
import com.example.ylInside.sellPlant.chanpinxiaoshou.huanbifenxi.utils.HuanBiFenXiUtil;
import com.example.ylInside.sellPlant.hetongguanli.hetongguanli.chengpinhetong.bean.HtHwSecBean;
import com.example.ylInside.sellPlant.hetongguanli.hetongguanli.kehuzhanbi.bean.KeHuFenXiBean;
import com.example.ylInside.sellPlant.hetongguanli.hetongguanli.kehuzhanbi.bean.KeHuHuoWuBean;
import com.example.ylInside.utils.date.DateCallBack;
import com.example.ylInside.utils.date.DateUtils;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.utlis.LineChartUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.jzxiang.pickerview.data.Type;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.bean.TabBean;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.MyListView;
import com.dorverix.lyklibrary.view.tablayout.HScrollTabLayout;
import com.dorverix.lyklibrary.view.tablayout.TabFirstSelect;
import com.dorverix.lyklibrary.view.tablayout.TabSelected;

import java.util.ArrayList;
import java.util.HashMap;
import com.example.ylInside.utils.cyhwUtils.CyhwUtils;

public class HuanBiFenXiActivity extends BaseHttpActivity {
    /**
     * Shared query parameters for both requests, so a filter set by one tab bar stays in force
     * when the other tab bar or the year changes.
     */
    private HashMap<String, Object> requestMap;
    private LineChart cpChart, qtChart;
    private TextView chooseYear;
    private HuanBiFenXiMonthAdapter cpAdapter, qtAdapter;
    private MyListView cpList, qtList;
    private View cpNoData, qtNoData;
    private HScrollTabLayout qtTab;
    private ArrayList<TabBean> qtTabBeans;

    @Override
    protected int getContentView() {
        return R.layout.activity_huanbifenxi;
    }

    @Override
    protected void onSuccess(int requestCode, String response) {
        // Request 0 returns the goods names used to build the second tab bar.
        if (requestCode == 0) {//品种tab
            try {
                KeHuFenXiBean bean = FastJsonUtils.getDataBean(response, KeHuFenXiBean.class);
                if (bean.isSuccess()) {
                    //货物类型tab
                    setQtTab(bean.hwmcs != null ? bean.hwmcs : new ArrayList<KeHuHuoWuBean>());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Request 1 carries the data for both sections.
        if (requestCode == 1) {
            try {
                HuanBiFenXiBean bean = FastJsonUtils.getDataBean(response, HuanBiFenXiBean.class);
                if (bean.isSuccess()) {
                    // The label is set from requestMap's year, which was sent with this request,
                    // rather than from the picker text.
                    chooseYear.setText(DateUtils.getFormatTime(requestMap.get("year") + "", DateUtils.YEAR_TYPE, DateUtils.YEAR_TYPE_));
                    setCpData(bean);
                    setQtData(bean);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setQtData(HuanBiFenXiBean bean) {
        // The chart gets the raw series, while getMothData turns the detail data into monthly rows
        // for the requested year.
        HuanBiFenXiUtil.setLineChartData(context, qtChart, requestMap.get("year") + "", bean.qtxs);

        ArrayList<HtHwSecBean> datas = HuanBiFenXiUtil.getMothData(bean.qtxsxq, requestMap.get("year") + "");

        // A null or empty result shows the no-data view, and the list is still updated below with
        // the same value.
        if (datas == null || datas.size() == 0) {
            qtNoData.setVisibility(View.VISIBLE);

        } else {
            qtNoData.setVisibility(View.GONE);
        }

        // The adapter is created on the first response and refilled with replaceAll on later ones,
        // so the list keeps its adapter.
        if (qtAdapter == null) {
            qtAdapter = new HuanBiFenXiMonthAdapter(context, datas);
            qtList.setAdapter(qtAdapter);
        } else {
            qtAdapter.replaceAll(datas);
        }
    }

    /**
     * Fills the product-type section the same way setQtData fills the goods section, using the
     * cpxs and cpxsxq fields.
     */
    private void setCpData(HuanBiFenXiBean bean) {
        HuanBiFenXiUtil.setLineChartData(context, cpChart, requestMap.get("year") + "", bean.cpxs);

        ArrayList<HtHwSecBean> datas = HuanBiFenXiUtil.getMothData(bean.cpxsxq, requestMap.get("year") + "");
        if (datas == null || datas.size() == 0) {
            cpNoData.setVisibility(View.VISIBLE);

        } else {
            cpNoData.setVisibility(View.GONE);
        }

        if (cpAdapter == null) {
            cpAdapter = new HuanBiFenXiMonthAdapter(context, datas);
            cpList.setAdapter(cpAdapter);
        } else {
            cpAdapter.replaceAll(datas);
        }

    }

    private void setQtTab(ArrayList<KeHuHuoWuBean> datas) {
        // Clears the old tabs before rebuilding, so each response from request 0 replaces the tab
        // set instead of adding to it.
        qtTabBeans.clear();
        // The rebuilt tabs start on "all", so an old goods filter is dropped with them.
        requestMap.remove("hwmc");
        // "all" is the first tab and has no filter key: picking it removes "hwmc" from the map.
        qtTabBeans.add(new TabBean("all", "全部"));
        for (KeHuHuoWuBean bean : datas) {
            qtTabBeans.add(new TabBean(bean.hwmc, bean.hwmcm));
        }

        qtTab.setTab(qtTabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String path) {

            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String path) {
                // Each goods tab's path is its hwmc value, which is put into the map directly as
                // the filter.
                if (path.equals("all")) {
                    requestMap.remove("hwmc");
                } else {
                    requestMap.put("hwmc", path);
                }

                getFxData();
            }
        });

        // Sends the first analysis request once the goods tabs exist, so the initial data arrives
        // after request 0 succeeds.
        getFxData();
    }

    @Override
    protected void request() {
        getData();

    }

    private void getData() {
        get(0, AppConst.GETKHZBCPHTHWLX, requestMap);
    }

    private void getFxData() {
        get(1, AppConst.GETAPPCPXSXLHB, requestMap);
    }

    @Override
    protected void initView() {
        SwipeBackHelper.getCurrentPage(context).setSwipeBackEnable(false);
        setTitleStr(getMenuBean().name);
        requestMap = new HashMap<>();
        // Both the fixed flag and the current year are in the map before any request is sent.
        requestMap.put("ishb", "1");
        requestMap.put("year", DateUtils.getCurrentTime(DateUtils.YEAR_TYPE));

        //产品
        initCp();
        initQt();


        //时间过滤
        chooseYear = getRightView(DateUtils.getCurrentTime(DateUtils.YEAR_TYPE_), new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                DateUtils.datePicker(HuanBiFenXiActivity.this.context, "时间检索", chooseYear.getText().toString().trim(), DateUtils.YEAR_TYPE, DateUtils.YEAR_TYPE_, Type.YEAR, new DateCallBack() {
                    @Override
                    public void getTime(String yearTime) {
                        // Only the analysis is reloaded; the goods tabs are not fetched again for
                        // the new year.
                        requestMap.put("year", yearTime);
                        getFxData();
                    }
                });
            }
        });
    }

    private void initQt() {

        qtTab = findViewById(R.id.hbfx_qt_tap);
        qtTabBeans = new ArrayList<>();

        qtChart = findViewById(R.id.hbfx_qt_chart);
        // The chart is configured here, before any data is set on it in setQtData.
        LineChartUtils.setLineChart(qtChart);
        qtList = findViewById(R.id.hbfx_qt_list);
        qtNoData = findViewById(R.id.hbfx_qt_nodata);
    }


    private void initCp() {
//        产品
        HScrollTabLayout cpTab = findViewById(R.id.hbfx_cp_tap);

        ArrayList<TabBean> cpTabList = new ArrayList<>();
        // "all" removes the "hwlx" filter, and each other tab's path, taken from CyhwUtils
        // constants, is sent as "hwlx".
        cpTabList.add(new TabBean("all", "全部"));
        cpTabList.add(new TabBean(CyhwUtils.XS_ZD, "中带"));
        cpTabList.add(new TabBean(CyhwUtils.XS_1580, "中宽带"));
        cpTabList.add(new TabBean(CyhwUtils.XS_DX, "宽带镀锌"));
        cpTabList.add(new TabBean(CyhwUtils.XS_ZDDX, "中带镀锌"));
        cpTabList.add(new TabBean(CyhwUtils.XS_LZ, "冷轧"));
        cpTab.setTab(cpTabList, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String path) {

            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String path) {

                if (path.equals("all")) {
                    requestMap.remove("hwlx");
                } else {
                    requestMap.put("hwlx", path);
                }

                getFxData();
            }
        });

        cpChart = findViewById(R.id.hbfx_cp_chart);

        LineChartUtils.setLineChart(cpChart);

        cpList = findViewById(R.id.hbfx_cp_list);
        cpNoData = findViewById(R.id.hbfx_cp_nodata);
    }

    @Override
    protected void onDestroy() {
        // Both charts are released when the screen is destroyed.
        super.onDestroy();

        LineChartUtils.destroyChart(cpChart);
        LineChartUtils.destroyChart(qtChart);
    }
}
