/*
 * Shows a yearly customer analysis in two sections, cp and qt, each with a total-tonnage label, a
 * bar chart, a ranking list and a year picker. Both sections are filled from one tag 1 response.
 * The request parameters live in requestMap, which is shared by the cp tabs, the qt tabs and both
 * year pickers. The qt tabs are built from a tag 0 response, and once they are rebuilt setQtTab
 * asks for tag 1. Nothing loads until a TabSecondEvent arrives or a year is picked, because
 * request() is empty.
 */
package com.example.ylInside.sellPlant.hetongguanli.hetongguanli.kehuzhanbi;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.event.TabSecondEvent;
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

public class KeHuFenXiYear extends BaseHttpFragment {
    private TextView cpXszl;
    private TextView cpTime;
    private BarChart cpChart;
    private MyListView cpList;
    private View cpNoData;
    private KeHuPaiMingAdapter cpAdapter;

    private HScrollTabLayout qtTab;
    private ArrayList<TabBean> qtTabBeans;
    private TextView qtXszl;
    private TextView qtTime;
    private BarChart qtChart;
    private MyListView qtList;
    private View qtNoData;
    private KeHuPaiMingAdapter qtAdapter;

    /**
     * Shared request parameters: "time" is the qt year, "cptime" the cp year, "hwlx" the selected
     * cp tab path and "hwmc" the selected qt tab path. The same map is passed to the ranking
     * screen.
     */
    private HashMap<String, Object> requestMap;
    /**
     * Holds the display form of each year. The labels read it only at setup and when a tag 1
     * response arrives, so a newly picked year shows only after that response.
     */
    private HashMap<String, Object> timeMap;//cpTime,qtTime

