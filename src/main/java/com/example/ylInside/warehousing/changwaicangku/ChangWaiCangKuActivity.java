/*
 * Shows stock statistics for one outside warehouse, chosen by the menu entry: two totals, day,
 * month and year cards, and a bar chart. request() resets the three date ranges in requestMap to
 * the current period and the card labels in timeMap, then chooseTime() sends one GET with request
 * code 0, whose endpoint and extra parameters depend on the menu path. onSuccess fills every card
 * and the chart from that single response and reads the period labels back from timeMap. Picking a
 * date on a card rewrites only that card's range and label before asking again, while
 * pull-to-refresh calls request() and so puts all three periods back to the current ones.
 */
package com.example.ylInside.warehousing.changwaicangku;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.utils.date.DateCallBack;
import com.example.ylInside.utils.date.DateUtils;
import com.example.ylInside.view.ZiJinItem;
import com.example.ylInside.view.chejianCard.CheJianCard;
import com.example.ylInside.warehousing.changwaicangku.bean.ChangWaiCangKuBean;
import com.example.ylInside.warehousing.changwaicangku.content.ChangWaiContentActivity;
import com.example.ylInside.warehousing.chengpincangku.ChengPinCangKuBean;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.utlis.ChartUtils;
import com.example.ylInside.warehousing.liangangcangku.bean.KuCunBean;
import com.github.mikephil.charting.charts.BarChart;
import com.jzxiang.pickerview.data.Type;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.PTRRefrshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;

public class ChangWaiCangKuActivity extends BaseHttpActivity {

    /**
     * Caption above the chart; chooseTime sets its text per warehouse.
     */
    private TextView zcxxName;

    private PTRRefrshLayout refreshLayout;

    private ZiJinItem zds, zjs;

    private CheJianCard riXinXi, yueXinXi, nianXinXi;

    private BarChart zcxxChart;

    /**
     * requestMap holds the query parameters sent with every request; timeMap holds the display
     * text for each card under the keys "day", "month" and "year".
     */
    private HashMap<String, Object> timeMap, requestMap;

    @Override
    protected int getContentView() {
        return R.layout.activity_changwaicangku;
    }

