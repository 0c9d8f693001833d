/*
 * Freight year-on-year page for purchasing. It loads the loading cities as a horizontal tab row
 * headed by an "all" tab, then loads chart and list data for the chosen year and city. Both
 * requests share onSuccess. Code 0 (GETHTZCDGROUP) fills the tabs and then starts code 1
 * (GETAPPYSGLYFTB) with requestMap, whose response drives the bar chart and the list. requestMap
 * holds time and an optional zcdCityCode. The date picker and tab selection each change it and
 * reload code 1. A TabFirstEvent restarts the whole chain. EventBus registration happens in
 * initView and unregistration in onDestroy.
 */
package com.example.ylInside.yunshu.caigouyewu.tongbifenxi;

import android.view.View;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.utils.date.DateCallBack;
import com.example.ylInside.utils.date.DateUtils;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.utlis.ChartUtils;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.utlis.MpChartBean;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.utlis.MpChartList;
import com.example.ylInside.yunshu.xiaoshouyewu.tongbifenxi.adapter.SellTongBiFenXiAdapter;
import com.example.ylInside.yunshu.xiaoshouyewu.tongbifenxi.utils.SellTongBiUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.jzxiang.pickerview.data.Type;
import com.dorverix.lyklibrary.BaseHttpFragment;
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

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CgYunFeiTongBi extends BaseHttpFragment {
    private HScrollTabLayout tbTab;
    private BarChart tbChart;
    private TextView time;
    private MyTextView tbLast;
    private MyTextView tbCurr;
    private MyListView tbList;
    /**
     * Passed to SellTongBiFenXiAdapter together with the list rows.
     */
    private String pageType="yunfei";

    /**
     * Query for code 1. It always holds "time" and holds "zcdCityCode" only while a specific city
     * tab is selected.
     */
    private HashMap<String, Object> requestMap;
    private ArrayList<TabBean> tbTabBeans;

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        requestMap=new HashMap<>();
        // The query starts at the previous year in YEAR_TYPE format. The label below shows the
        // same year in YEAR_TYPE_ format.
        requestMap.put("time",DateUtils.getLastYear(DateUtils.getCurrentTime(DateUtils.YEAR_TYPE),DateUtils.YEAR_TYPE));
        time = view.findViewById(R.id.tbfx_cg_time);
        time.setText(DateUtils.getLastYear(DateUtils.getCurrentTime(DateUtils.YEAR_TYPE_),DateUtils.YEAR_TYPE_)+"年");
        time.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // The picker opens at the year currently on the label. The picked value replaces
                // "time" and reloads only the data, keeping the tab row and city filter.
                DateUtils.datePicker(context, "时间检索", time.getText().toString().trim(), DateUtils.YEAR_TYPE, DateUtils.YEAR_TYPE_, Type.YEAR, new DateCallBack() {
                    @Override
                    public void getTime(String timeStr) {
                                requestMap.put("time",timeStr);
                                getFxData();
                    }
                });
            }
        });

        tbTab= view.findViewById(R.id.tbfx_cg_tap);
        tbTabBeans=new ArrayList<>();
        tbChart= view.findViewById(R.id.tbfx_cg_chart);
        // The chart is configured once here, and each later response only supplies new data.
        ChartUtils.setBarChart(tbChart);

        tbLast = view.findViewById(R.id.tbfx_cg_last);
        // tbLast starts as the previous year and tbCurr as the current year. setData later
        // overwrites tbLast and the time label with the year actually queried.
        tbLast.setText(DateUtils.getLastYear(DateUtils.getCurrentTime(DateUtils.YEAR_TYPE_),DateUtils.YEAR_TYPE_)+"年");
        tbCurr = view.findViewById(R.id.tbfx_cg_curr);
        tbCurr.setText(DateUtils.getCurrentTime(DateUtils.YEAR_TYPE_));
        tbList = view.findViewById(R.id.tbfx_cg_list);
    }


    @Override
    protected int getContentView() {
        return R.layout.fragment_cg_yunfei_tongbi;
    }

    @Override
    protected void onSuccess(int requestCode, String responseJson) {
        // Code 0 carries the city list and code 1 carries the comparison data. Any parse error is
        // printed and leaves the current view unchanged.
        if (requestCode==0){
            try {
                DictionaryListBean dictionaryListBeen = FastJsonUtils.getList(responseJson, DictionaryListBean.class);
                if(dictionaryListBeen.isSuccess()){
                    setXcddTab(dictionaryListBeen.res);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestCode==1){
            try {
                MpChartList result = FastJsonUtils.getList(responseJson, MpChartList.class);
                if(result.isSuccess()){
                    setData(result);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
    private void setXcddTab(List<DictionaryBean> list){
        // Cleared first because every TabFirstEvent reloads the cities, and appending again would
        // duplicate tabs.
        tbTabBeans.clear();
        // The "all" tab heads the row and stands for no city filter.
        tbTabBeans.add(new TabBean("all", "全部"));

        for (DictionaryBean bean : list) {
            // Each city code becomes the tab path that is later sent as zcdCityCode.
            tbTabBeans.add(new TabBean(bean.zcdCityCode, bean.zcdCityName));
        }
        tbTab.setTab(tbTabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String s) {

            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String path) {
                            // Choosing "all" removes the key so the request covers every city. Any
                            // other tab sends its city code.
                            if(path.equals("all")){
                                requestMap.remove("zcdCityCode");
                            }else{
                                requestMap.put("zcdCityCode",path);
                            }
                             getFxData();
            }
        });
        // After rebuilding the tabs, the city filter is cleared to match the "all" tab at the
        // head, and data is reloaded for the selected year.
        requestMap.remove("zcdCityCode");
        getFxData();
    }
    private void setData(MpChartList list) {
        // The queried time is converted from YEAR_TYPE to YEAR_TYPE_. This keeps the picker label
        // and tbLast in step with the year the data belongs to.
        String type=DateUtils.getFormatTime(String.valueOf(requestMap.get("time")),DateUtils.YEAR_TYPE,DateUtils.YEAR_TYPE_);
        time.setText(type);
        tbLast.setText(type);
        // The chart receives the full result. The cast requires res to be an ArrayList at runtime.
        SellTongBiUtils.showJiaGe(context, type, tbChart, (ArrayList<MpChartBean>) list.res);
        // The list shows only the rows derived by SellTongBiUtils.getYunFeiData, not the raw
        // result.
        ArrayList<MpChartBean> wls = SellTongBiUtils.getYunFeiData(list.res);

        // The adapter is created on the first successful data load. Later loads replace its rows.
        if(adapter == null){
            adapter = new SellTongBiFenXiAdapter(context,pageType,
                    wls);
            tbList.setAdapter(adapter);
        }else{
            adapter.replaceAll(wls);
        }


    }
    @Override
    protected void request() {
            // The first load fetches cities only. Data follows once setXcddTab has built the tabs.
            getXcdd();
    }
    /**
     * Delivered on the main thread under greenrobot EventBus naming. CgTongBiFenXiActivity posts
     * it when the freight tab is selected, so returning to this page reloads cities and data.
     */
    public void onEventMainThread(TabFirstEvent mChosen) {
        getXcdd();
    }
    private void getXcdd(){
        get(0, AppConst.GETHTZCDGROUP);
    }

    private void getFxData(){
        get(1, AppConst.GETAPPYSGLYFTB,requestMap);
    }
    @Override
    public void onDestroy() {
        // Unregisters from EventBus so no further TabFirstEvent reaches this fragment after it is
        // destroyed, and releases the chart through ChartUtils.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ChartUtils.destroyChart(tbChart);
    }

    /**
     * Stays null until setData first runs.
     */
    private SellTongBiFenXiAdapter adapter;
}
