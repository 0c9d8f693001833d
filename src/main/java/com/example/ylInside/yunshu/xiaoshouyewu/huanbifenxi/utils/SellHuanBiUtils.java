/*
 * Fills MPAndroidChart line charts and list rows over fixed time windows: either the months of a
 * chosen year or the last ten days up to today. Each builder first creates one zero-valued slot
 * per period, newest first, then copies in values from the input whose date matches a slot.
 * Periods without data therefore show 0, and input outside the window is dropped. The two chart
 * methods then derive axis labels and a padded y-range shared by both series from the slots, and
 * plot the two series on the left axis. getMothData and getDayData return the slots for list
 * display instead, and the month paths share the static currMonth.
 */
package com.example.ylInside.yunshu.xiaoshouyewu.huanbifenxi.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;

import com.example.ylInside.R;
import com.example.ylInside.utils.date.DateUtils;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.utlis.MarkerViews;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.utlis.MpChartBean;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.utlis.MyValueFormat;
import com.example.ylInside.yunshu.xiaoshouyewu.huanbifenxi.bean.SellHuanBiSecBean;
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

public class SellHuanBiUtils {

    /**
     * Month of year as a number, e.g. 5 in May, read once when the class is first initialized and
     * reused on every later call; it sets how many months the current year shows.
     */
    private  static  int currMonth=Integer.valueOf(DateUtils.getCurrentTime("M"));