    @Override
    protected void onSuccess(int requestCode, String result) {
        switch (requestCode) {
            case 0:
                try {
                    KuCunBean bean = (KuCunBean) FastJsonUtils.getDataBean(result,
                            KuCunBean.class);
                    // When the success flag is false, every view keeps whatever it showed before.
                    if (bean.isSuccess()) {
                        zds.setContent(bean.kcds,"总吨数(吨)");
                        zjs.setContent(bean.kcjs,"总卷数(卷)");
                        // Each in/out string joins a weight and a count with the 吨 and 卷 suffixes;
                        // for example, rkds 12 and rkjs 3 give "12吨/3卷".
                        riXinXi.setContent("日信息", timeMap.get("day"), bean.rkds + "吨/" + bean.rkjs + "卷",
                                bean.ckds + "吨/" + bean.ckjs + "卷");
                        yueXinXi.setContent("月信息", timeMap.get("month"), bean.mrkds + "吨/" + bean.mrkjs + "卷",
                                bean.mckds + "吨/" + bean.mckjs + "卷");
                        nianXinXi.setContent("年信息", timeMap.get("year"), bean.yrkds + "吨/" + bean.yrkjs + "卷",
                                bean.yckds + "吨/" + bean.yckjs + "卷");
                        ChartUtils.showCwckBarChart(zcxxChart, bean.zxt);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void request() {
        // Each range is stored as "start,end", and the end is computed from today's day string by
        // the next-day, next-month or next-year helper.
        String dayStart = DateUtils.getCurrentTime(DateUtils.YMD_TYPE);
        String dayend = DateUtils.getNextDay(dayStart);
        String monthEnd = DateUtils.getNextMonth(dayStart);
        String yearEnd = DateUtils.getNextYear(dayStart);
        requestMap.put("time", dayStart + "," + dayend);
        // The month and year starts use their own formats, but their ends come from the day string
        // dayStart.
        requestMap.put("month", DateUtils.getCurrentTime(DateUtils.MONTH_TYPE) + "," + monthEnd);
        requestMap.put("year", DateUtils.getCurrentTime(DateUtils.YEAR_TYPE) + "," + yearEnd);
        // The request is sent before timeMap is refilled; timeMap is only read later, in
        // onSuccess.
        chooseTime();
        timeMap.put("day", DateUtils.getCurrentTime(DateUtils.YMD_TYPE_));
        timeMap.put("month", DateUtils.getCurrentTime(DateUtils.MONTH_TYPE_));
        timeMap.put("year", DateUtils.getCurrentTime(DateUtils.YEAR_TYPE_));
    }

    private void chooseTime() {
        // The menu path picks the endpoint; if it matches none of the three paths, no request is
        // sent and the caption is unchanged.
        if (getMenuBean().path.equals(ChengPinCangKuBean.LaoChangCangKu)) {
            zcxxName.setText("装车卷数");
            get(0, AppConst.GETLCCKTJFORAPP, requestMap);
        } else if (getMenuBean().path.equals(ChengPinCangKuBean.BeiLongGangKu)) {
            zcxxName.setText("装船卷数");
            // fhdd and syCkmc are added only for the two port warehouses and stay in requestMap
            // for later requests.
            requestMap.put("fhdd", "huludaobeilong");
            requestMap.put("syCkmc", ChangWaiCangKuBean.BEILLONGCODE);
            get(0, AppConst.GETCWCKTJ, requestMap);
        } else if (getMenuBean().path.equals(ChengPinCangKuBean.JinZhouGangKu)) {
            zcxxName.setText("装船卷数");
            requestMap.put("fhdd", "jinzhou");
            requestMap.put("syCkmc", ChangWaiCangKuBean.JINZHOUCODE);
            get(0, AppConst.GETCWCKTJ, requestMap);
        }
    }

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        // Both maps are created before any picker callback or refresh can write to them.
        timeMap = new HashMap<>();
        requestMap = new HashMap<>();
        zds = findViewById(R.id.cwck_zds);
        zjs = findViewById(R.id.cwck_zjs);
        riXinXi = findViewById(R.id.cwck_rixinxi);
        riXinXi.chooseTime(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // The picker opens at the card's current time and gets the request format, the
                // display format and the picker granularity.
                DateUtils.datePicker(context, "日信息", riXinXi.getTime(), DateUtils.YMD_TYPE, DateUtils.YMD_TYPE_, Type.YEAR_MONTH_DAY,
                        new DateCallBack() {
                            @Override
                            public void getTime(String time) {
                                // Only the day range is replaced, as the chosen day plus the next
                                // day, so the month and year ranges keep their earlier values.
                                requestMap.put("time", time + "," + DateUtils.getNextDay(time));
                                timeMap.put("day", DateUtils.getFormatTime(time, DateUtils.YMD_TYPE, DateUtils.YMD_TYPE_));
                                // The request is sent again with all three ranges, so the whole
                                // screen reloads.
                                chooseTime();
                            }
                        });
            }
        });
        yueXinXi = findViewById(R.id.cwck_yuexinxi);
        yueXinXi.chooseTime(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                DateUtils.datePicker(context, "月信息", yueXinXi.getTime(), DateUtils.MONTH_TYPE, DateUtils.MONTH_TYPE_, Type.YEAR_MONTH,
                        new DateCallBack() {
                            @Override
                            public void getTime(String time) {
                                // Same pattern for the month: only the "month" range and label
                                // change before the request is sent again.
                                requestMap.put("month", time + "," + DateUtils.getNextMonth(time));
                                timeMap.put("month", DateUtils.getFormatTime(time, DateUtils.MONTH_TYPE, DateUtils.MONTH_TYPE_));
                                chooseTime();
                            }
                        });
            }
        });
        nianXinXi = findViewById(R.id.cwck_nianxinxi);
        nianXinXi.chooseTime(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                DateUtils.datePicker(context, "年信息", nianXinXi.getTime(), DateUtils.YEAR_TYPE, DateUtils.YEAR_TYPE_, Type.YEAR,
                        new DateCallBack() {
                            @Override
                            public void getTime(String time) {
                                // Same pattern for the year card.
                                requestMap.put("year", time + "," + DateUtils.getNextYear(time));
                                timeMap.put("year", DateUtils.getFormatTime(time, DateUtils.YEAR_TYPE, DateUtils.YEAR_TYPE_));
                                chooseTime();
                            }
                        });
            }
        });
        findViewById(R.id.cwck_content).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(context, ChangWaiContentActivity.class);
                // The same menu bean is passed on, so the detail screen receives the same menu
                // entry.
                intent.putExtra("bean", getMenuBean());
                startActivity(intent);
            }
        });
        refreshLayout = findViewById(R.id.cwck_refresh);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                request();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh starts only when the content cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        zcxxName = findViewById(R.id.cwck_zcxx_name);
        zcxxChart = findViewById(R.id.cwck_zcxx_chart);
        // The chart style is set once, before any data arrives.
        ChartUtils.setBarChart(zcxxChart);
    }

    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        // Ends the pull-to-refresh indicator after each request finishes.
        refreshLayout.refreshComplete();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the chart's pending viewport jobs and child views when the screen is destroyed.
        zcxxChart.clearAllViewportJobs();
        zcxxChart.removeAllViewsInLayout();
        zcxxChart.removeAllViews();
    }
}
