/*
 * Shows vehicle counts for the menu entry the screen was opened with: total, yba and wba figures,
 * day, month and year cards and a bar chart. request() fills requestMap with the current day,
 * month and year, each as the period and the next period joined by a comma, sends one GET with
 * code 0, and stores display labels for the three periods in timeMap. onSuccess parses the reply
 * into an InsideCarBean and gives each card its label from timeMap plus the bean. Picking a date
 * on a card rewrites only that card's entries in both maps and sends the same request again, while
 * pulling to refresh calls request(), which resets all three periods.
 */
package com.example.ylInside.yunshu.changneicheliang;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.example.ylInside.R;
import com.example.ylInside.utils.date.DateCallBack;
import com.example.ylInside.utils.date.DateUtils;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.utlis.ChartUtils;
import com.example.ylInside.yunshu.changneicheliang.bean.InsideCarBean;
import com.example.ylInside.yunshu.changneicheliang.utils.InsideCarUtils;
import com.example.ylInside.yunshu.changneicheliang.view.CarCountCard;
import com.example.ylInside.yunshu.qiyunyewu.QiYunYeWuBean;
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

/**
 * 厂内车辆统计界面
 */
public class ChangNeiCheLiangActivity extends BaseHttpActivity {

    private CarCountCard riXinXi, yueXinXi, nianXinXi;//日信息、月信息、年信息
    private MyTextView zcs, yba, wba;// 总车数
    private BarChart barChart;
    private PTRRefrshLayout refreshLayout;

    /**
     * Query parameters for the single GET: the time, month and year ranges, flag, and cllx for
     * every menu path except QuanBuCheLiang; each picker overwrites only its own key, so the other
     * periods are re-sent unchanged.
     */
    private HashMap<String, Object> requestMap;
    private HashMap<String, Object> timeMap;// 存放需要设置的时间

    @Override
    protected void onSuccess(int responseCode, String result) {
        // Only code 0 is handled, the one chooseTime uses; a reply whose bean is not successful
        // leaves all views as they were.
        if (responseCode == 0) {
            // Any exception while parsing or filling views is caught and printed, so views set
            // before the failure keep their new values and the rest keep their old ones.
            try {
                InsideCarBean bean = FastJsonUtils.getDataBean(result, InsideCarBean.class);
                if (bean.isSuccess()) {
                    zcs.setText(LTextUtils.getText(Integer.valueOf(bean.zcs)));
                    yba.setText(LTextUtils.getText(Integer.valueOf(bean.bzcs)));
                    wba.setText(LTextUtils.getText(Integer.valueOf(bean.wzcs)));
                    // Each card gets the label last stored in timeMap for its period together with
                    // the whole bean.
                    riXinXi.setRiContent(timeMap.get("day"), bean);
                    yueXinXi.setYueContent(timeMap.get("month"), bean);
                    nianXinXi.setNianContent(timeMap.get("year"), bean);

                    ChartUtils.showCnclBarChart(barChart, bean.zxt);
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void request() {
        String currentDay = DateUtils.getCurrentTime(DateUtils.YMD_TYPE);
        // Each range runs from the current period to the following one, so day D is sent as D, a
        // comma, then the day after D; the month and year ends are derived from the full day
        // string, not from the month or year string.
        String nextDay = DateUtils.getNextDay(currentDay);
        String nextMonth = DateUtils.getNextMonth(currentDay);
        String nextYear = DateUtils.getNextYear(currentDay);
        requestMap.put("time", currentDay + "," + nextDay);
        requestMap.put("month", DateUtils.getCurrentTime(DateUtils.MONTH_TYPE) + "," + nextMonth);
        requestMap.put("year", DateUtils.getCurrentTime(DateUtils.YEAR_TYPE) + "," + nextYear);
        // The request is sent before timeMap gets its labels below; onSuccess reads timeMap, not
        // requestMap, to label the cards.
        chooseTime();

        // 需要设置的时间
        timeMap.put("day", DateUtils.getCurrentTime(DateUtils.YMD_TYPE_));
        timeMap.put("month", DateUtils.getCurrentTime(DateUtils.MONTH_TYPE_));
        timeMap.put("year", DateUtils.getCurrentTime(DateUtils.YEAR_TYPE_));
    }

    /**
     * Sends the whole requestMap with request code 0, which onSuccess checks for; the initial
     * load, the pickers and the pull-to-refresh all end here.
     */
    private void chooseTime() {
        get(0, AppConst.SYSFACTORYCARGETCNTJ, requestMap);
    }

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        // Both maps are created here, so request(), chooseTime() and the picker callbacks rely on
        // initView having run first.
        timeMap = new HashMap<>();
        requestMap = new HashMap<>();
        // The QuanBuCheLiang path sends no cllx; any other path is mapped to a code by
        // InsideCarUtils.getCarCode.
        if (!getMenuBean().path.equals(QiYunYeWuBean.QuanBuCheLiang)) {
            requestMap.put("cllx", InsideCarUtils.getCarCode(getMenuBean().path));
        }
        requestMap.put("flag", "1");

        ImageView imageView = findViewById(R.id.cncl_zcs_head);
        // Only DaFanChe and XiPaiChe change the header image; other paths keep the image set in
        // the layout.
        if (getMenuBean().path.equals(QiYunYeWuBean.DaFanChe)){
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.dafandou));
        }else if (getMenuBean().path.equals(QiYunYeWuBean.XiPaiChe)){
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.xipaitou));
        }

