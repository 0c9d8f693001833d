/*
 * Monthly fragment with two sections, product contracts (cp) and other contracts (qt). Each
 * section has a month label, a total-sales text, a bar chart, a ranking list and an empty-data
 * view. request() starts the chain: getData (code 0) loads goods names, setQtTab rebuilds the qt
 * tabs and then calls getFxData (code 1), and that one response fills both sections. Both requests
 * send the shared requestMap, and toContent forwards the same map to the detail screen. The
 * fragment is registered on EventBus in initView and unregistered in onDestroy, and a
 * TabFirstEvent restarts the chain.
 */
package com.example.ylInside.sellPlant.hetongguanli.hetongguanli.kehuzhanbi;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.sellPlant.hetongguanli.hetongguanli.kehuzhanbi.adapter.KeHuPaiMingAdapter;
import com.example.ylInside.sellPlant.hetongguanli.hetongguanli.kehuzhanbi.bean.KeHuFenXiBean;
import com.example.ylInside.sellPlant.hetongguanli.hetongguanli.kehuzhanbi.bean.KeHuHuoWuBean;
import com.example.ylInside.sellPlant.hetongguanli.hetongguanli.kehuzhanbi.utils.KeHuFenXiUtils;
import com.example.ylInside.utils.date.DateCallBack;
import com.example.ylInside.utils.date.DateUtils;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.utlis.ChartUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.jzxiang.pickerview.data.Type;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.bean.TabBean;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.MyListView;
import com.dorverix.lyklibrary.view.tablayout.HScrollTabLayout;
import com.dorverix.lyklibrary.view.tablayout.TabFirstSelect;
import com.dorverix.lyklibrary.view.tablayout.TabSelected;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import com.example.ylInside.utils.cyhwUtils.CyhwUtils;

/*
 * 客户分析月
 */
public class KeHuFenXiMonth extends BaseHttpFragment {


    /**
     * Shared query map: "time" is the qt month, "cptime" the cp month, "hwlx" the cp tab code and
     * "hwmc" the qt tab code; every request sends all of them.
     */
    private HashMap<String, Object> requestMap;

    private TextView cpTime;
    private TextView cpXszl;
    private BarChart cpChart;
    private KeHuPaiMingAdapter cpAdapter;
    private MyListView cpList;
    private View cpNoData;

    private TextView qtTime;
    private HScrollTabLayout qtTab;
    private TextView qtXszl;
    private BarChart qtChart;
    private KeHuPaiMingAdapter qtAdapter;
    private MyListView qtList;
    private View qtNoData;
    private ArrayList<TabBean> qtTabBeans;

    /**
     * Display-format month labels, kept apart from the request-format values in requestMap; they
     * are applied to the views only when a code 1 response arrives.
     */
    private HashMap<String, Object> timeMap;


    @Override
    protected int getContentView() {
        return R.layout.fragment_ke_hu_fen_xi_month;
    }

