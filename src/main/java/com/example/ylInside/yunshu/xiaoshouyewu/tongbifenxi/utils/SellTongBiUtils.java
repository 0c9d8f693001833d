/*
 * Draws grouped bar charts that compare each month of the current year with the year before,
 * either as average price or as volume, and builds the matching twelve-month lists for a list
 * adapter. Every method first makes twelve zero-filled slots, January through December of the
 * current year. Each data entry is then written into the slot whose month matches, so missing
 * months stay at zero and entries that match no slot are dropped. The chart methods then set the
 * axes, build two data sets and attach a marker. They attach the data before grouping the bars and
 * limiting the visible range.
 */
package com.example.ylInside.yunshu.xiaoshouyewu.tongbifenxi.utils;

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
import com.dorverix.lyklibrary.util.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SellTongBiUtils {

    /**
     * Number of month slots built, counted from January; with 12 the x axis spans 0 to 12.
     */
    private static int currMonth = 12;


    /**
     * Fills mChart with average prices (avgdj) against the prior-year figures (avgdjAgo), in 元.
     * yWeek is the legend label for the prior-year bars.
     */
    public static void showJiaGe(Context context, String yWeek, BarChart mChart, ArrayList<MpChartBean> data) {
        mChart.animateY(1600);

        /*******************************************************数据初始化开始*********************************************************/
        ArrayList<MpChartBean> mpChartDatas = new ArrayList<>();
        //        先初始化今年12个月的数据,数据初始化为0
        for (int i = 0; i < currMonth; i++) {
            // A new Calendar is set to January 1 of the current year and moved i months forward,
            // so i = 0 gives January and i = 11 gives December.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Integer.valueOf(DateUtils.getCurrentTime(DateUtils.YEAR_TYPE)), Calendar.JANUARY, 1);
            calendar.add(Calendar.MONTH, i);
            MpChartBean mpChartBean = new MpChartBean();
            mpChartBean.cjsj = DateUtils.getDateTime(calendar.getTime(), DateUtils.MONTH_TYPE);
            mpChartBean.avgdj = "0";
            mpChartBean.avgdjAgo = "0";

            mpChartDatas.add(mpChartBean);
        }
//        遍历获取到到 data 数据,替换 mpChartDatas 中的数据
        for (MpChartBean mpChartBean : data) {
            // Stops at the first matching slot. If two entries share a month, the later one in
            // data overwrites the earlier.
            for (MpChartBean chartBean : mpChartDatas) {
                if (DateUtils.equalTime(mpChartBean.cjsj, chartBean.cjsj, DateUtils.MONTH_TYPE)) {
                    chartBean.avgdj = mpChartBean.avgdj;
                    // Only the prior-year value falls back to "0" when empty; avgdj is copied as
                    // given.
                    chartBean.avgdjAgo = StringUtil.isNotEmpty(mpChartBean.avgdjAgo) ? mpChartBean.avgdjAgo : "0";
                    break;
                }
            }
        }
        /*******************************************************数据初始化结束*********************************************************/
        ArrayList<String> months = new ArrayList<>();
        // Label i belongs to slot i, which lets IndexAxisValueFormatter map x index i to that
        // month.
        for (MpChartBean mpChartBean : mpChartDatas) {
            months.add(DateUtils.getFormatTime(mpChartBean.cjsj, DateUtils.MONTH_TYPE, "M月"));
        }

        // The axis runs from 0 to the slot count, one unit per month, matching groups that are
        // exactly one unit wide.
        XAxis xAxis = mChart.getXAxis();
        xAxis.setAxisMaximum(mpChartDatas.size());
        xAxis.setLabelCount(5);
        xAxis.setAxisMinimum(0);
        // Centered labels sit in the middle of each one-unit group rather than on its left edge.
        xAxis.setCenterAxisLabels(true);
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(months));


        // Starting from "0" means negative values never raise the maximum, so the axis top is
        // based on values of zero or more.
        String maxNum = "0";
        for (MpChartBean mpChartBean : mpChartDatas) {
            if (MathUtils.compareNum(mpChartBean.avgdj, maxNum)) {
                maxNum = mpChartBean.avgdj;
            }
        }

        String maxAgoNum = "0";
        for (MpChartBean mpChartBean : mpChartDatas) {
            if (MathUtils.compareNum(mpChartBean.avgdjAgo, maxAgoNum)) {
                maxAgoNum = mpChartBean.avgdjAgo;
            }
        }

        // Picks the larger of the two yearly maxima so neither series is clipped.
        String num = MathUtils.compareNum(maxNum, maxAgoNum) ? maxNum : maxAgoNum;
        // Takes the maximum at scale 0 before rounding the axis top up by hundreds.
        float axisMaximumFloat = Float.valueOf(MathUtils.setNumScale(num, 0));
        // Rounds up past the next hundred, e.g. 250 gives 100 * (2.5 + 1) = 350; anything below
        // 100 gives 100.
        axisMaximumFloat = axisMaximumFloat >= 100 ? 100 * (axisMaximumFloat / 100 + 1) : 100;

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setLabelCount(5);
        leftAxis.setAxisMaximum(axisMaximumFloat);
        leftAxis.setAxisMinimum(0f);//设置y轴的最小值



        ArrayList<BarEntry> barEntries = new ArrayList<>();//定义一个BarEntry类型的list  来保存每一个柱子 的参数
        for (int i = 0; i < mpChartDatas.size(); i++) {
            // Each slot value is parsed at two decimals into a bar at x = i.
            float avgdj = Float.valueOf(MathUtils.setNumScale(mpChartDatas.get(i).avgdj, 2)); //获取均价
            barEntries.add(new BarEntry((float) i, avgdj));//第一个参数是x轴  第二个参数是y轴
        }
        // The current-year bars are labeled with the current year text from DateUtils.
        BarDataSet barDataSet = new BarDataSet(barEntries, DateUtils.getCurrentTime(DateUtils.YEAR_TYPE_));
        barDataSet.setValueTextColor(Color.parseColor("#2BAD0B"));
        barDataSet.setValueTextSize(12f);
        barDataSet.setColor(Color.parseColor("#2BAD0B"));
        barDataSet.setDrawValues(false);

        // 创建另一组数据
        ArrayList<BarEntry> barEntries2 = new ArrayList<>();
        for (int i = 0; i < mpChartDatas.size(); i++) {
            float avgdjAgo = Float.valueOf(MathUtils.setNumScale(mpChartDatas.get(i).avgdjAgo, 2)); //获取去年同期均价
            barEntries2.add(new BarEntry((float) i, avgdjAgo));
        }

        BarDataSet barDataSet2 = new BarDataSet(barEntries2, yWeek);
        barDataSet2.setValueTextColor(Color.parseColor("#0074ff"));
        barDataSet2.setValueTextSize(12f);
        barDataSet2.setColor(Color.parseColor("#0074ff"));
        barDataSet2.setDrawValues(false);


        // The prior-year set comes first, so in each group its bar is drawn left of the
        // current-year bar.
        BarData barData = new BarData(barDataSet2, barDataSet);
        // Group width is 2 × (0.3 + 0.05) + 0.3 = 1.0, exactly one x unit per month.
        float groupSpace = 0.3f;//柱与柱之间的距离
        float barSpace = 0.05f;//同一个柱子中条与条之间的距离
        float barWidth = 0.3f;//柱子宽度
        barData.setBarWidth(barWidth);

        // The marker gets the unit text and the month labels so a tapped bar can be shown with its
        // month and unit.
        BarChartMarkerViews mv = new BarChartMarkerViews(context, "元", R.layout.mp_linechart_marker, mChart, months);
        mv.setChartView(mChart); // For bounds control
        mChart.setMarker(mv); // Set the marker to the chart
        // Clears any highlight from the earlier data before new data is set.
        mChart.highlightValue(null);


        Description description = new Description();
        // Places the 均价(元) caption at a fixed pixel position of 160, 60.
        description.setPosition(160, 60);
        description.setText("均价(元)");
        description.setTextSize(12f);
        mChart.setDescription(description);
        // 设置数据
        mChart.setData(barData);
        // Grouping moves bars off their raw x = i positions, so it has to run after setData. It
        // starts at 0 so group i spans i to i + 1.
        mChart.groupBars(0f, groupSpace, barSpace);
        // Shows at most five months at once; the rest of the year is reached by scrolling.
        mChart.setVisibleXRangeMaximum(5);
        mChart.invalidate();
    }

    /**
     * Same layout as showJiaGe, but for volumes (zds and zdsAgo). Values are divided by 10000 so
     * the axis and bars are in 万吨. Unlike showJiaGe, an empty prior-year value is copied as given,
     * not replaced by "0".
     */
    public static void showYunLiang(Context context, String yWeek, BarChart mChart, ArrayList<MpChartBean> data) {
        mChart.animateY(1600);

        ArrayList<MpChartBean> mpChartDatas = new ArrayList<>();
        //        先初始化今年12个月的数据,数据初始化为0
        for (int i = 0; i < currMonth; i++) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Integer.valueOf(DateUtils.getCurrentTime(DateUtils.YEAR_TYPE)), Calendar.JANUARY, 1);
            calendar.add(Calendar.MONTH, i);
            MpChartBean mpChartBean = new MpChartBean();
            mpChartBean.cjsj = DateUtils.getDateTime(calendar.getTime(), DateUtils.MONTH_TYPE);
            mpChartBean.zds = "0";
            mpChartBean.zdsAgo = "0";

            mpChartDatas.add(mpChartBean);
        }
