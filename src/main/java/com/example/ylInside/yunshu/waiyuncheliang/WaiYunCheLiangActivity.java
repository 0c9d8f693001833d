/*
 * Dashboard of outside-vehicle statistics: three totals, day, month and year cards, and a bar
 * chart, all filled from one response. initView builds the filter part of requestMap from the menu
 * path, then wires each card's date picker and the pull-to-refresh. request() sets the day, month
 * and year ranges to the current period and fetches. Every fetch sends all three ranges at once,
 * and timeMap keeps the matching labels that onSuccess passes to the cards.
 */
package com.example.ylInside.yunshu.waiyuncheliang;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.utils.date.DateCallBack;
import com.example.ylInside.utils.date.DateUtils;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.utlis.ChartUtils;
import com.example.ylInside.yunshu.waiyuncheliang.bean.OutsideCarBean;
import com.example.ylInside.yunshu.waiyuncheliang.view.OutCarCountCard;
import com.example.ylInside.yunshu.xiaoshouyewu.XiaoShouYeWuBean;
import com.github.mikephil.charting.charts.BarChart;
import com.jzxiang.pickerview.data.Type;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.MyTextView;
import com.dorverix.lyklibrary.view.PTRRefrshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;

public class WaiYunCheLiangActivity extends BaseHttpActivity {

    private PTRRefrshLayout refreshLayout;
    private MyTextView zcs;
    private MyTextView yba;
    private MyTextView wba;
    private OutCarCountCard riXinXi;
    private OutCarCountCard yueXinXi;
    private OutCarCountCard nianXinXi;
    private BarChart barChart;
    /**
     * Holds the filters plus the three ranges "time", "month" and "year", each a start and an end
     * joined by a comma.
     */
    private HashMap<String, Object> requestMap;
    /**
     * Labels for the day, month and year cards in the formats whose constant names end in an
     * underscore.
     */
    private HashMap<String, Object> timeMap;

