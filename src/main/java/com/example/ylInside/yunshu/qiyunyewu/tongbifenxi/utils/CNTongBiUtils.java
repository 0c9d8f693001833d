/*
 * Turns a server list of monthly tonnage records into a fixed twelve-month series for the current
 * calendar year, then either draws it as a grouped bar chart in 万吨 or returns it for the list.
 * Both entry points build the same zero-filled month buckets and copy in matching records, so a
 * month without a record shows zero and a record matching no bucket is dropped. showTongBi then
 * scales values by 10000, sizes both axes and places previous-year and current-year bars side by
 * side.
 */
package com.example.ylInside.yunshu.qiyunyewu.tongbifenxi.utils;

import android.content.Context;
import android.graphics.Color;

import com.example.ylInside.R;
import com.example.ylInside.utils.date.DateUtils;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.utlis.BarChartMarkerViews;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.utlis.MpChartBean;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CNTongBiUtils {
    /**
     * Number of month buckets counted from January, shared by both methods.
     */
    private static int currMonth = 12;

    /*展现同比*/
    public static void showTongBi(Context context, String lastYear, BarChart chart, ArrayList<MpChartBean> data) {
        chart.animateY(1600);
        ArrayList<MpChartBean> datas = new ArrayList<>();
        for (int i = 0; i < currMonth; i++) {
            Calendar calendar = Calendar.getInstance();
            // Starts from January 1 of the current year, then adds i months, so i = 0..11 gives
            // the first day of January through December.
            calendar.set(Integer.valueOf(DateUtils.getCurrentTime(DateUtils.YEAR_TYPE)), 0, 1);
            calendar.add(Calendar.MONTH, i);
            MpChartBean bean = new MpChartBean();
            bean.cjsj = DateUtils.getDateTime(calendar.getTime(), DateUtils.MONTH_TYPE);
            // Zero strings let months without a record still be plotted, compared and divided.
            bean.zds = "0";
            bean.zdsAgo = "0";
            datas.add(bean);
        }
        // Each record is copied into the first bucket that equalTime matches, and break stops
        // further matching. If two records match one bucket, the later record wins.
        for (MpChartBean d : data) {
            for (MpChartBean dq : datas) {
                if (DateUtils.equalTime(d.cjsj, dq.cjsj, DateUtils.MONTH_TYPE)) {
                    dq.zds = d.zds;
                    dq.zdsAgo = d.zdsAgo;
                    break;
                }
            }
        }
        ArrayList<String> xVals = new ArrayList<>();
        for (MpChartBean bean : datas) {
            xVals.add(DateUtils.getFormatTime(bean.cjsj, DateUtils.MONTH_TYPE, "M月"));
        }
        XAxis xAxis = chart.getXAxis();
        // The x range is 0 to 12, one unit per month group, and centred labels put each month name
        // in the middle of its pair of bars.
        xAxis.setAxisMaximum(datas.size());
        xAxis.setLabelCount(5);
        xAxis.setAxisMinimum(0);
        xAxis.setCenterAxisLabels(true);
        // 设置X轴坐标间隔为 1
        xAxis.setGranularity(1);
        // 设置 X 轴显示值的格式
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xVals));
        // Each series' maximum is found with compareNum. Both searches start at "0", so an
        // all-zero or negative series yields "0".
        String maxCurr = "0";
        for (MpChartBean bean : datas) {
            if (MathUtils.compareNum(bean.zds, maxCurr)) {
                maxCurr = bean.zds;
            }
        }
        String maxLast = "0";
        for (MpChartBean bean : datas) {
            if (MathUtils.compareNum(bean.zdsAgo, maxLast)) {
                maxLast = bean.zdsAgo;
            }
        }
        // The larger of the two maxima is divided by 10000 at scale 0, giving a whole number of
        // 万吨.
        float max = Float.valueOf(MathUtils.divide(MathUtils.compareNum(maxCurr, maxLast) ? maxCurr : maxLast, "10000", 0));
        // The division is in float, so for max ≥ 1 this equals max + 5; for example, 23 gives (4.6
        // + 1) × 5 = 28. Below 1, the axis top is fixed at 1.
        float axisMax = max < 1 ? 1 : (max / 5 + 1) * 5;

        YAxis yAxis = chart.getAxisLeft();
        yAxis.setLabelCount(5);
        yAxis.setAxisMaximum(axisMax);
        yAxis.setAxisMinimum(0);

        List<BarEntry> data1 = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            // Each current-year value is scaled to 万吨 with two decimals, for example "150000"
            // becomes 15.00. Index i is the bar's x position before grouping.
            data1.add(new BarEntry(i, Float.valueOf(MathUtils.divide(datas.get(i).zds, "10000", 2))));
        }
        BarDataSet bds1;
        bds1 = new BarDataSet(data1, DateUtils.getCurrentTime(DateUtils.YEAR_TYPE_));
        bds1.setValueTextColor(Color.parseColor("#2BAD0B"));
        bds1.setValueTextSize(12);
        bds1.setColor(Color.parseColor("#2BAD0B"));
        bds1.setDrawValues(false);


        List<BarEntry> data2;
        BarDataSet bds2;
        data2 = new ArrayList<>();

        for (int i = 0; i < datas.size(); i++) {
            data2.add(new BarEntry(i, Float.valueOf(MathUtils.divide(datas.get(i).zdsAgo, "10000", 2))));
        }

        // The legend label of the previous-year bars is the year string supplied by the caller.
        bds2 = new BarDataSet(data2, lastYear);
        bds2.setValueTextColor(Color.parseColor("#0074ff"));
        bds2.setValueTextSize(12);
        bds2.setColor(Color.parseColor("#0074ff"));

        bds2.setDrawValues(false);


        // The previous-year set comes first, so it is the left bar in each month pair.
        BarData bd = new BarData(bds2, bds1);
        // With groupBars(0, 0.30, 0.05), the group width is 2 × (0.30 + 0.05) + 0.30 = 1.0,
        // exactly one x unit, so the twelve groups span 0 to 12 like the axis.
        bd.setBarWidth(0.30f);

        // The marker shows values with the 万吨 unit and uses xVals for month names.
        BarChartMarkerViews marker = new BarChartMarkerViews(context, "万吨", R.layout.mp_linechart_marker, chart, xVals);
        marker.setChartView(chart);
        chart.setMarker(marker);
        // Clears any highlight left from the previous data so a stale marker is not shown.
        chart.highlightValue(null);

        // The description serves as the unit caption, placed at pixel position 90, 60.
        Description d = new Description();
        d.setPosition(90, 60);
        d.setText("万吨");
        d.setTextSize(12);
        chart.setDescription(d);

        chart.setData(bd);

        // Grouping works on the chart's current BarData, so it must follow setData; it repositions
        // the bars starting at x = 0.
        chart.groupBars(0.0f, 0.30f, 0.05f);
        // At most five month groups are visible at once.
        chart.setVisibleXRangeMaximum(5);
        chart.invalidate();
    }

    /*获取运量数据*/
    public static ArrayList<MpChartBean> getYunLiangData(List<MpChartBean> data) {
        // Builds the same buckets as showTongBi, so the list always has twelve rows, including
        // months with zero.
        ArrayList<MpChartBean> datas = new ArrayList<>();
        for (int i = 0; i < currMonth; i++) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Integer.valueOf(DateUtils.getCurrentTime(DateUtils.YEAR_TYPE)), 0, 1);
            calendar.add(Calendar.MONTH, i);
            MpChartBean bean = new MpChartBean();
            bean.cjsj = DateUtils.getDateTime(calendar.getTime(), DateUtils.MONTH_TYPE);
            bean.zds = "0";
            bean.zdsAgo = "0";
            datas.add(bean);
        }
        for (MpChartBean d : data) {
            for (MpChartBean dq : datas) {
                if (DateUtils.equalTime(d.cjsj, dq.cjsj, DateUtils.MONTH_TYPE)) {
                    dq.zds = d.zds;
                    dq.zdsAgo = d.zdsAgo;
                    break;
                }
            }
        }
        return datas;
    }
}
