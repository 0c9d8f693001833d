/*
 * Shows a year-on-year price comparison in two sections, each with a year picker, a tab row, a bar
 * chart and a monthly list. A load starts with request type 0, whose successful reply rebuilds the
 * qt tabs and then sends request type 1. The type 1 reply fills both sections at once. requestMap
 * carries the query values and timeMap the year labels shown on screen; initView builds both
 * before any view setup reads them. Changing the qt year repeats the whole chain, while changing
 * the cp year or any tab sends only type 1.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.tongbifenxi;

import android.view.View;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.sellPlant.chanpinxiaoshou.huanbifenxi.bean.HuanBiFenXiBean;
import com.example.ylInside.sellPlant.chanpinxiaoshou.tongbifenxi.adapter.TongBiFenXiMonthAdapter;
import com.example.ylInside.sellPlant.chanpinxiaoshou.tongbifenxi.utils.TongBiFenXiUtil;
import com.example.ylInside.sellPlant.hetongguanli.hetongguanli.chengpinhetong.bean.HtHwSecBean;
import com.example.ylInside.sellPlant.hetongguanli.hetongguanli.kehuzhanbi.bean.KeHuFenXiBean;
import com.example.ylInside.sellPlant.hetongguanli.hetongguanli.kehuzhanbi.bean.KeHuHuoWuBean;
import com.example.ylInside.utils.date.DateCallBack;
import com.example.ylInside.utils.date.DateUtils;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.utlis.ChartUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.jzxiang.pickerview.data.Type;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.bean.TabBean;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.MyListView;
import com.dorverix.lyklibrary.view.MyTextView;
import com.dorverix.lyklibrary.view.tablayout.HScrollTabLayout;
import com.dorverix.lyklibrary.view.tablayout.TabFirstSelect;
import com.dorverix.lyklibrary.view.tablayout.TabSelected;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import com.example.ylInside.utils.cyhwUtils.CyhwUtils;

/**
 * Year-on-year price comparison page with two sections sharing one requestMap: "cp" (tabs fixed
 * here, year under "cptime", type filter "hwlx") and "qt" (tabs built from the server, year under
 * "time", name filter "hwmc"). A filter set in one section stays in the map and goes out with
 * later requests until it is cleared.
 */
public class JiaGeTongBi extends BaseHttpFragment {
    private HScrollTabLayout qtTab;
    /**
     * Reused for every rebuild of the qt tabs; setQtTab clears it first so tabs from an earlier
     * reply never pile up.
     */
    private ArrayList<TabBean> qtTabBeans;
    private HashMap<String, Object> requestMap;
    private BarChart cpChart;
    private BarChart qtChart;
    private TongBiFenXiMonthAdapter cpAdapter;
    private TongBiFenXiMonthAdapter qtAdapter;
    /**
     * Holds the display labels under "cpTime" and "qtTime", which are separate from the "cptime"
     * and "time" query values in requestMap.
     */
    private HashMap<String, Object> timeMap;
    /**
     * Passed unchanged to both month adapters.
     */
    private String pageType = "jiage";
    private MyListView qtList;
    private TextView cpTime;
    private TextView qtTime;
    /**
     * The "last" labels track the picked year, while the "curr" labels are set once to the current
     * year and never change.
     */
    private MyTextView cpLast;
    private MyTextView cpCurr;
    private MyTextView qtLast;
    private MyTextView qtCurr;

    @Override
    protected int getContentView() {
        return R.layout.fragment_tongbifenxi;
    }