    @Override
    protected void onSuccess(int tag, String result) {
        if (tag == 0) {
            try {
                OutsideCarBean bbean = FastJsonUtils.getDataBean(result, OutsideCarBean.class);
                if (bbean.isSuccess()) {
                    zcs.setText(LTextUtils.getText(Integer.valueOf(bbean.zcs)));
                    yba.setText(LTextUtils.getText(Integer.valueOf(bbean.ybazcs)));
                    wba.setText(LTextUtils.getText(Integer.valueOf(bbean.wbazcs)));

                    riXinXi.setRiContent(timeMap.get("day"), bbean, getMenuBean().appPageType);
                    yueXinXi.setYueContent(timeMap.get("month"), bbean, getMenuBean().appPageType);
                    nianXinXi.setNianContent(timeMap.get("year"), bbean, getMenuBean().appPageType);

                    ChartUtils.showCwclBarChart(barChart, bbean.zxt, getMenuBean().appPageType);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void request() {

        // The day range runs from today to the next day. The month and year ends are computed from
        // today's date string, while their starts use the current month and year in their own
        // formats.
        String fisrtDay = DateUtils.getCurrentTime(DateUtils.YMD_TYPE);
        String nextDay = DateUtils.getNextDay(fisrtDay);
        String firstMonth = DateUtils.getNextMonth(fisrtDay);
        String firstYear = DateUtils.getNextYear(fisrtDay);

        requestMap.put("time", fisrtDay + "," + nextDay);
        requestMap.put("month", DateUtils.getCurrentTime(DateUtils.MONTH_TYPE) + "," + firstMonth);
        requestMap.put("year", DateUtils.getCurrentTime(DateUtils.YEAR_TYPE) + "," + firstYear);
        // timeMap is filled only after the fetch is issued; onSuccess reads it when the response
        // is handled.
        chooseTime();
        timeMap.put("day", DateUtils.getCurrentTime(DateUtils.YMD_TYPE_));
        timeMap.put("month", DateUtils.getCurrentTime(DateUtils.MONTH_TYPE_));
        timeMap.put("year", DateUtils.getCurrentTime(DateUtils.YEAR_TYPE_));
    }

    /**
     * Sends requestMap as it stands, so every picker change refetches all three ranges and keeps
     * the other two at their last values.
     */
    private void chooseTime() {
        get(0, AppConst.WLHYCARGETTRANSPORTTJ, requestMap);
    }

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        timeMap = new HashMap<>();
        requestMap = new HashMap<>();

        // Same filter rule as the vehicle list: none for all vehicles, otherwise isTj=1 with a
        // fixed ysdwId for the personal menu and "0" for the rest.
        if (!getMenuBean().path.equals(XiaoShouYeWuBean.QuanBuCheLiang)) {
            requestMap.put("isTj", "1");
            if (getMenuBean().path.equals(XiaoShouYeWuBean.GeRenCheLiang)) {
                requestMap.put("ysdwId", "16678977746540000810");
            } else {
                requestMap.put("ysdwId", "0");
            }
        }

        zcs = findViewById(R.id.cwcl_zcs);
        yba = findViewById(R.id.cwcl_yba);
        wba = findViewById(R.id.cwcl_wba);
        findViewById(R.id.cwcl_zcs_content).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(context, ChangWaiCheLiangContent.class);
                // Hands the menu bean on under "bean"; the list screen builds its filters from its
                // menu's path the same way as here.
                intent.putExtra("bean", getMenuBean());
                startActivity(intent);
            }
        });

        riXinXi = findViewById(R.id.cwcl_day_count);
        riXinXi.chooseTime(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // The picked day comes back in YMD_TYPE. It becomes the range start, the next day
                // becomes the end, and its YMD_TYPE_ form becomes the card label.
                DateUtils.datePicker(context, "日统计", riXinXi.getTime(), DateUtils.YMD_TYPE, DateUtils.YMD_TYPE_, Type.YEAR_MONTH_DAY, new DateCallBack() {
                    @Override
                    public void getTime(String time) {
                        requestMap.put("time", time + "," + DateUtils.getNextDay(time));
                        timeMap.put("day", DateUtils.getFormatTime(time, DateUtils.YMD_TYPE, DateUtils.YMD_TYPE_));
                        chooseTime();
                    }
                });
            }
        });

        yueXinXi = findViewById(R.id.cwcl_month_count);
        yueXinXi.chooseTime(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                DateUtils.datePicker(context, "月统计", yueXinXi.getTime(), DateUtils.MONTH_TYPE, DateUtils.MONTH_TYPE_, Type.YEAR_MONTH, new DateCallBack() {
                    @Override
                    public void getTime(String time) {
                        // Same pattern for months: the next month closes the range.
                        requestMap.put("month", time + "," + DateUtils.getNextMonth(time));
                        timeMap.put("month", DateUtils.getFormatTime(time, DateUtils.MONTH_TYPE, DateUtils.MONTH_TYPE_));
                        chooseTime();
                    }
                });
            }
        });

        nianXinXi = findViewById(R.id.cwcl_year_count);
        nianXinXi.chooseTime(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                DateUtils.datePicker(context, "年统计", nianXinXi.getTime(), DateUtils.YEAR_TYPE, DateUtils.YEAR_TYPE_, Type.YEAR, new DateCallBack() {
                    @Override
                    public void getTime(String time) {
                        // Same pattern for years: the next year closes the range.
                        requestMap.put("year", time + "," + DateUtils.getNextYear(time));
                        timeMap.put("year", DateUtils.getFormatTime(time, DateUtils.YEAR_TYPE, DateUtils.YEAR_TYPE_));
                        chooseTime();
                    }
                });
            }
        });

        barChart = findViewById(R.id.cwcl_zcxx_chart);
        ChartUtils.setBarChart(barChart);

        View zcxxView = findViewById(R.id.cwcl_zcxx_content);
        // The link to the per-unit summary is shown only for the QiYeCheLiang menu; the click
        // listener is set either way, but a gone view takes no clicks.
        if (getMenuBean().path.equals(XiaoShouYeWuBean.QiYeCheLiang)) {
            zcxxView.setVisibility(View.VISIBLE);
        } else {
            zcxxView.setVisibility(View.GONE);
        }
        zcxxView.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                openActivity(WaiYunCheLiangContent.class);
            }
        });

        refreshLayout = findViewById(R.id.cwcl_refresh);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull refresh goes through request(), so any day, month or year picked earlier
                // is reset to the current period.
                request();
            }
        });
    }

    @Override
    protected void onFinish(int tag) {
        super.onFinish(tag);
        refreshLayout.refreshComplete();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the chart's pending viewport jobs and child views when the screen is destroyed.
        barChart.clearAllViewportJobs();
        barChart.removeAllViewsInLayout();
        barChart.removeAllViews();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_waiyuncheliang;
    }
}
