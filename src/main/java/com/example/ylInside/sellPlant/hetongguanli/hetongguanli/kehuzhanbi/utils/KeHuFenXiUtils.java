/*
 * Draws a bar chart of sales weight per item on an MPAndroidChart BarChart, in units of ten
 * thousand tons (万吨). Each MpChartBean supplies its xcddm as the x label and its hwzl, divided by
 * 10000, as the bar height. The left Y axis runs from 0 to a top derived from the largest weight.
 * A marker view built from the same labels is attached before the data is set and the chart
 * redrawn.
 */
package com.example.ylInside.sellPlant.hetongguanli.hetongguanli.kehuzhanbi.utils;

import android.content.Context;
import android.graphics.Color;

import com.example.ylInside.R;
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
import java.util.List;

public class KeHuFenXiUtils {

    public static void showCpChart(Context cxt, BarChart mpChart, ArrayList<MpChartBean> beans) {
        // Bars grow upward over 1600 ms.
        mpChart.animateY(1600);
        ArrayList<String> months = new ArrayList<String>();
        for (MpChartBean bean : beans) {
            months.add(bean.xcddm);
        }
        XAxis xAxis = mpChart.getXAxis();
        xAxis.setAxisMaximum(beans.size());
        // At most five bars are visible at once, so longer lists scroll sideways.
        mpChart.setVisibleXRange(0, 5);
        xAxis.setLabelCount(5);
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(months));

        double maxA = 0;

        // Each hwzl must parse as a number, otherwise Double.valueOf throws.
        for (MpChartBean bean : beans) {
            if (Double.valueOf(bean.hwzl) > maxA) {
                maxA = Double.valueOf(bean.hwzl);
            }
        }

        float maxHwzl = 0;

        // Above 50000 tons the top is max/10000 + 1, e.g. 123456 gives 13.3456; otherwise it stays
        // at 5, which is 50000 tons in the same unit.
        if (maxA > 50000) {
            maxHwzl = (float) (maxA / 10000 + 1);
        } else {
            maxHwzl = 5;
        }

        YAxis rightAxis = mpChart.getAxisLeft();
        rightAxis.setLabelCount(5);
        rightAxis.setAxisMaximum(maxHwzl);
        rightAxis.setAxisMinimum(0);

        List<BarEntry> yValues1 = new ArrayList<>();
        for (int i = 0; i < beans.size(); i++) {
            // Converts to ten-thousand-ton units, e.g. 23456 becomes 2.3456 before setNumScale
            // applies scale 2.
            String temp = String.valueOf(Float.valueOf(beans.get(i).hwzl) / 10000);
            temp = MathUtils.setNumScale(temp, 2);
            yValues1.add(new BarEntry(i, Float.valueOf(temp)));

        }

        BarDataSet dataSetA = new BarDataSet(yValues1, "销售数量(万吨)");
        dataSetA.setValueTextColor(Color.parseColor("#0074ff"));
        dataSetA.setValueTextSize(12);
        dataSetA.setColor(Color.parseColor("#0074ff"));
        dataSetA.setDrawValues(false);


        BarData data = new BarData(dataSetA);
        data.setBarWidth(0.3f);

        BarChartMarkerViews mv = new BarChartMarkerViews(cxt, R.layout.mp_linechart_marker, mpChart,months);
        // Set the marker to the chart
        mv.setChartView(mpChart);
        mpChart.setMarker(mv);
        // Clears any current highlight so no marker shows until a bar is selected.
        mpChart.highlightValue(null);

        Description description = new Description();
        description.setPosition(80, 60);
        description.setText("万吨");
        description.setTextSize(12);
        mpChart.setDescription(description);
        mpChart.getLegend().setEnabled(false);

        mpChart.setData(data);
        mpChart.invalidate();
    }
}
