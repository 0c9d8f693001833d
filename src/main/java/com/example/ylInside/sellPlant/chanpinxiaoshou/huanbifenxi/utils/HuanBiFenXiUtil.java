/*
 * Builds month-by-month series for a given year. It lays out one slot per month, newest first,
 * fills each slot with zeros, then copies in the matching values from server data.
 * setLineChartData does this for month-on-month change values and draws them as two lines on an
 * MPAndroidChart LineChart, with padded y bounds. getMothData does it for monthly tonnage, amount
 * and average-price records. For the current year, both methods take the number of months from
 * currMonth.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.huanbifenxi.utils;

import android.content.Context;
import android.graphics.Color;

import com.example.ylInside.R;
import com.example.ylInside.sellPlant.hetongguanli.hetongguanli.chengpinhetong.bean.HtHwSecBean;
import com.example.ylInside.utils.date.DateUtils;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.utlis.MarkerViews;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.utlis.MpChartBean;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.utlis.MyValueFormat;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HuanBiFenXiUtil {

    /**
     * Read once, when the class is initialised, so a process that stays alive into a new month
     * keeps the old count.
     */
    private static int currMonth = Integer.valueOf(DateUtils.getCurrentTime("M"));

    /**
     * 设置曲线图
     */
    public static void setLineChartData(Context context, LineChart chart, String year, ArrayList<MpChartBean> allData) {
        chart.getXAxis().setLabelRotationAngle(0);
        Date date = new Date(System.currentTimeMillis());
        int count = 0;
        // For the current year the slots run back from today over currMonth months. For any other
        // year they cover all twelve months, counting back from December.
        boolean equalTime = DateUtils.equalTime(DateUtils.getCurrentTime(DateUtils.YEAR_TYPE), year, DateUtils.YEAR_TYPE);
        if (equalTime) {
            count = currMonth;
        } else {
            count = 12;
        }
        ArrayList<MpChartBean> xData = new ArrayList<MpChartBean>();
        for (int i = 0; i < count; i++) {
            Calendar calendar = Calendar.getInstance();
            if (equalTime)
                calendar.setTime(date);
            else
                calendar.set(Integer.valueOf(year), 11, 1);
            // Slot i is i months before the start. For a past year, i = 0 is December and i = 11
            // is January, so the x axis runs from newest to oldest.
            calendar.add(Calendar.MONTH, -i);
            MpChartBean bean = new MpChartBean();
            bean.cjsj = DateUtils.getDateTime(calendar.getTime(), DateUtils.MONTH_TYPE_);
            // Months without server data stay at "0", so every slot has a value to plot.
            bean.zdshb = "0";
            bean.zjehb = "0";
            xData.add(bean);
        }
        for (MpChartBean bean : allData) {
            for (MpChartBean calBean : xData) {
                // Server cjsj uses MONTH_TYPE while the slots use MONTH_TYPE_, so the server value
                // is reformatted before comparing. The first matching slot takes both values and
                // the inner loop stops. Data outside the slot range is ignored.
                if (DateUtils.equalTime(DateUtils.getFormatTime(bean.cjsj, DateUtils.MONTH_TYPE, DateUtils.MONTH_TYPE_), calBean.cjsj, DateUtils.MONTH_TYPE_)) {
                    calBean.zdshb = bean.zdshb;
                    calBean.zjehb = bean.zjehb;
                    break;
                }
            }
        }
        ArrayList<String> xLabels = new ArrayList<>();
        for (MpChartBean bean : xData) {
            xLabels.add(DateUtils.getFormatTime(bean.cjsj, DateUtils.MONTH_TYPE_, "M月"));
        }
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(8);
        xAxis.setAxisMinimum(0);
        // The x range spans exactly the indices 0 to size-1. With more than 8 months the chart
        // scrolls, because only 8 are visible at once.
        xAxis.setAxisMaximum(xLabels.size() - 1);
        chart.setVisibleXRangeMaximum(8);//设置最大可见个数
        chart.setExtraTopOffset(30);
        xAxis.setTextSize(12);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xLabels));
        //获取Y轴最大值
        String hbLeft = "0";
        for (MpChartBean item : xData) {
            if (MathUtils.compareNum(item.zdshb, hbLeft)) {
                hbLeft = item.zdshb;
            }
        }
        String hbRight = "0";
        for (MpChartBean item : xData) {
            if (MathUtils.compareNum(item.zjehb, hbRight)) {
                hbRight = item.zjehb;
            }
        }
        // hbLeft and hbRight start at "0", so yMax is never below 0. Division is in float, so the
        // bound is not rounded to a multiple of 5. For example, a largest value of 12 gives (12/5
        // + 1) * 5 = 17, while anything up to 5 gives 5.
        float yMax = Float.valueOf(MathUtils.compareNum(hbLeft, hbRight) ? hbLeft : hbRight);
        if (yMax <= 5) {
            yMax = 5f;
        } else {
            yMax = (yMax / 5 + 1) * 5;
        }

        //获取Y轴最小值
        String hbLeftMin = "0";
        for (MpChartBean item : xData) {
            if (MathUtils.compareNum(hbLeftMin, item.zdshb)) {
                hbLeftMin = item.zdshb;
            }
        }
        String hbRightMin = "0";
        for (MpChartBean item : xData) {
            if (MathUtils.compareNum(hbRightMin, item.zjehb)) {
                hbRightMin = item.zjehb;
            }
        }
        // This mirrors yMax on the low side. The smallest value is at most 0, and -12 gives (-12/5
        // - 1) * 5 = -17, while anything from -5 up gives -5.
        float yMin = Float.valueOf(MathUtils.compareNum(hbLeftMin, hbRightMin) ? hbRightMin : hbLeftMin);
        if (yMin >= -5) {
            yMin = -5f;
        } else {
            yMin = (yMin / 5 - 1) * 5;
        }
        chart.getAxisRight().setEnabled(false);
        YAxis yAxis = chart.getAxisLeft();
        yAxis.setAxisMaximum(yMax);
        yAxis.setAxisMinimum(yMin);
        yAxis.setGranularity(1f);
        yAxis.setLabelCount(5);
        yAxis.setTextSize(12);
        yAxis.setValueFormatter(new MyValueFormat());

        // 这里得到的是 重量的环比数据
        List<Entry> entries = new ArrayList<>();
        for (int j = 0; j < xData.size(); j++) {
            // Float.valueOf throws NumberFormatException for a non-numeric server value. The x
            // value is the slot index, which lines up with xLabels.
            entries.add(new Entry(j, Float.valueOf(xData.get(j).zdshb)));
        }
        // 这里得到的是 金额的环比数据
        List<Entry> entries1 = new ArrayList<>();
        for (int j = 0; j < xData.size(); j++) {
            entries1.add(new Entry(j, Float.valueOf(xData.get(j).zjehb)));
        }

        // The "金额环比" line is drawn from zjehb, the amount field.
        LineDataSet dataSet = getLineDataSet(entries1, "金额环比", "#0074ff");
        LineDataSet dataSet1 = getLineDataSet(entries, "吨数环比", "#46b41e");

        // The blue amount line is added first; the green tonnage line is second.
        LineData data = new LineData(dataSet, dataSet1);
        chart.setData(data);
        data.setValueFormatter(new MyValueFormat());
        // The marker gets the same xLabels as the axis and the "%" string.
        MarkerViews mv = new MarkerViews(context, "%", R.layout.mp_linechart_marker, chart, xLabels);
        mv.setChartView(chart); // For bounds control
        chart.setMarker(mv); // Set the marker to the chart
        // undo all highlights
        chart.highlightValue(null);
        chart.invalidate();
    }


    /**
     * Applies the shared line style: no circles, no value text, width 1.6. s must be a colour
     * string that Color.parseColor accepts, such as "#0074ff", or an IllegalArgumentException is
     * thrown.
     */
    public static LineDataSet getLineDataSet(List<Entry> entries, String title, String s) {
        LineDataSet dataSet2 = new LineDataSet(entries, title);
        dataSet2.setDrawCircleHole(false);
        dataSet2.setDrawValues(false);
        dataSet2.setDrawCircles(false);
        dataSet2.setColor(Color.parseColor(s));
        dataSet2.setLineWidth(1.6f);
        return dataSet2;
    }

    //yearDifference:传入那个年份计算
    public static ArrayList<HtHwSecBean> getMothData(ArrayList<HtHwSecBean> data, String yearDifference) {
        // Uses the same slot layout as setLineChartData, but formats slots with MONTH_TYPE, so
        // server cjsj values are compared directly. For a year other than the current one,
        // yearDifference must parse as an integer.
        Date date = new Date(System.currentTimeMillis());
        ArrayList<HtHwSecBean> dataBean = new ArrayList<>();
        int count = 0;
        boolean equalTime = DateUtils.equalTime(DateUtils.getCurrentTime(DateUtils.YEAR_TYPE), yearDifference, DateUtils.YEAR_TYPE);
        if (equalTime) {
            count = currMonth;
        } else {
            count = 12;
        }
        for (int i = 0; i < count; i++) {
            Calendar calendar = Calendar.getInstance();
            if (equalTime)
                calendar.setTime(date);
            else
                calendar.set(Integer.valueOf(yearDifference), 11, 1);
            calendar.add(Calendar.MONTH, -i);
            HtHwSecBean bean = new HtHwSecBean();
            bean.cjsj = DateUtils.getDateTime(calendar.getTime(), DateUtils.MONTH_TYPE);
            bean.zds = "0";
            bean.zje = "0";
            bean.avgdj = "0";
            dataBean.add(bean);
        }
        for (HtHwSecBean bean : data) {
            for (HtHwSecBean calBean : dataBean) {
                // Only the first matching slot is filled, and records whose month falls outside
                // the slots are dropped. The returned list is newest first, and months without a
                // record keep zeros in all three fields.
                if (DateUtils.equalTime(bean.cjsj, calBean.cjsj, DateUtils.MONTH_TYPE)) {
                    calBean.zds = bean.zds;
                    calBean.zje = bean.zje;
                    calBean.avgdj = bean.avgdj;
                    break;
                }
            }
        }
        return dataBean;
    }

}