    @Override
    protected void onSuccess(int type, String data) {
        // The case numbers match the request ids used by getData (0) and getFxData (1).
        switch (type) {
            case 0:
                try {
                    // A reply that fails to parse throws here and is only printed, so the tabs and
                    // charts keep what they showed before.
                    KeHuFenXiBean kfb = FastJsonUtils.getDataBean(data, KeHuFenXiBean.class);
                    if (kfb.isSuccess()) {
                        // A missing name list becomes an empty one, which leaves just the "all"
                        // tab.
                        setQtTab(kfb.hwmcs != null ? kfb.hwmcs : new ArrayList<KeHuHuoWuBean>());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 1:
                try {
                    HuanBiFenXiBean hbfb = FastJsonUtils.getDataBean(data, HuanBiFenXiBean.class);
                    if (hbfb.isSuccess()) {
                        // One reply feeds both sections, so any type 1 request redraws cp and qt
                        // together, whichever section triggered it.
                        setCpData(hbfb);
                        setQtData(hbfb);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    private void setQtData(HuanBiFenXiBean hbfb) {
        // The chart title comes from the text already on qtTime, which setQtTab refreshed before
        // this request went out.
        TongBiFenXiUtil.showJiaGe(context,qtTime.getText().toString()
                ,qtChart,hbfb.qtxs);
        ArrayList<HtHwSecBean> monthData = TongBiFenXiUtil.getMothData(hbfb.qtxs);
        // The adapter is made on the first reply and reused after that, so later replies only swap
        // its rows.
        if (qtAdapter == null) {
            qtAdapter = new TongBiFenXiMonthAdapter(context, pageType, monthData);
            qtList.setAdapter(qtAdapter);
        } else {
            qtAdapter.replaceAll(monthData);
        }
    }

    private void setCpData(HuanBiFenXiBean hbfb) {
        // The cp labels change only once data arrives; a picked year waits in timeMap until then,
        // so the label and chart update together.
        cpTime.setText(LTextUtils.getText(timeMap.get("cpTime")));
        cpLast.setText(LTextUtils.getText(timeMap.get("cpTime")));
        TongBiFenXiUtil.showJiaGe(context, cpTime.getText().toString()
                , cpChart, hbfb.cpxs);
        ArrayList<HtHwSecBean> monthData = TongBiFenXiUtil.getMothData(hbfb.cpxs);
        if (cpAdapter == null) {
            cpAdapter = new TongBiFenXiMonthAdapter(context, pageType, monthData);
            cpList.setAdapter(cpAdapter);
        } else {
            cpAdapter.replaceAll(monthData);
        }
    }

    /**
     * Rebuilds the qt tabs, with "all" always first. The "hwmc" value from the old tab list is
     * dropped from requestMap, so the figures match the "all" tab shown after the rebuild.
     */
    private void setQtTab(final ArrayList<KeHuHuoWuBean> hwmcs) {
        // The qt labels are refreshed here from timeMap, so a newly picked qt year shows once the
        // tab list reply is in.
        qtTime.setText(LTextUtils.getText(timeMap.get("qtTime")));
        qtLast.setText(LTextUtils.getText(timeMap.get("qtTime")));
        qtTabBeans.clear();
        requestMap.remove("hwmc");
        qtTabBeans.add(new TabBean("all", "全部"));
        for (KeHuHuoWuBean kb : hwmcs) {
            qtTabBeans.add(new TabBean(kb.hwmc, kb.hwmcm));
        }
        // The first-select callback does nothing; figures for the rebuilt tabs are requested at
        // the end of setQtTab instead.
        qtTab.setTab(qtTabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String path) {

            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String path) {
                // Choosing "all" drops the name filter, and any other tab sends its path as
                // "hwmc".
                if (path.equals("all")) {
                    requestMap.remove("hwmc");
                } else {
                    requestMap.put("hwmc", path);
                }
                getFxData();
            }
        });
        // This is where the initial load and every qt year change move on to fetching the figures.
        getFxData();
    }

    @Override
    protected void request() {
        getData();
    }

    /**
     * EventBus delivers this on the main thread; it reloads the full chain, starting with the tab
     * list.
     */
    public void onEventMainThread(TabFirstEvent event) {
        getData();
    }

    // 获取 货物名称
    private void getData() {
        get(0, AppConst.GETKHZBCPHTHWLX, requestMap);
    }

    // 获取 对应的数据
    private void getFxData() {
        get(1, AppConst.GETAPPCPXSJGTB, requestMap);
    }

    @Override
    protected void initView(View view) {
        // Swiping back is turned off for the current page.
        SwipeBackHelper.getCurrentPage(context)
                .setSwipeBackEnable(false);

        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        requestMap = new HashMap<>();
        // Sent with every request from this page, both type 0 and type 1.
        requestMap.put("istb", "1");
        // Both sections start at the previous year, in the YEAR_TYPE form that the pickers later
        // return.
        requestMap.put("time", DateUtils.getLastYear(DateUtils.getCurrentTime(DateUtils.YEAR_TYPE), DateUtils.YEAR_TYPE));
        requestMap.put("cptime", DateUtils.getLastYear(DateUtils.getCurrentTime(DateUtils.YEAR_TYPE), DateUtils.YEAR_TYPE));

        timeMap = new HashMap<>();
        // The labels hold the same previous year in YEAR_TYPE_ form with "年" added.
        timeMap.put("cpTime", DateUtils.getLastYear(DateUtils.getCurrentTime(DateUtils.YEAR_TYPE_),
                DateUtils.YEAR_TYPE_) + "年");
        timeMap.put("qtTime", DateUtils.getLastYear(DateUtils.getCurrentTime(DateUtils.YEAR_TYPE_),
                DateUtils.YEAR_TYPE_) + "年");

        // Both init methods read timeMap, so they must run after it is filled.
        initCp(view);
        initQt(view);
    }

    private void initQt(View view) {
        qtTime = view.findViewById(R.id.tbfx_qt_time);
        qtTime.setText(LTextUtils.getText(timeMap.get("qtTime")));
        qtTime.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // The picker opens at the year shown on the label and returns the chosen year in
                // YEAR_TYPE form.
                DateUtils.datePicker(context, "其他销售"
                        , qtTime.getText().toString().trim()
                        , DateUtils.YEAR_TYPE, DateUtils.YEAR_TYPE_
                        , Type.YEAR, new DateCallBack() {
                            @Override
                            public void getTime(String data) {
                                // A qt year change goes back to getData because the qt tabs come
                                // from the server; the reply rebuilds them and then requests the
                                // figures.
                                requestMap.put("time", data);
                                timeMap.put("qtTime", DateUtils.getFormatTime
                                        (data, DateUtils.YEAR_TYPE, DateUtils.YEAR_TYPE_));
                                getData();
                            }
                        });
            }
        });
        // Tabs are not set up here; setQtTab fills them after the first type 0 reply.
        qtTab = view.findViewById(R.id.tbfx_qt_tap);
        qtTabBeans = new ArrayList<>();
        qtChart = view.findViewById(R.id.tbfx_qt_chart);
        ChartUtils.setBarChart(qtChart);
        qtLast = view.findViewById(R.id.tbfx_qt_last);
        qtLast.setText(LTextUtils.getText(timeMap.get("qtTime")));
        qtCurr = view.findViewById(R.id.tbfx_qt_curr);
        qtCurr.setText(DateUtils.getCurrentTime(DateUtils.YEAR_TYPE_));
        qtList = view.findViewById(R.id.tbfx_qt_list);
    }

    private void initCp(View view) {
        cpTime = view.findViewById(R.id.tbfx_cp_time);
        cpTime.setText(LTextUtils.getText(timeMap.get("cpTime")));
        cpTime.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                DateUtils.datePicker(context, "成品合同"
                        , cpTime.getText().toString().trim()
                        , DateUtils.YEAR_TYPE, DateUtils.YEAR_TYPE_
                        , Type.YEAR, new DateCallBack() {
                            @Override
                            public void getTime(String data) {
                                // A cp year change only refetches the figures, since the cp tabs
                                // are fixed and do not depend on the year.
                                requestMap.put("cptime", data);
                                timeMap.put("cpTime", DateUtils.getFormatTime
                                        (data, DateUtils.YEAR_TYPE, DateUtils.YEAR_TYPE_));
                                getFxData();
                            }
                        });
            }
        });

        HScrollTabLayout cpTab = view.findViewById(R.id.tbfx_cp_tap);
        ArrayList<TabBean> cpTabBeans = new ArrayList<>();
        // "all" comes first and maps to removing "hwlx"; each other tab sends its constant as the
        // type filter.
        cpTabBeans.add(new TabBean("all", "全部"));
        cpTabBeans.add(new TabBean(CyhwUtils.XS_ZD, "中带"));
        cpTabBeans.add(new TabBean(CyhwUtils.XS_1580, "中宽带"));
        cpTabBeans.add(new TabBean(CyhwUtils.XS_DX, "宽带镀锌"));
        cpTabBeans.add(new TabBean(CyhwUtils.XS_ZDDX, "中带镀锌"));
        cpTabBeans.add(new TabBean(CyhwUtils.XS_LZ, "冷轧"));
        cpTab.setTab(cpTabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String path) {

            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String path) {
                // The "hwlx" filter stays in requestMap and goes out with later requests from the
                // qt section too, until "all" is chosen again.
                if (path.equals("all")) {
                    requestMap.remove("hwlx");
                } else {
                    requestMap.put("hwlx", path);
                }
                getFxData();
            }
        });
        cpChart = view.findViewById(R.id.tbfx_cp_chart);
        ChartUtils.setBarChart(cpChart);
        cpLast = view.findViewById(R.id.tbfx_cp_last);
        cpLast.setText(LTextUtils.getText(timeMap.get("cpTime")));
        cpCurr = view.findViewById(R.id.tbfx_cp_curr);
        cpCurr.setText(DateUtils.getCurrentTime(DateUtils.YEAR_TYPE_));
        cpList = view.findViewById(R.id.tbfx_cp_list);
    }

    private MyListView cpList;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering matches the register call in initView, and the two charts are released
        // after that.
        EventBus.getDefault().unregister(this);
        ChartUtils.destroyChart(cpChart);
        ChartUtils.destroyChart(qtChart);
    }
}