//        遍历获取到到 data 数据,替换 mpChartDatas 中的数据
        for (MpChartBean mpChartBean : data) {
            // Copies both volume fields of the first matching month slot; a later duplicate month
            // overwrites an earlier one.
            for (MpChartBean chartBean : mpChartDatas) {
                if (DateUtils.equalTime(mpChartBean.cjsj, chartBean.cjsj, DateUtils.MONTH_TYPE)) {
                    chartBean.zds = mpChartBean.zds;
                    chartBean.zdsAgo = mpChartBean.zdsAgo;
                    break;
                }
            }
        }

        ArrayList<String> months = new ArrayList<>();
        for (MpChartBean mpChartBean : mpChartDatas) {
            months.add(DateUtils.getFormatTime(mpChartBean.cjsj, DateUtils.MONTH_TYPE, "M月"));
        }

        XAxis xAxis = mChart.getXAxis();
        xAxis.setAxisMaximum(mpChartDatas.size());
        xAxis.setLabelCount(5);
        xAxis.setAxisMinimum(0);
        xAxis.setCenterAxisLabels(true);
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(months));

        String maxNum = "0";
        for (MpChartBean mpChartBean : mpChartDatas) {
            if (MathUtils.compareNum(mpChartBean.zds, maxNum)) {
                maxNum = mpChartBean.zds;
            }
        }

        String maxAgoNum = "0";
        for (MpChartBean mpChartBean : mpChartDatas) {
            if (MathUtils.compareNum(mpChartBean.zdsAgo, maxAgoNum)) {
                maxAgoNum = mpChartBean.zdsAgo;
            }
        }

        String num = MathUtils.compareNum(maxNum, maxAgoNum) ? maxNum : maxAgoNum;
        // Dividing the larger maximum by 10000 at scale 0 puts the axis top in 万吨 before it is
        // rounded up by tens.
        float axisMaximumFloat = Float.valueOf(MathUtils.divide(num, "10000", 0));
        // Rounds up past the next ten, e.g. 23 gives 10 * (2.3 + 1) = 33; below 10 gives 10.
        axisMaximumFloat = axisMaximumFloat >= 10 ? 10 * (axisMaximumFloat / 10 + 1) : 10;

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setLabelCount(5);
        leftAxis.setAxisMaximum(axisMaximumFloat);
        leftAxis.setAxisMinimum(0f);//设置y轴的最小值

        ArrayList<BarEntry> barEntries = new ArrayList<>();//定义一个BarEntry类型的list  来保存每一个柱子 的参数
        for (int i = 0; i < mpChartDatas.size(); i++) {
            // Converts tons to 万吨 at two decimals, so 150000 tons becomes a bar of height 15.00.
            float sales = Float.valueOf(MathUtils.divide(mpChartDatas.get(i).zds, "10000", 2)); //获取运量(万吨)
            barEntries.add(new BarEntry((float) i, sales));//第一个参数是x轴  第二个参数是y轴
        }
        BarDataSet barDataSet = new BarDataSet(barEntries, DateUtils.getCurrentTime(DateUtils.YEAR_TYPE_));
        barDataSet.setValueTextColor(Color.parseColor("#2BAD0B"));
        barDataSet.setValueTextSize(12f);
        barDataSet.setColor(Color.parseColor("#2BAD0B"));
        barDataSet.setDrawValues(false);


        // 创建另一组数据
        ArrayList<BarEntry> barEntries2 = new ArrayList<>();
        for (int i = 0; i < mpChartDatas.size(); i++) {
            float sales2 = Float.valueOf(MathUtils.divide(mpChartDatas.get(i).zdsAgo, "10000", 2)); //获取去年同期运量(万吨)
            barEntries2.add(new BarEntry((float) i, sales2));
        }

        BarDataSet barDataSet2 = new BarDataSet(barEntries2, yWeek);
        barDataSet2.setValueTextColor(Color.parseColor("#0074ff"));
        barDataSet2.setValueTextSize(12f);
        barDataSet2.setColor(Color.parseColor("#0074ff"));
        barDataSet2.setDrawValues(false);

        BarData barData = new BarData(barDataSet2, barDataSet);
        float groupSpace = 0.3f;//柱与柱之间的距离
        float barSpace = 0.05f;//同一个柱子中条与条之间的距离
        float barWidth = 0.3f;//柱子宽度
        barData.setBarWidth(barWidth);
        // The marker unit is 万吨 to match the divided bar heights.
        BarChartMarkerViews mv = new BarChartMarkerViews(context, "万吨", R.layout.mp_linechart_marker, mChart, months);
        mv.setChartView(mChart); // For bounds control
        mChart.setMarker(mv); // Set the marker to the chart
        mChart.highlightValue(null);

        Description description = new Description();
        // The caption sits further left than in showJiaGe, at 90, 60.
        description.setPosition(90, 60);
        description.setText("万吨");
        description.setTextSize(12f);
        mChart.setDescription(description);


        // 设置数据
        mChart.setData(barData);
        mChart.groupBars(0f, groupSpace, barSpace);
        mChart.setVisibleXRangeMaximum(5);
        mChart.invalidate();

    }

    /**
     * Builds the twelve month slots with avgdj and avgdjAgo, for the "yunfei" adapter rows,
     * without drawing anything. Months missing from data keep "0" for both values.
     */
    public static ArrayList<MpChartBean> getYunFeiData(List<MpChartBean> data) {
        ArrayList<MpChartBean> mpChartDatas = new ArrayList<>();
        //        先初始化今年12个月的数据,数据初始化为0
        for (int i = 0; i < currMonth; i++) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Integer.valueOf(DateUtils.getCurrentTime(DateUtils.YEAR_TYPE)), Calendar.JANUARY, 1);
            calendar.add(Calendar.MONTH, i);
            MpChartBean mpChartBean = new MpChartBean();
            mpChartBean.cjsj = DateUtils.getDateTime(calendar.getTime(), DateUtils.MONTH_TYPE);
            mpChartBean.avgdj = "0";
            mpChartBean.avgdjAgo = "0";

            mpChartDatas.add(mpChartBean);
        }