    /**
     * nowYear 选择的年份
     * fromData 需要显示的数据,需处理成和日期对定的list
     */
    public static void setMothChartData(Context context, LineChart mLineChart, String nowYear, ArrayList<MpChartBean> fromData) {

        // Resetting the minimum scale and the viewport matrix to identity drops any zoom or pan
        // left from the previous data before the new axes are set.
        mLineChart.setScaleMinima(1, 1);
        mLineChart.getViewPortHandler().refresh(new Matrix(), mLineChart, true);
        ArrayList<String> appList = new ArrayList<>();//图表上显示的日期
        ArrayList<MpChartBean> mothData = new ArrayList<>();
        // When nowYear is the current year the window counts back from today; otherwise it counts
        // back from December of nowYear.
        boolean isNowYear = DateUtils.equalTime(DateUtils.getCurrentTime(DateUtils.YEAR_TYPE), nowYear, DateUtils.YEAR_TYPE);
        int forNum=12; //是否为当前年份,选本月,选其他年份,默认选12个月
        if (isNowYear) {
            forNum =currMonth;
        }

        Date date = new Date(System.currentTimeMillis());
        // Builds the month slots newest first, so index 0 is the latest month and is drawn at x =
        // 0; in May of the current year forNum is 5 and the slots are May, April, March, February,
        // January.
        for (int i = 0; i < forNum; i++) {
            Calendar calendar = Calendar.getInstance();
            if (isNowYear) {
                calendar.setTime(date);
            }else {
                // Calendar month 11 is December, so for another year i runs 0..11 and yields
                // December back to January; Integer.valueOf throws NumberFormatException if
                // nowYear is not a plain number.
                calendar.set(Integer.valueOf(nowYear),11,1);//非当前年的以十二为准
            }

            // A fresh Calendar on each pass keeps the offsets from stacking, so each slot is
            // exactly i months before the same start.
            calendar.add(Calendar.MONTH, -i);
            MpChartBean mpChartBean = new MpChartBean();
            mpChartBean.cjsj = DateUtils.getDateTime(calendar.getTime(), DateUtils.MONTH_TYPE_);
            // Slots start at "0" so months with no input still plot a point at zero.
            mpChartBean.zdshb = "0";
            mpChartBean.zjehb = "0";
            mothData.add(mpChartBean);
        }


        // Each input item fills at most one slot because of the break; its cjsj is reformatted
        // from MONTH_TYPE to the slot format MONTH_TYPE_ before comparing, items outside the
        // window are ignored, and a later item for the same month overwrites an earlier one.
        for (MpChartBean appBean : fromData) {
            for (MpChartBean bean : mothData) {
                if (DateUtils.equalTime(DateUtils.getFormatTime(appBean.cjsj, DateUtils.MONTH_TYPE, DateUtils.MONTH_TYPE_), bean.cjsj, DateUtils.MONTH_TYPE_)) {
                    bean.zdshb = appBean.zdshb;
                    bean.zjehb = appBean.zjehb;
                    break;
                }
            }
        }

        for (MpChartBean bean : mothData) {
            // Labels are month numbers with 月, e.g. "5月", in slot order, so
            // IndexAxisValueFormatter maps x index i to slot i.
            String appTime = DateUtils.getFormatTime(bean.cjsj, DateUtils.MONTH_TYPE_, "M月");
            appList.add(appTime);
        }
        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//x轴在底部显示
        xAxis.setGranularity(1f);//设置等分线的间隔
        xAxis.setLabelCount(6);//设置X轴的数据轴个数
        xAxis.setAxisMinimum(0f);//设置最小显示数值0
        // The x range 0..size-1 matches the entry indexes; with 12 months and at most 6 visible at
        // once, the chart scrolls horizontally.
        xAxis.setAxisMaximum(appList.size() - 1);//设置最大显示数值
        mLineChart.setVisibleXRangeMaximum(6f);//设置一个屏幕显示的数据条数
        mLineChart.setExtraTopOffset(30);//图表顶部留白
        xAxis.setTextSize(12);//设置字体大小
        xAxis.setValueFormatter(new IndexAxisValueFormatter(appList));//格式化显示值

        //设置两根线y轴的最大值和最小值
        String maxZdshb = "0";
        // Both series are searched with compareNum against a running value that starts at "0", so
        // one y-range can fit both lines.
        for (MpChartBean bean : mothData) {
            if (MathUtils.compareNum(bean.zdshb, maxZdshb)) {
                maxZdshb = bean.zdshb;
            }
        }
        String maxZjehb = "0";
        for (MpChartBean bean : mothData) {
            if (MathUtils.compareNum(bean.zjehb, maxZjehb)) {
                maxZjehb = bean.zjehb;
            }
        }
        float maxY = Float.valueOf(MathUtils.compareNum(maxZdshb, maxZjehb) ? maxZdshb : maxZjehb);
        // Adds headroom: a peak of 5 or less gives a top of 5; otherwise, because the division is
        // in float, the top is maxY + 5, e.g. 12 gives (2.4 + 1) * 5 = 17.
        float yAxisMax = maxY <= 5 ? 5 : ((maxY / 5) + 1) * 5;


        // The same search runs for the lowest value of each series, again starting from "0".
        String minZdshb = "0";
        for (MpChartBean bean : mothData) {
            if (MathUtils.compareNum(minZdshb, bean.zdshb)) {
                minZdshb = bean.zdshb;
            }
        }
        String minZjehb = "0";
        for (MpChartBean bean : mothData) {
            if (MathUtils.compareNum(minZjehb, bean.zjehb)) {
                minZjehb = bean.zjehb;
            }
        }
        float minY = Float.valueOf(MathUtils.compareNum(minZdshb, minZjehb) ? minZjehb : minZdshb);
        // Mirrors the top: a low of -5 or higher gives a bottom of -5, otherwise minY - 5, e.g.
        // -12 gives (-2.4 - 1) * 5 = -17, so the axis always spans at least -5 to 5.
        float yAxisMin = minY >= -5 ? -5 : ((minY / 5) - 1) * 5;


        // Both series share the left axis, so the right axis is turned off rather than given its
        // own range.
        mLineChart.getAxisRight().setEnabled(false);


        YAxis axis = mLineChart.getAxisLeft(); //get left YAxis
        axis.setAxisMaximum(yAxisMax); //设置Y轴的最大值
        axis.setAxisMinimum(yAxisMin); //设置Y轴的最小值
        axis.setGranularity(1f);//设置间隔
        axis.setLabelCount(5);//设置Y轴的数据轴个数
        axis.setTextSize(12);//设置字体的大小
        axis.setValueFormatter(new MyValueFormat());//设置显示数据格式

        // Float.valueOf needs every zdshb and zjehb string to be numeric; a non-numeric value
        // throws NumberFormatException before the chart receives new data.
        ArrayList<Entry> values1 = new ArrayList<>();
        for (int i = 0; i < mothData.size(); i++) {
            values1.add(new Entry(i, Float.valueOf(mothData.get(i).zdshb)));
        }
        ArrayList<Entry> values2 = new ArrayList<>();
        for (int i = 0; i < mothData.size(); i++) {
            values2.add(new Entry(i, Float.valueOf(mothData.get(i).zjehb)));
        }
        // The blue set labeled 均价环比 takes zjehb and the green set labeled 吨数环比 takes zdshb; both
        // use the slot index as x.
        LineData data = new LineData(getLineDataSet(values2, "均价环比", "#0074ff"), getLineDataSet(values1, "吨数环比", "#46b41e"));
        mLineChart.setData(data);
        data.setValueFormatter(new MyValueFormat());
        MarkerViews mv = new MarkerViews(context, "%", R.layout.mp_linechart_marker, mLineChart, appList);
        mv.setChartView(mLineChart); // For bounds control
        mLineChart.setMarker(mv);
        // Clears any highlight left on the old data; invalidate then redraws with the new
        // settings.
        mLineChart.highlightValue(null);//不添加数据标识
        mLineChart.invalidate();
    }

