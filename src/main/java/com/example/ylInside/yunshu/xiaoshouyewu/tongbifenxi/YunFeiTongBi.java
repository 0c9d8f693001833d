/*
 * Loads the xcdd_yfbjd dictionary, builds a scrolling tab row from it with "all" first and "999"
 * last, then requests the yearly comparison for the selected tab and year. Both steps share
 * requestMap, where "time" holds the year and "xcdd" the tab filter. onSuccess routes by flag, 0
 * for the dictionary and 1 for chart data, which fills the bar chart and the list. A TabFirstEvent
 * runs the whole chain again.
 */
package com.example.ylInside.yunshu.xiaoshouyewu.tongbifenxi;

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

//运费同比
public class YunFeiTongBi extends BaseHttpFragment {
    /**
     * Query for the comparison request: "time" is set in initView, and "xcdd" is present only
     * while a tab other than "all" is selected.
     */
    private HashMap<String, Object> requestMap;
    private HScrollTabLayout tbTab;
    private BarChart tbChart;
    private MyTextView tbLast, tbCurr;
    private MyListView tbList;
    private TextView time;
    private ArrayList<TabBean> tbTabBeans;

    private SellTongBiFenXiAdapter adapter;

    /**
     * Handed to SellTongBiFenXiAdapter with the rows; YunLiangTongBi passes "yunliang" instead.
     */
    private String pageType = "yunfei";

    @Override
    protected int getContentView() {
        return R.layout.activity_sell_tongbifenxi;
    }

    /**
     * flag matches the first argument of get(): 0 answers getXcdd, 1 answers getFxData. A
     * non-success result is ignored, and a parse error only prints a stack trace, so the views
     * stay as they were.
     */
    @Override
    protected void onSuccess(int flag, String result) {
        if (flag == 0) {
            try {
                DictionaryListBean dictionaryListBean = FastJsonUtils.getList(result, DictionaryListBean.class);
                if (dictionaryListBean.isSuccess()) {
                    setXcddTab(dictionaryListBean.res);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (flag == 1) {
            try {
                MpChartList dictionaryListBean = FastJsonUtils.getList(result, MpChartList.class);
                if (dictionaryListBean.isSuccess()) {
                    setData(dictionaryListBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears the list first so a reload does not stack tabs; dictionary entries A and B give tabs
     * all, A, B, 999. Selecting "all" drops the filter, and any other path, 999 included, is sent
     * as xcdd.
     */
    private void setXcddTab(List<DictionaryBean> datas) {
        tbTabBeans.clear();
        tbTabBeans.add(new TabBean("all", "全部"));
        for (DictionaryBean bean : datas) {
            tbTabBeans.add(new TabBean(bean.code, bean.text));
        }
        tbTabBeans.add(new TabBean("999", "其他"));
        tbTab.setTab(tbTabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String path) {
            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String path) {
                if (path.equals("all")) {
                    requestMap.remove("xcdd");
                } else {
                    requestMap.put("xcdd", path);
                }
                getFxData();
            }
        });
        // 默认全部
        requestMap.remove("xcdd");
        // The first-select callback is empty, so the first data load starts here, with the filter
        // cleared to match the "all" tab.
        getFxData();
    }

    private void setData(MpChartList bean) {
        // The year shown comes from requestMap, not the response, converted from YEAR_TYPE to
        // YEAR_TYPE_ format.
        String time2 = DateUtils.getFormatTime(String.valueOf(requestMap.get("time")), DateUtils.YEAR_TYPE, DateUtils.YEAR_TYPE_);
        time.setText(time2);
        tbLast.setText(time2);

        //柱状图
        SellTongBiUtils.showJiaGe(context, time2, tbChart, (ArrayList) bean.res);

        //同比数据
        ArrayList<MpChartBean> datas = SellTongBiUtils.getYunFeiData(bean.res);
        // Created on the first result, then kept, with its rows replaced on each later load.
        if (adapter == null) {
            adapter = new SellTongBiFenXiAdapter(context, pageType, datas);
            tbList.setAdapter(adapter);
        } else {
            adapter.replaceAll(datas);
        }
    }

    @Override
    protected void request() {
        // Starts with the dictionary; chart data is requested only after the tab list arrives in
        // setXcddTab.
        getXcdd();
    }

    //切换到本页签时刷新
    public void onEventMainThread(TabFirstEvent event) {
        // Reloads the dictionary, which rebuilds the tabs and resets the filter to all before
        // fetching data.
        getXcdd();
    }

    private void getXcdd() {
        // A separate map keeps the dictionary parameters out of requestMap.
        HashMap<String, Object> requestMap2 = new HashMap<>();
        requestMap2.put("code", "xcdd_yfbjd");
        requestMap2.put("parentId", "0");
        get(0, AppConst.ISYES, requestMap2);
    }

    private void getFxData() {
        get(1, AppConst.XSFHDGETAPPYSGLYFTB, requestMap);
    }


    @Override
    protected void initView(View v) {
        // Paired with unregister in onDestroy; EventBus calls onEventMainThread on the main
        // thread.
        EventBus.getDefault().register(this);

        requestMap = new HashMap<>();
        // Defaults to the previous year in YEAR_TYPE format, while the labels below show it in
        // YEAR_TYPE_ format with "年" appended.
        requestMap.put("time", DateUtils.getLastYear(DateUtils.getCurrentTime(DateUtils.YEAR_TYPE), DateUtils.YEAR_TYPE));

        time = v.findViewById(R.id.tbfx_xs_time);
        time.setText(DateUtils.getLastYear(DateUtils.getCurrentTime(DateUtils.YEAR_TYPE_), DateUtils.YEAR_TYPE_) + "年");

        time.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                DateUtils.datePicker(context, "时间检索", time.getText().toString().trim(), DateUtils.YEAR_TYPE, DateUtils.YEAR_TYPE_, Type.YEAR, new DateCallBack() {
                    @Override
                    public void getTime(String data) {
                        // The picked year replaces "time" and triggers a refetch; the label
                        // changes only when setData runs.
                        requestMap.put("time", data);
                        getFxData();
                    }
                });
            }
        });

        tbTab = v.findViewById(R.id.tbfx_xs_tap);
        tbTabBeans = new ArrayList<>();

        //柱状图
        tbChart = v.findViewById(R.id.tbfx_xs_chart);
        ChartUtils.setBarChart(tbChart);

        tbLast = v.findViewById(R.id.tbfx_xs_last);

        // tbLast shows the compared year and is overwritten on each load; tbCurr keeps the current
        // year.
        tbLast.setText(DateUtils.getLastYear(DateUtils.getCurrentTime(DateUtils.YEAR_TYPE_), DateUtils.YEAR_TYPE_) + "年");

        tbCurr = v.findViewById(R.id.tbfx_xs_curr);
        tbCurr.setText(DateUtils.getCurrentTime(DateUtils.YEAR_TYPE_));

        tbList = v.findViewById(R.id.tbfx_xs_list);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ChartUtils.destroyChart(tbChart);
    }

}