        zcs = findViewById(R.id.cncl_zcs);
        yba = findViewById(R.id.cncl_yba);
        wba = findViewById(R.id.cncl_wba);
        findViewById(R.id.cncl_zcs_content).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(context, ChangNeiCheLiangContent.class);
                intent.putExtra("bean", getMenuBean());
                startActivity(intent);
            }
        });
        riXinXi = findViewById(R.id.cncl_day_count);
        // Each card's picker starts from the card's current time, then stores that period's range
        // and display label and sends the request again.
        riXinXi.chooseTime(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                DateUtils.datePicker(context, "日统计", riXinXi.getTime(), DateUtils.YMD_TYPE, DateUtils.YMD_TYPE_, Type.YEAR_MONTH_DAY, new DateCallBack() {
                    @Override
                    public void getTime(String Time) {
                        // The picked value in YMD_TYPE is the range start and its next day the
                        // end, and the same value reformatted to YMD_TYPE_ becomes the card label.
                        requestMap.put("time", Time + "," + DateUtils.getNextDay(Time));
                        timeMap.put("day", DateUtils.getFormatTime(Time, DateUtils.YMD_TYPE, DateUtils.YMD_TYPE_));
                        chooseTime();
                    }
                });
            }
        });

        yueXinXi = findViewById(R.id.cncl_month_count);
        yueXinXi.chooseTime(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                DateUtils.datePicker(context, "月统计", yueXinXi.getTime(), DateUtils.MONTH_TYPE, DateUtils.MONTH_TYPE_, Type.YEAR_MONTH, new DateCallBack() {
                    @Override
                    public void getTime(String Time) {
                        requestMap.put("month", Time + "," + DateUtils.getNextMonth(Time));
                        timeMap.put("month", DateUtils.getFormatTime(Time, DateUtils.MONTH_TYPE, DateUtils.MONTH_TYPE_));
                        chooseTime();
                    }
                });
            }
        });

        nianXinXi = findViewById(R.id.cncl_year_count);
        nianXinXi.chooseTime(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                DateUtils.datePicker(context, "年统计", nianXinXi.getTime(), DateUtils.YEAR_TYPE, DateUtils.YEAR_TYPE_, Type.YEAR, new DateCallBack() {
                    @Override
                    public void getTime(String Time) {
                        requestMap.put("year", Time + "," + DateUtils.getNextYear(Time));
                        timeMap.put("year", DateUtils.getFormatTime(Time, DateUtils.YEAR_TYPE, DateUtils.YEAR_TYPE_));
                        chooseTime();
                    }
                });
            }
        });

        barChart = findViewById(R.id.cncl_zcxx_chart);
        ChartUtils.setBarChart(barChart);
        refreshLayout = findViewById(R.id.cncl_refresh);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is allowed only when PtrDefaultHandler finds that the content cannot
                // scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh resets all three periods to the current day, month and year, dropping
                // any dates chosen in the pickers.
                request();
            }
        });

        findViewById(R.id.cncl_zcxx_content).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(context, ChangNeiYunShuContent.class);
                intent.putExtra("bean", getMenuBean());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        // Stops the pull-to-refresh indicator when a request finishes, including the requests sent
        // by the pickers.
        refreshLayout.refreshComplete();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the chart's pending viewport jobs and child views once the activity is
        // destroyed.
        barChart.clearAllViewportJobs();
        barChart.removeAllViewsInLayout();
        barChart.removeAllViews();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_changneicheliang;
    }
}