    /**
     * fromData 需要显示的数据,需处理成和日期对定的list
     */
    public static void setDayChartData(Context context, LineChart mLineChart, ArrayList<MpChartBean> fromData) {


        // Same reset of zoom and pan as in the month chart.
        mLineChart.setScaleMinima(1, 1);
        mLineChart.getViewPortHandler().refresh(new Matrix(), mLineChart, true);

        ArrayList<MpChartBean> dayData = new ArrayList<>();
        ArrayList<String> appList = new ArrayList<>();//图表上显示的日期

        //获取当前时间前十天的 年月日的集合
        Date date = new Date(System.currentTimeMillis());
        // Ten daily slots newest first with today at index 0; on the 10th of a month they run from
        // the 10th down to the 1st, and Calendar.add rolls back across month and year ends.
        for (int i = 0; i < 10; i++) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.DATE, -i);
            MpChartBean bean = new MpChartBean();
            bean.cjsj = DateUtils.getDateTime(calendar.getTime(), DateUtils.YMD_TYPE);
            bean.zdshb = "0";
            bean.zjehb = "0";
            dayData.add(bean);
        }


        for (MpChartBean appBean : fromData) {
            for (MpChartBean bean : dayData) {
                // Unlike the month chart, input cjsj is compared directly in YMD_TYPE with no
                // reformatting; the break again limits each item to one slot.
                if (DateUtils.equalTime(appBean.cjsj, bean.cjsj, DateUtils.YMD_TYPE)) {
                    bean.zdshb = appBean.zdshb;
                    bean.zjehb = appBean.zjehb;
                    break;
                }
            }
        }

        for (MpChartBean bean : dayData) {
            // Labels are day-of-month numbers with 日, e.g. "9日", in slot order.
            String appTime = DateUtils.getFormatTime(bean.cjsj, DateUtils.YMD_TYPE, "d日");
            appList.add(appTime);
        }
        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//x轴在底部显示
        xAxis.setGranularity(1f);//设置等分线的间隔
        xAxis.setLabelCount(6);//设置X轴的数据轴个数
        xAxis.setAxisMinimum(0f);//设置最小显示数值0
        // Ten points with at most six visible at once means the chart scrolls.
        xAxis.setAxisMaximum(appList.size() - 1);//设置最大显示数值
        mLineChart.setVisibleXRangeMaximum(6f);//设置一个屏幕显示的数据条数
        mLineChart.setExtraTopOffset(30);//图表顶部留白
        xAxis.setTextSize(12);//设置字体大小
        xAxis.setValueFormatter(new IndexAxisValueFormatter(appList));//格式化显示值

        //设置两根线y轴的最大值和最小值
        String maxZdshb = "0";
        for (MpChartBean bean : dayData) {
            if (MathUtils.compareNum(bean.zdshb, maxZdshb)) {
                maxZdshb = bean.zdshb;
            }
        }
        String maxZjehb = "0";
        for (MpChartBean bean : dayData) {
            if (MathUtils.compareNum(bean.zjehb, maxZjehb)) {
                maxZjehb = bean.zjehb;
            }
        }
        float maxY = Float.valueOf(MathUtils.compareNum(maxZdshb, maxZjehb) ? maxZdshb : maxZjehb);
        // Same headroom rule as the month chart: 5 for peaks up to 5, otherwise maxY + 5.
        float yAxisMax = maxY <= 5 ? 5 : ((maxY / 5) + 1) * 5;


        String minZdshb = "0";
        for (MpChartBean bean : dayData) {
            if (MathUtils.compareNum(minZdshb, bean.zdshb)) {
                minZdshb = bean.zdshb;
            }
        }
        String minZjehb = "0";
        for (MpChartBean bean : dayData) {
            if (MathUtils.compareNum(minZjehb, bean.zjehb)) {
                minZjehb = bean.zjehb;
            }
        }
        float minY = Float.valueOf(MathUtils.compareNum(minZdshb, minZjehb) ? minZjehb : minZdshb);
        // Same floor rule: -5 for lows of -5 or higher, otherwise minY - 5.
        float yAxisMin = minY >= -5 ? -5 : ((minY / 5) - 1) * 5;


        mLineChart.getAxisRight().setEnabled(false);


        YAxis axis = mLineChart.getAxisLeft(); //get left YAxis
        axis.setAxisMaximum(yAxisMax); //设置Y轴的最大值
        axis.setAxisMinimum(yAxisMin); //设置Y轴的最小值
        axis.setGranularity(1f);//设置间隔
        axis.setLabelCount(5);//设置Y轴的数据轴个数
        axis.setTextSize(12);//设置字体的大小
        axis.setValueFormatter(new MyValueFormat());//设置显示数据格式

        ArrayList<Entry> values1 = new ArrayList<>();
        for (int i = 0; i < dayData.size(); i++) {
            values1.add(new Entry(i, Float.valueOf(dayData.get(i).zdshb)));
        }
        ArrayList<Entry> values2 = new ArrayList<>();
        for (int i = 0; i < dayData.size(); i++) {
            values2.add(new Entry(i, Float.valueOf(dayData.get(i).zjehb)));
        }
        // As in the month chart, zjehb feeds the blue line and zdshb the green line.
        LineData data = new LineData(getLineDataSet(values2, "均价环比", "#0074ff"), getLineDataSet(values1, "吨数环比", "#46b41e"));
        mLineChart.setData(data);
        data.setValueFormatter(new MyValueFormat());
        MarkerViews mv = new MarkerViews(context, "%", R.layout.mp_linechart_marker, mLineChart, appList);
        mv.setChartView(mLineChart); // For bounds control
        mLineChart.setMarker(mv);
        mLineChart.highlightValue(null);//不添加数据标识
        mLineChart.invalidate();
    }

    /**
     * Builds one plain line with no point circles or value text; Color.parseColor throws
     * IllegalArgumentException if lineColor is not a color string such as "#0074ff".
     */
    public static LineDataSet getLineDataSet(List<Entry> yValue, String lineName, String lineColor) {
        LineDataSet set1 = new LineDataSet(yValue, lineName);
        set1.setDrawCircleHole(false);//是否绘制线条上点的圆心
        set1.setDrawValues(false);//是否绘制点上的数值
        set1.setDrawCircles(false);//是否显示点
        set1.setColor(Color.parseColor(lineColor));//线条颜色
        set1.setLineWidth(1.6f);//线条的宽度
        return set1;
    }


    /**
     * 获取月份的集合
     *
     * @param sourceData 要求的数据
     * @param nowYear    当前年份
     */
    public static ArrayList<SellHuanBiSecBean> getMothData(ArrayList<SellHuanBiSecBean> sourceData, String nowYear) {
        // Returns the same month window as setMothChartData for list display, newest first; here
        // slot dates stay in MONTH_TYPE and each slot carries its label in appTime.
        ArrayList<SellHuanBiSecBean> mothData = new ArrayList<>();
        Date date = new Date(System.currentTimeMillis());
        boolean isNowYear = DateUtils.equalTime(DateUtils.getCurrentTime(DateUtils.YEAR_TYPE), nowYear, DateUtils.YEAR_TYPE);
        int zcs=12; //是否为当前年份,选本月,选其他年份,默认选12个月
        if (isNowYear) { //是否当前年份
            zcs=currMonth;//获取当月月份
        }
        // For the current year the count is currMonth, e.g. 5 months in May; for any other year it
        // is 12, counting back from December 1 of nowYear.
        for (int i = 0; i < zcs; i++) {
            Calendar calendar = Calendar.getInstance();
            if (isNowYear) {
                calendar.setTime(date);
            } else {
                calendar.set(Integer.valueOf(nowYear), 11, 1);
            }
            calendar.add(Calendar.MONTH, -i);
            // zds and avgdj start at "0" and zcs keeps the int default 0; ysdwName and sfje are
            // not set here, even for matched slots.
            SellHuanBiSecBean bean = new SellHuanBiSecBean();
            bean.cjsj = DateUtils.getDateTime(calendar.getTime(), DateUtils.MONTH_TYPE);
            bean.zds = "0";
            bean.avgdj = "0";
            String m = DateUtils.getFormatTime(bean.cjsj, DateUtils.MONTH_TYPE, "M月");
            bean.appTime = m;
            mothData.add(bean);
        }
        // Source items match slots by MONTH_TYPE date and only zds, zcs and avgdj are copied; the
        // first matching slot wins, and a later source item for the same month overwrites an
        // earlier one.
        for (SellHuanBiSecBean bean : sourceData) {
            for (SellHuanBiSecBean app : mothData) {
                if (DateUtils.equalTime(bean.cjsj, app.cjsj, DateUtils.MONTH_TYPE)) {
                    app.zds = bean.zds;
                    app.zcs = bean.zcs;
                    app.avgdj = bean.avgdj;
                    break;
                }
            }
        }
        return mothData;
    }

    /**
     * 获取十天的集合
     */
    public static ArrayList<SellHuanBiSecBean> getDayData(ArrayList<SellHuanBiSecBean> sourceData) {
        //转换成对应的date的数据List
        ArrayList<SellHuanBiSecBean> dayData = new ArrayList<>();
        Date date = new Date(System.currentTimeMillis());
        // Ten daily slots back from today with index 0 being today, for list display, each labeled
        // in the "d日" form, e.g. "9日".
        for (int i = 0; i < 10; i++) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.DATE, -i);
            SellHuanBiSecBean bean = new SellHuanBiSecBean();
            bean.cjsj = DateUtils.getDateTime(calendar.getTime(), DateUtils.YMD_TYPE);
            bean.zds = "0";
            bean.avgdj = "0";
            String m = DateUtils.getFormatTime(bean.cjsj, DateUtils.YMD_TYPE, "d日");
            bean.appTime = m;
            dayData.add(bean);
        }
        // Matching is by YMD_TYPE date and copies the same three fields as getMothData; days
        // without input keep their zero defaults.
        for (SellHuanBiSecBean bean : sourceData) {
            for (SellHuanBiSecBean app : dayData) {
                if (DateUtils.equalTime(bean.cjsj, app.cjsj, DateUtils.YMD_TYPE)) {
                    app.zds = bean.zds;
                    app.zcs = bean.zcs;
                    app.avgdj = bean.avgdj;
                    break;
                }
            }
        }
        return dayData;
    }
}