    @Override
    protected void onSuccess(int requestCode, String result) {

        // A null hwmcs becomes an empty list, so the qt tabs still get the leading "全部" entry. If
        // parsing throws, getFxData still runs with the current map; if isSuccess is false,
        // nothing further is requested.
        if (requestCode == 0) {
            try {
                KeHuFenXiBean dataBean = FastJsonUtils.getDataBean(result, KeHuFenXiBean.class);
                if (dataBean.isSuccess()) {
                    setQtTab(dataBean.hwmcs != null ? dataBean.hwmcs : new ArrayList<KeHuHuoWuBean>());
                }
            } catch (Exception e) {
                e.printStackTrace();
                getFxData();
            }
        }

        // One response fills both sections, so changing a filter in either section refreshes both.
        if (requestCode == 1) {

            try {
                KeHuFenXiBean dataBean = FastJsonUtils.getDataBean(result, KeHuFenXiBean.class);
                if (dataBean.isSuccess()) {
                    setCpData(dataBean);
                    setQtData(dataBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * The label is set from timeMap here rather than in the picker callback, so a newly chosen
     * month appears only after its data has loaded.
     */
    private void setQtData(KeHuFenXiBean bean) {
        qtXszl.setText("销售总量" + MathUtils.getQfwNum(bean.qthwzl) + "吨");
        qtTime.setText(LTextUtils.getText(timeMap.get("qtTime")));
        KeHuFenXiUtils.showCpChart(context, qtChart, bean.qtxlfx);

        if (bean.qthts == null || bean.qthts.size() == 0) {
            qtNoData.setVisibility(View.VISIBLE);
        } else {
            qtNoData.setVisibility(View.GONE);
        }

        // The adapter is created on the first response and reused afterwards through replaceAll,
        // so the list keeps a single adapter instance.
        if (qtAdapter == null) {

            qtAdapter = new KeHuPaiMingAdapter(context, bean.qthts);
            qtList.setAdapter(qtAdapter);

        } else {
            qtAdapter.replaceAll(bean.qthts);
        }
    }

    private void setCpData(KeHuFenXiBean bean) {
        cpXszl.setText("销售总量" + MathUtils.getQfwNum(bean.cphwzl) + "吨");
        cpTime.setText(LTextUtils.getText(timeMap.get("cpTime")));
        KeHuFenXiUtils.showCpChart(context, cpChart, bean.cpxlfx);
        if (bean.cphts == null || bean.cphts.size() == 0) {
            cpNoData.setVisibility(View.VISIBLE);
        } else {
            cpNoData.setVisibility(View.GONE);
        }

        if (cpAdapter == null) {
            cpAdapter = new KeHuPaiMingAdapter(context, bean.cphts);
            cpList.setAdapter(cpAdapter);

        } else {
            cpAdapter.replaceAll(bean.cphts);
        }
    }


    /*
     *货物名称种类
     */
    private void setQtTab(ArrayList<KeHuHuoWuBean> beans) {
        // The tabs are rebuilt from scratch on every successful type response, always with "all"
        // first followed by one tab per goods entry.
        qtTabBeans.clear();
        qtTabBeans.add(new TabBean("all", "全部"));
        for (KeHuHuoWuBean bean : beans) {
            qtTabBeans.add(new TabBean(bean.hwmc, bean.hwmcm));
        }


        // The first-select callback only records hwmc without fetching, leaving the request to the
        // call at the end of this method; later selections record hwmc and refetch.
        qtTab.setTab(qtTabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String where) {
                requestMap.put("hwmc", where);
            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String where) {
                requestMap.put("hwmc", where);
                getFxData();
            }
        });

        getFxData();
    }

    /**
     * The base class's entry point for loading; it starts with the goods-type request, not the
     * analysis, because the analysis follows once the tabs exist.
     */
    @Override
    protected void request() {
        getData();

    }

    /*
     *类型
     */
    private void getData() {
        get(0, AppConst.GETKHZBCPHTHWLX, requestMap);
    }


    /*
     *货物分析
     */
    private void getFxData() {
        get(1, AppConst.GETKHZBCPHT, requestMap);
    }


    /**
     * greenrobot EventBus delivers events on the main thread to methods with this name; it reloads
     * the tabs and then the data.
     */
    public void onEventMainThread(TabFirstEvent event) {
        getData();
    }

    @Override
    protected void initView(View chidlView) {

        // Registration here is balanced by the unregister in onDestroy.
        EventBus.getDefault().register(this);
        requestMap = new HashMap<>();
        // Both month keys start at the current month in MONTH_TYPE format, and timeMap holds the
        // same month in MONTH_TYPE_ format for the labels.
        requestMap.put("time", DateUtils.getCurrentTime(DateUtils.MONTH_TYPE));
        requestMap.put("cptime", DateUtils.getCurrentTime(DateUtils.MONTH_TYPE));

        timeMap = new HashMap<>();
        timeMap.put("cpTime", DateUtils.getCurrentTime(DateUtils.MONTH_TYPE_));
        timeMap.put("qtTime", DateUtils.getCurrentTime(DateUtils.MONTH_TYPE_));

        initCp(chidlView);
        initQt(chidlView);

    }


    /*
     *初始化其他合同
     */
    private void initQt(View chidlView) {
        qtTime = chidlView.findViewById(R.id.khfx_qt_time);
        qtTime.setText(LTextUtils.getText(timeMap.get("qtTime")));
        qtTime.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // A qt month change calls getData rather than getFxData, so the goods tabs for
                // that month are reloaded first, and setQtTab then fetches the analysis.
                DateUtils.datePicker(context,
                        "其他合同",
                        qtTime.getText().toString().trim(),
                        DateUtils.MONTH_TYPE,
                        DateUtils.MONTH_TYPE_,
                        Type.YEAR_MONTH,
                        new DateCallBack() {
                            @Override
                            public void getTime(String data) {
                                requestMap.put("time", data);
                                timeMap.put("qtTime", DateUtils.getFormatTime(data, DateUtils.MONTH_TYPE, DateUtils.MONTH_TYPE_));
                                getData();
                            }
                        });
            }
        });

        // qtTabBeans is created once here and cleared and refilled by setQtTab on each type
        // response.
        qtTab = chidlView.findViewById(R.id.khfx_qt_tap);
        qtTabBeans = new ArrayList<>();


        qtXszl = chidlView.findViewById(R.id.khfx_qt_xszl);

        qtChart = chidlView.findViewById(R.id.khfx_qt_chart);
        // The chart is configured once here; its data is supplied later by
        // KeHuFenXiUtils.showCpChart on each response.
        ChartUtils.setBarChart(qtChart);

        qtList = chidlView.findViewById(R.id.khfx_qt_list);

        qtNoData = chidlView.findViewById(R.id.khfx_qt_nodata);


        // Opens the detail screen with type "qita" and the current filters.
        chidlView.findViewById(R.id.khfx_qt_more).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                toContent("qita");
            }
        });
    }


    /*
     *初始化成品合同
     */
    private void initCp(View chidlView) {

        cpTime = chidlView.findViewById(R.id.khfx_cp_time);
        cpTime.setText(LTextUtils.getText(timeMap.get("cpTime")));
        cpTime.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // The cp tabs are fixed, so a cp month change goes straight to getFxData instead
                // of reloading types.
                DateUtils.datePicker(context,
                        "成品合同",
                        cpTime.getText().toString().trim(),
                        DateUtils.MONTH_TYPE,
                        DateUtils.MONTH_TYPE_,
                        Type.YEAR_MONTH,
                        new DateCallBack() {
                            @Override
                            public void getTime(String time) {
                                requestMap.put("cptime", time);
                                timeMap.put("cpTime", DateUtils.getFormatTime(time, DateUtils.MONTH_TYPE, DateUtils.MONTH_TYPE_));
                                getFxData();
                            }
                        });
            }
        });
        // The cp tabs are fixed: "all" followed by five CyhwUtils codes. Each code is stored as
        // hwlx when its tab is picked.
        HScrollTabLayout cpTab = chidlView.findViewById(R.id.khfx_cp_tap);
        ArrayList<TabBean> tabBeans = new ArrayList<>();
        tabBeans.add(new TabBean("all", "全部"));
        tabBeans.add(new TabBean(CyhwUtils.XS_ZD, "中带"));
        tabBeans.add(new TabBean(CyhwUtils.XS_1580, "中宽带"));
        tabBeans.add(new TabBean(CyhwUtils.XS_DX, "宽带镀锌"));
        tabBeans.add(new TabBean(CyhwUtils.XS_ZDDX, "中带镀锌"));
        tabBeans.add(new TabBean(CyhwUtils.XS_LZ, "冷轧"));
        // Same pattern as the qt tabs: the first selection only stores hwlx, and later selections
        // store it and refetch.
        cpTab.setTab(tabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String where) {
                requestMap.put("hwlx", where);
            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String where) {
                requestMap.put("hwlx", where);
                getFxData();
            }
        });

        cpXszl = chidlView.findViewById(R.id.khfx_cp_xszl);

        cpChart = chidlView.findViewById(R.id.khfx_cp_chart);
        ChartUtils.setBarChart(cpChart);

        cpList = chidlView.findViewById(R.id.khfx_cp_list);

        cpNoData = chidlView.findViewById(R.id.khfx_cp_nodata);


        chidlView.findViewById(R.id.khfx_cp_more).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                toContent("chengpin");
            }
        });
    }

    /**
     * The HashMap is passed through the Serializable putExtra overload, so the detail screen
     * receives a copy of the current filters, and any change it makes does not come back here.
     */
    private void toContent(String type) {
        Intent intent = new Intent(context, KeHuPaiMingContent.class);
        intent.putExtra("bean", requestMap);
        intent.putExtra("type", type);
        startActivity(intent);
    }


    /**
     * Both charts are released and the EventBus registration from initView is removed when the
     * fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ChartUtils.destroyChart(cpChart);
        ChartUtils.destroyChart(qtChart);
        EventBus.getDefault().unregister(this);
    }


}
