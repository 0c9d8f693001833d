/*
 * Shows two year-over-year quantity comparisons in one fragment, each with a bar chart and a
 * monthly list: a product-contract section filtered by a fixed set of goods types, and an
 * other-sales section whose goods tabs come from the server. Loading starts when a TabSecondEvent
 * arrives: request 0 returns the goods names, setQtTab rebuilds the other-sales tabs and then
 * issues request 1, and that one response fills both sections through setCpData and setQtData.
 * Both sections share requestMap, so a filter or year picked in either section goes into every
 * later request. timeMap holds the year text, which reaches the screen only when a response
 * applies it.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.tongbifenxi;

import android.view.View;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.sellPlant.chanpinxiaoshou.huanbifenxi.bean.HuanBiFenXiBean;
import com.example.ylInside.sellPlant.chanpinxiaoshou.tongbifenxi.adapter.TongBiFenXiMonthAdapter;
import com.example.ylInside.sellPlant.chanpinxiaoshou.tongbifenxi.utils.TongBiFenXiUtil;
import com.example.ylInside.sellPlant.hetongguanli.hetongguanli.chengpinhetong.bean.HtHwSecBean;
import com.example.ylInside.sellPlant.hetongguanli.hetongguanli.kehuzhanbi.bean.KeHuFenXiBean;
import com.example.ylInside.sellPlant.hetongguanli.hetongguanli.kehuzhanbi.bean.KeHuHuoWuBean;
import com.example.ylInside.utils.cyhwUtils.CyhwUtils;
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

public class ShuLiangTongBi extends BaseHttpFragment{
    private MyListView qtList;
    private TongBiFenXiMonthAdapter qtAdapter;
    /**
     * Query parameters shared by both requests and both sections; the keys used here are istb,
     * time, cptime, hwmc and hwlx.
     */
    private HashMap<String,Object>requestMap;
    private String pageType="shuliang";
    /**
     * Display year labels keyed cpTime and qtTime; the pickers update them at once, but the labels
     * on screen change only when a response arrives.
     */
    private HashMap<String,Object> timeMap;
    private TextView qtTime;
    private MyTextView qtLast;
    private MyTextView qtCurr;
    private TextView cpTime;
    private MyTextView cpLast;
    private MyTextView cpCurr;
    private MyListView cpList;
    private TongBiFenXiMonthAdapter cpAdapter;
    private HScrollTabLayout qtTab;
    private ArrayList<TabBean> qtTabBeans;
    private BarChart cpChart;
    private BarChart qtChart;

    /**
     * Dispatches by request type: 0 is the goods-name list and 1 is the comparison data for both
     * sections. A parse error, including a null bean, is caught and printed, and an unsuccessful
     * response is ignored; either way the screen stays as it was.
     */
    @Override
    protected void onSuccess(int type, String json) {
        if(type==0){
            try {
                KeHuFenXiBean dataBean = FastJsonUtils.getDataBean(json, KeHuFenXiBean.class);
                if(dataBean.isSuccess()){
                    // A missing goods list becomes an empty one, so only the 全部 tab is built.
                    setQtTab(dataBean.hwmcs != null ? dataBean.hwmcs : new ArrayList<KeHuHuoWuBean>());
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if(type==1){
            try {
                HuanBiFenXiBean dataBean = FastJsonUtils.getDataBean(json, HuanBiFenXiBean.class);
                if(dataBean.isSuccess()){
                    // One response carries both cpxs and qtxs, so both sections are redrawn
                    // together.
                    setCpData(dataBean);
                    setQtData(dataBean);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private void setQtData(HuanBiFenXiBean dataBean) {
        // The year label text, already set by setQtTab, is passed into the chart.
        TongBiFenXiUtil.showShuLiang(context,qtTime.getText().toString(),qtChart,dataBean.qtxs);
        ArrayList<HtHwSecBean> qtSecBeans=TongBiFenXiUtil.getSlMothData(dataBean.qtxs);
        // The adapter is created on the first response and only refilled afterwards, so the list
        // keeps a single adapter instance.
        if(qtAdapter==null){
            qtAdapter=new TongBiFenXiMonthAdapter(context,pageType,qtSecBeans);
            qtList.setAdapter(qtAdapter);
        }else {
            qtAdapter.replaceAll(qtSecBeans);
        }
    }

    private void setCpData(HuanBiFenXiBean dataBean) {
        // The product-contract year label and last-year caption switch to the picked year only
        // here, after the data for that year has arrived.
        cpTime.setText(LTextUtils.getText(timeMap.get("cpTime")));
        cpLast.setText(LTextUtils.getText(timeMap.get("cpTime")));
        TongBiFenXiUtil.showShuLiang(context,cpTime.getText().toString(),cpChart,dataBean.cpxs);
        ArrayList<HtHwSecBean> htHwSecBeans=TongBiFenXiUtil.getSlMothData(dataBean.cpxs);
        if(cpAdapter==null){
            cpAdapter=new TongBiFenXiMonthAdapter(context,pageType,htHwSecBeans);
            cpList.setAdapter(cpAdapter);
        }else {
            cpAdapter.replaceAll(htHwSecBeans);
        }
    }

    /**
     * Rebuilds the other-sales tabs from the goods list: two goods give three tabs, 全部 first and
     * then one per goods, with the path taken from hwmc and the label from hwmcm.
     */
    private void setQtTab(ArrayList<KeHuHuoWuBean> hwmcs) {
        // Applies the picked other-sales year to both labels now that request 0 for it has
        // returned.
        qtTime.setText(LTextUtils.getText(timeMap.get("qtTime")));
        qtLast.setText(LTextUtils.getText(timeMap.get("qtTime")));
        qtTabBeans.clear();
        // The goods filter is dropped to match the new list, whose first tab is 全部; otherwise a
        // filter for goods absent from the new list would linger.
        requestMap.remove("hwmc");
        qtTabBeans.add(new TabBean("all","全部"));
        for(KeHuHuoWuBean bean:hwmcs){
            qtTabBeans.add(new TabBean(bean.hwmc,bean.hwmcm));
        }
        qtTab.setTab(qtTabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String path) {

            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String path) {
                // The 全部 path removes the goods filter instead of sending it as a value.
                if(path.equals("all")){
                    requestMap.remove("hwmc");
                }else {
                    requestMap.put("hwmc",path);
                }
                getFxData();
            }
        });
        // Loads the comparison data with the goods filter cleared, matching the rebuilt tabs.
        getFxData();
    }

    /**
     * Posted by the hosting activity when the quantity tab is selected; it reloads the goods list
     * and then, through setQtTab, the comparison data.
     */
    public void onEventMainThread(TabSecondEvent event){
        getData();
    }

    private void getData() {
        get(0,AppConst.GETKHZBCPHTHWLX,requestMap);
    }
    private void getFxData() {
        get(1,AppConst.GETAPPCPXSSLTB,requestMap);
    }
    /**
     * Registers for events and seeds both years with last year before the views are built, because
     * the init methods read timeMap for their labels.
     */
    @Override
    protected void initView(View view) {
        SwipeBackHelper.getCurrentPage(context).setSwipeBackEnable(false);
        EventBus.getDefault().register(this);
        requestMap=new HashMap<>();
        requestMap.put("istb","1");
        // time is the other-sales year and cptime the product-contract year, both in the YEAR_TYPE
        // form that the pickers also return.
        requestMap.put("time", DateUtils.getLastYear(DateUtils.getCurrentTime(DateUtils.YEAR_TYPE),DateUtils.YEAR_TYPE));
        requestMap.put("cptime", DateUtils.getLastYear(DateUtils.getCurrentTime(DateUtils.YEAR_TYPE),DateUtils.YEAR_TYPE));
        timeMap = new HashMap<>();
        timeMap.put("cpTime",DateUtils.getLastYear(DateUtils.getCurrentTime(DateUtils.YEAR_TYPE_),DateUtils.YEAR_TYPE_)+"年");
        timeMap.put("qtTime",DateUtils.getLastYear(DateUtils.getCurrentTime(DateUtils.YEAR_TYPE_),DateUtils.YEAR_TYPE_)+"年");
        initCp(view);
        initQt(view);
    }

    private void initQt(View view) {
        qtTime = view.findViewById(R.id.tbfx_qt_time);
        qtTime.setText(LTextUtils.getText(timeMap.get("qtTime")));
        qtTime.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // The picker returns the year in YEAR_TYPE form for the request, and it is
                // reformatted to YEAR_TYPE_ for display.
                DateUtils.datePicker(context, "其他销售", qtTime.getText().toString().trim(), DateUtils.YEAR_TYPE, DateUtils.YEAR_TYPE_, Type.YEAR, new DateCallBack() {
                    @Override
                    public void getTime(String time) {
                        requestMap.put("time",time);
                        timeMap.put("qtTime",DateUtils.getFormatTime(time,DateUtils.YEAR_TYPE,DateUtils.YEAR_TYPE_));
                        // Changing the other-sales year reloads the goods list first; setQtTab
                        // then resets the goods filter and reloads the comparison.
                        getData();
                    }
                });
            }
        });
        qtTab = view.findViewById(R.id.tbfx_qt_tap);
        qtTabBeans = new ArrayList<>();
        qtChart = view.findViewById(R.id.tbfx_qt_chart);
        ChartUtils.setBarChart(qtChart);
        qtLast = view.findViewById(R.id.tbfx_qt_last);
        qtLast.setText(LTextUtils.getText(timeMap.get("qtTime")));
        qtCurr = view.findViewById(R.id.tbfx_qt_curr);
        // The current-year caption is set only here and is not refreshed by any response.
        qtCurr.setText(DateUtils.getCurrentTime(DateUtils.YEAR_TYPE_));
        qtList = view.findViewById(R.id.tbfx_qt_list);
    }

    private void initCp(View view) {
        cpTime = view.findViewById(R.id.tbfx_cp_time);
        cpTime.setText(LTextUtils.getText(timeMap.get("cpTime")));
        cpTime.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                DateUtils.datePicker(context, "成品合同", cpTime.getText().toString().trim(), DateUtils.YEAR_TYPE, DateUtils.YEAR_TYPE_, Type.YEAR, new DateCallBack() {
                    @Override
                    public void getTime(String time) {
                        requestMap.put("cptime",time);
                        timeMap.put("cpTime",DateUtils.getFormatTime(time,DateUtils.YEAR_TYPE,DateUtils.YEAR_TYPE_));
                        // Unlike the other-sales picker, this skips the goods list and requests
                        // the comparison directly.
                        getFxData();
                    }
                });
            }
        });
        // The product-contract tabs are fixed; their paths are CyhwUtils constants sent as hwlx.
        HScrollTabLayout tab = view.findViewById(R.id.tbfx_cp_tap);
        ArrayList<TabBean> cpTab = new ArrayList<>();
        cpTab.add(new TabBean("all","全部"));
        cpTab.add(new TabBean(CyhwUtils.XS_ZD,"中带"));
        cpTab.add(new TabBean(CyhwUtils.XS_1580,"中宽带"));
        cpTab.add(new TabBean(CyhwUtils.XS_DX,"宽带镀锌"));
        cpTab.add(new TabBean(CyhwUtils.XS_ZDDX,"中带镀锌"));
        cpTab.add(new TabBean(CyhwUtils.XS_LZ,"冷轧"));
        tab.setTab(cpTab, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String path) {

            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String path) {
                if(path.equals("all")){
                    requestMap.remove("hwlx");
                }else {
                    requestMap.put("hwlx",path);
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

    /**
     * Unregisters the event subscription made in initView and releases both charts.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ChartUtils.destroyChart(cpChart);
        ChartUtils.destroyChart(qtChart);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_tongbifenxi;
    }

    /**
     * Issues nothing; loading waits for a TabSecondEvent.
     */
    @Override
    protected void request() {

    }
}