    @Override
    protected void onSuccess(int tag, String result) {
        // Tag 0 returns the goods list used to build the qt tabs.
        if (tag == 0) {
            try {
                KeHuFenXiBean bean = FastJsonUtils.getDataBean(result, KeHuFenXiBean.class);
                if (bean.isSuccess()) {
                    // setQtTab iterates the list, so a response with a null hwmcs is given an
                    // empty list and still builds the "all" tab.
                    setQtTab(bean.hwmcs != null ? bean.hwmcs : new ArrayList<KeHuHuoWuBean>());
                }
            } catch (Exception e) {
                e.printStackTrace();
                // If tag 0 fails to parse, the qt tabs stay as they were, but the analysis is
                // still requested with whatever "hwmc" is already in requestMap.
                getFxData();
            }
        }
        // One tag 1 response carries both sections, so changing any single filter refreshes cp and
        // qt together.
        if (tag == 1) {
            try {
                KeHuFenXiBean bean = FastJsonUtils.getDataBean(result, KeHuFenXiBean.class);
                if (bean.isSuccess()) {
                    setCpData(bean);
                    setQtData(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setQtData(KeHuFenXiBean bean) {
        qtXszl.setText("销售总量" + MathUtils.getQfwNum(bean.qthwzl) + "吨");
        qtTime.setText(LTextUtils.getText(timeMap.get("qtTime")));

        KeHuFenXiUtils.showCpChart(context, qtChart, bean.qtxlfx);
        // The no-data view appears for a null or empty list, but the list is still handed to the
        // adapter below.
        if (bean.qthts==null||bean.qthts.size()==0){
            qtNoData.setVisibility(View.VISIBLE);
        }else {
            qtNoData.setVisibility(View.GONE);
        }

        // The adapter is created on the first response and has its contents swapped on later ones,
        // so the ListView keeps a single adapter.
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
        if (bean.cphts==null||bean.cphts.size()==0){
            cpNoData.setVisibility(View.VISIBLE);
        }else {
            cpNoData.setVisibility(View.GONE);
        }

        if (cpAdapter == null) {
            cpAdapter = new KeHuPaiMingAdapter(context, bean.cphts);
            cpList.setAdapter(cpAdapter);
        } else {
            cpAdapter.replaceAll(bean.cphts);
        }
    }

    private void setQtTab(ArrayList<KeHuHuoWuBean> cps) {
        qtTabBeans.clear();
        // "all" is always the first tab. KeHuPaiMingContent turns an "all" hwmc into "hwlxs" 999.
        qtTabBeans.add(new TabBean("all", "全部"));
        for (KeHuHuoWuBean bean : cps) {
            qtTabBeans.add(new TabBean(bean.hwmc, bean.hwmcm));
        }

        // The first-select callback only records the path; the one fetch for the rebuilt tabs
        // happens at the end of this method.
        qtTab.setTab(qtTabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String path) {
                requestMap.put("hwmc", path);
            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String path) {
                requestMap.put("hwmc", path);
                getFxData();
            }
        });

        // Runs after setTab, so requestMap already holds the first tab's "hwmc".
        getFxData();
    }

    /**
     * Tag 0 is requested only by TabSecondEvent or a qt year pick. On success it leads to tag 1
     * through setQtTab.
     */
    private void getData() {
        get(0, AppConst.GETKHZBCPHTHWLX, requestMap);
    }

    private void getFxData() {
        get(1, AppConst.GETKHZBCPHT, requestMap);
    }

    /**
     * Called when the year tab is selected in KeHuZhanBiActivity. Since request() does nothing,
     * this is how the fragment first loads its data.
     */
    public void onEventMainThread(TabSecondEvent event) {
        getData();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_ke_hu_fen_xi_month;
    }

    @Override
    protected void initView(View convertView) {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        requestMap = new HashMap<>();
        // Request years use YEAR_TYPE and display years use YEAR_TYPE_. The pickers convert a
        // chosen value with getFormatTime to keep both in step.
        requestMap.put("time", DateUtils.getCurrentTime(DateUtils.YEAR_TYPE));
        requestMap.put("cptime", DateUtils.getCurrentTime(DateUtils.YEAR_TYPE));

        timeMap = new HashMap<>();
        timeMap.put("cpTime", DateUtils.getCurrentTime(DateUtils.YEAR_TYPE_));
        timeMap.put("qtTime", DateUtils.getCurrentTime(DateUtils.YEAR_TYPE_));

        initCp(convertView);
        initQt(convertView);
    }

    private void initQt(View convertView) {
        qtTime = convertView.findViewById(R.id.khfx_qt_time);
        qtTime.setText(LTextUtils.getText(timeMap.get("qtTime")));

        qtTime.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                DateUtils.datePicker(context, "其他合同", qtTime.getText().toString().trim(), DateUtils.YEAR_TYPE, DateUtils.YEAR_TYPE_, Type.YEAR,
                        new DateCallBack() {
                            @Override
                            public void getTime(String time) {
                                // A new qt year fetches the goods list again (tag 0), which
                                // rebuilds the qt tabs and then requests tag 1.
                                requestMap.put("time", time);
                                timeMap.put("qtTime", DateUtils.getFormatTime(time, DateUtils.YEAR_TYPE, DateUtils.YEAR_TYPE_));
                                getData();
                            }
                        });
            }
        });

        qtTab = convertView.findViewById(R.id.khfx_qt_tap);
        qtTabBeans = new ArrayList<>();
        qtXszl = convertView.findViewById(R.id.khfx_qt_xszl);
        qtChart = convertView.findViewById(R.id.khfx_qt_chart);
        ChartUtils.setBarChart(qtChart);
        qtList = convertView.findViewById(R.id.khfx_qt_list);
        qtNoData = convertView.findViewById(R.id.khfx_qt_nodata);

        convertView.findViewById(R.id.khfx_qt_more).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                toContent("qita");
            }
        });
    }

    private void initCp(View convertView) {
        cpTime = convertView.findViewById(R.id.khfx_cp_time);
        cpTime.setText(LTextUtils.getText(timeMap.get("cpTime")));
        cpTime.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                DateUtils.datePicker(context, "成品合同", cpTime.getText().toString().trim(), DateUtils.YEAR_TYPE, DateUtils.YEAR_TYPE_, Type.YEAR,
                        new DateCallBack() {
                            @Override
                            public void getTime(String time) {
                                // A new cp year skips tag 0 and only requests tag 1, because the
                                // cp tabs are a fixed list.
                                requestMap.put("cptime", time);
                                timeMap.put("cpTime", DateUtils.getFormatTime(time, DateUtils.YEAR_TYPE, DateUtils.YEAR_TYPE_));
                                getFxData();
                            }
                        });
            }
        });

        HScrollTabLayout cpTab = convertView.findViewById(R.id.khfx_cp_tap);
        ArrayList<TabBean> cps = new ArrayList<>();
        // The cp tabs are a fixed list starting with "all". For the ranking screen, an "all" hwlx
        // becomes "hwlxs" 1.
        cps.add(new TabBean("all", "全部"));
        cps.add(new TabBean(CyhwUtils.XS_ZD, "中带"));
        cps.add(new TabBean(CyhwUtils.XS_1580, "中宽带"));
        cps.add(new TabBean(CyhwUtils.XS_DX, "宽带镀锌"));
        cps.add(new TabBean(CyhwUtils.XS_ZDDX, "中带镀锌"));
        cps.add(new TabBean(CyhwUtils.XS_LZ, "冷轧"));
        cpTab.setTab(cps, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String path) {
                // Records the default cp filter without fetching, since loading is left to
                // TabSecondEvent.
                requestMap.put("hwlx", path);
            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String path) {
                requestMap.put("hwlx", path);
                getFxData();
            }
        });

        cpXszl = convertView.findViewById(R.id.khfx_cp_xszl);
        cpChart = convertView.findViewById(R.id.khfx_cp_chart);
        ChartUtils.setBarChart(cpChart);
        cpList = convertView.findViewById(R.id.khfx_cp_list);
        cpNoData = convertView.findViewById(R.id.khfx_cp_nodata);
        convertView.findViewById(R.id.khfx_cp_more).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                toContent("chengpin");
            }
        });
    }

    /**
     * Left empty on purpose in effect: loading waits for TabSecondEvent or a picker.
     */
    @Override
    protected void request() {
    }

    /**
     * Sends the full requestMap plus a type of "chengpin" or "qita". KeHuPaiMingContent uses the
     * type to decide which keys to keep.
     */
    private void toContent(String type) {
        Intent intent = new Intent(context, KeHuPaiMingContent.class);
        intent.putExtra("bean", requestMap);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Charts are released and the EventBus registration is removed, so a destroyed fragment
        // stops receiving tab events.
        ChartUtils.destroyChart(cpChart);
        ChartUtils.destroyChart(qtChart);
        EventBus.getDefault().unregister(this);
    }
}