//        遍历获取到到 data 数据,替换 mpChartDatas 中的数据
        for (MpChartBean mpChartBean : data) {
            for (MpChartBean chartBean : mpChartDatas) {
                if (DateUtils.equalTime(mpChartBean.cjsj, chartBean.cjsj, DateUtils.MONTH_TYPE)) {
                    chartBean.avgdj = mpChartBean.avgdj;
                    // Copies the prior-year price as given, with no empty-to-"0" fallback, unlike
                    // showJiaGe.
                    chartBean.avgdjAgo = mpChartBean.avgdjAgo;
                    break;
                }
            }
        }
        return mpChartDatas;
    }

    /**
     * Builds the twelve month slots with zds and zdsAgo, for the "yunliang" adapter rows. Volumes
     * stay in tons here; only the chart divides them by 10000.
     */
    public static ArrayList<MpChartBean> getYunLiangData(List<MpChartBean> data) {
        ArrayList<MpChartBean> mpChartDatas = new ArrayList<>();
        //        先初始化今年12个月的数据,数据初始化为0
        for (int i = 0; i < currMonth; i++) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Integer.valueOf(DateUtils.getCurrentTime(DateUtils.YEAR_TYPE)), Calendar.JANUARY, 1);
            calendar.add(Calendar.MONTH, i);
            MpChartBean mpChartBean = new MpChartBean();
            mpChartBean.cjsj = DateUtils.getDateTime(calendar.getTime(), DateUtils.MONTH_TYPE);
            mpChartBean.zds = "0";
            mpChartBean.zdsAgo = "0";

            mpChartDatas.add(mpChartBean);
        }
//        遍历获取到到 data 数据,替换 mpChartDatas 中的数据
        for (MpChartBean mpChartBean : data) {
            for (MpChartBean chartBean : mpChartDatas) {
                if (DateUtils.equalTime(mpChartBean.cjsj, chartBean.cjsj, DateUtils.MONTH_TYPE)) {
                    chartBean.zds = mpChartBean.zds;
                    chartBean.zdsAgo = mpChartBean.zdsAgo;
                    break;
                }
            }
        }
        // The list always has twelve entries in calendar order, whatever the size of data.
        return mpChartDatas;
    }
}
