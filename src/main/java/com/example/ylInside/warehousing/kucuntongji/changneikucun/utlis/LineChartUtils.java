/*
 * Configures line charts built with the MPAndroidChart library. setLineChart applies the shared
 * styling. After it, one of three data methods turns time strings into x-axis labels, rounds the
 * left y-axis maximum up to a multiple of ten, builds series through getLineDataSet, attaches a
 * MarkerViews tooltip and redraws. The axis formatter and the marker share one label list. An
 * entry's x value is its index in that list, and the marker relies on this to find its title and
 * values. destroyChart is the teardown step for a page.
 */
package com.example.ylInside.warehousing.kucuntongji.changneikucun.utlis;

import android.content.Context;
import android.graphics.Color;

import com.example.ylInside.R;
import com.example.ylInside.utils.date.DateUtils;
import com.example.ylInside.warehousing.liangangcangku.bean.KuCunLineBean;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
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

public class LineChartUtils {

    /**
     * 设置图表样式
     * @param mLineChart
     */
    public static void setLineChart(LineChart mLineChart) {
        //无数据时不显示提示文字
        mLineChart.setNoDataText("");
        // 设置不可缩放
        mLineChart.setScaleEnabled(false);
        // 设置可拖拽
        mLineChart.setDragEnabled(true);
        //设置图表四周的额外偏移
        mLineChart.setExtraOffsets(0f, 2f, 0f, 2f);
        // 禁止双击缩放
        mLineChart.setDoubleTapToZoomEnabled(false);
        //不显示X轴网格线
        mLineChart.getXAxis().setDrawGridLines(false);
        //设置x轴坐标值斜显示
        mLineChart.getXAxis().setLabelRotationAngle(36f);
        // The legend uses square forms and is drawn inside the plot area at the top right, with no
        // vertical offset.
        Legend mLegend = mLineChart.getLegend();//设置图例
        //格式大小
        mLegend.setFormSize(10f);
        mLegend.setTextSize(12f);
        mLegend.setTextColor(Color.parseColor("#333333"));
        //显示位置
        mLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        mLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        //方块图例，绘制在图表里面
        mLegend.setForm(Legend.LegendForm.SQUARE);
        mLegend.setDrawInside(true);
        mLegend.setYOffset(0f);
        // Call this before a data method. setSiJiDangAnLineChart resets the label rotation to 0,
        // and a later call here would set it back to 36.
        Description description = new Description();
        description.setText("时间");
        description.setTextSize(10f);
        mLineChart.setDescription(description);
    }

    /**
     * 折线图数据
     *
     * @param mLineChart 图表对象
     */
    public static void setLineChartData(Context context, LineChart mLineChart, KuCunLineBean kuCunLineBean) {
        // The x labels come only from the qds list, with each cjsj reformatted from ALL_TYPE to
        // HOUR_TYPE. The phcs and zcs series are plotted by their own index. All three lists must
        // therefore have the same length and order, or the marker will index past a shorter
        // series.
        ArrayList<String> mConut = new ArrayList<>();
        for (MpChartBean mpChartBean : kuCunLineBean.qds) {
            mConut.add(DateUtils.getFormatTime(mpChartBean.cjsj, DateUtils.ALL_TYPE, DateUtils.HOUR_TYPE));
        }
        XAxis xAxis = mLineChart.getXAxis();
        // 显示在底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // 设置间隔1个数据
        xAxis.setGranularity(1f);
        //X轴显示的等份数量
        xAxis.setLabelCount(8);
        //X轴坐标显示的最小值
        xAxis.setAxisMinimum(0);
        //X轴坐标显示的最大值
        xAxis.setAxisMaximum((mConut.size()) - 1);
        //显示的x轴个数,设置x轴缩放系数
        mLineChart.setVisibleXRangeMaximum(8f);
        // At most 8 points are visible at once. Scaling is off and dragging is on, so a longer
        // series scrolls sideways. An empty qds list sets the x maximum to -1.
        mLineChart.setExtraTopOffset(30f);
        //设置X轴上显示数值的字体大小
        xAxis.setTextSize(12f);
        //给x绑定显示的string数据最终显示x横坐标的字符串数组
        xAxis.setValueFormatter(new IndexAxisValueFormatter(mConut));
        //求出清单数、装车数和排号车数的最大值
        int qds = 0;
        // Each series is scanned for its own maximum. Each start value is 0, so negative counts
        // never raise the maximum.
        for (MpChartBean mpChartBean : kuCunLineBean.qds) {
            if (mpChartBean.qds > qds) {
                qds = mpChartBean.qds;
            }
        }
        int phcs = 0;
        for (MpChartBean mpChartBean : kuCunLineBean.phcs) {
            if (mpChartBean.phcs > phcs) {
                phcs = mpChartBean.phcs;
            }
        }
        int zcs = 0;
        for (MpChartBean mpChartBean : kuCunLineBean.zcs) {
            if (mpChartBean.zcs > zcs) {
                zcs = mpChartBean.zcs;
            }
        }
        // The largest value across all three series sets the shared y-axis maximum.
        int maxLineValue = qds > phcs ? qds : phcs;
        maxLineValue = maxLineValue > zcs ? maxLineValue : zcs;
        //Y轴最大值向上取整到10的倍数，至少为10
        float lineMaxVector = 10f;
        // Integer division rounds the maximum up to the next multiple of ten. 37 becomes (3 + 1) *
        // 10 = 40. An exact 40 still moves up to 50. Any maximum of 10 or less keeps the floor of
        // 10.
        if (maxLineValue > 10) {
            lineMaxVector = (maxLineValue / 10 + 1) * 10;
        }
        //右边的Y轴不显示
        mLineChart.getAxisRight().setEnabled(false);
        //y轴
        YAxis mLeftAxis = mLineChart.getAxisLeft();
        //Y轴显示的最小值
        mLeftAxis.setAxisMinimum(0f);
        //Y轴显示的最大值
        mLeftAxis.setAxisMaximum(lineMaxVector);
        //设置y轴的间隔
        mLeftAxis.setGranularity(1f);
        //Y轴显示的等份数量
        mLeftAxis.setLabelCount(5);
        //设置Y轴上显示数值的字体大小
        mLeftAxis.setTextSize(12f);

        //清单数数据
        List<Entry> entriesBottom = new ArrayList<>();
        // The x value is the list index, which lines each point up with the label at the same
        // position in mConut.
        for (int i = 0; i < kuCunLineBean.qds.size(); i++) {
            Entry entry = new Entry(i, kuCunLineBean.qds.get(i).qds);
            entriesBottom.add(entry);
        }
        //装车数数据
        List<Entry> entriesTop = new ArrayList<>();
        for (int i = 0; i < kuCunLineBean.zcs.size(); i++) {
            Entry entry = new Entry(i, kuCunLineBean.zcs.get(i).zcs);
            entriesTop.add(entry);
        }
        //排号车数数据
        List<Entry> entriesMiddle = new ArrayList<>();
        for (int i = 0; i < kuCunLineBean.phcs.size(); i++) {
            Entry entry = new Entry(i, kuCunLineBean.phcs.get(i).phcs);
            entriesMiddle.add(entry);
        }
        // The series are added in the order qds, phcs, zcs, and the marker lists its rows in this
        // order. Each colour string must be parseable by Color.parseColor.
        LineData lineData = new LineData(getLineDataSet(entriesBottom, "清单数", "#8a26e5"), getLineDataSet(entriesMiddle, "排号车数", "#4973f3"), getLineDataSet(entriesTop, "装车数", "#53bd4d"));
        mLineChart.setData(lineData);
        //设置markview
        MarkerViews mv = new MarkerViews(context, R.layout.mp_linechart_marker, mLineChart, mConut);
        mv.setChartView(mLineChart);
        mLineChart.setMarker(mv);
        //清除高亮
        mLineChart.highlightValue(null);
        //更新表
        mLineChart.invalidate();
    }


    /**
     * 消耗卷折线图数据
     *
     * @param mLineChart 图表对象
     */
    public static void setXiaoHaoLineChart(Context context, LineChart mLineChart, List<MpChartBean> mpChartBeans) {
        // Draws a single series from number. The labels come from cjsj in the same way as in
        // setLineChartData.
        ArrayList<String> mConut = new ArrayList<>();
        for (MpChartBean mpChartBean : mpChartBeans) {
            mConut.add(DateUtils.getFormatTime(mpChartBean.cjsj, DateUtils.ALL_TYPE, DateUtils.HOUR_TYPE));
        }
        XAxis xAxis = mLineChart.getXAxis();
        // 显示在底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // 设置间隔1个数据
        xAxis.setGranularity(1f);
        //X轴显示的等份数量
        xAxis.setLabelCount(8);
        //X轴坐标显示的最小值
        xAxis.setAxisMinimum(0);
        //X轴坐标显示的最大值
        xAxis.setAxisMaximum((mConut.size()) - 1);
        //显示的x轴个数,设置x轴缩放系数
        mLineChart.setVisibleXRangeMaximum(8f);
        mLineChart.setExtraTopOffset(30f);
        //设置X轴上显示数值的字体大小
        xAxis.setTextSize(12f);
        //给x绑定显示的string数据最终显示x横坐标的字符串数组
        xAxis.setValueFormatter(new IndexAxisValueFormatter(mConut));
        //求出消耗卷数的最大值
        int maxLineValue = 0;
        for (MpChartBean mpChartBean : mpChartBeans) {
            if (mpChartBean.number > maxLineValue) {
                maxLineValue = mpChartBean.number;
            }
        }
        // Uses the same ten-step rounding as setLineChartData: 23 becomes 30, and anything up to
        // 10 stays 10.
        float lineMaxVector = 10f;
        if (maxLineValue > 10) {
            lineMaxVector = (maxLineValue / 10 + 1) * 10;
        }
        //右边的Y轴不显示
        mLineChart.getAxisRight().setEnabled(false);
        //y轴
        YAxis mLeftAxis = mLineChart.getAxisLeft();
        //Y轴显示的最小值
        mLeftAxis.setAxisMinimum(0f);
        //Y轴显示的最大值
        mLeftAxis.setAxisMaximum(lineMaxVector);
        //设置y轴的间隔
        mLeftAxis.setGranularity(1f);
        //Y轴显示的等份数量
        mLeftAxis.setLabelCount(5);
        //设置Y轴上显示数值的字体大小
        mLeftAxis.setTextSize(12f);

        //消耗卷数数据
        List<Entry> entriesBottom = new ArrayList<>();
        for (int i = 0; i < mpChartBeans.size(); i++) {
            Entry entry = new Entry(i, mpChartBeans.get(i).number);
            entriesBottom.add(entry);
        }

        LineData lineData = new LineData(getLineDataSet(entriesBottom, "消耗卷数", "#8a26e5"));
        mLineChart.setData(lineData);
        //设置markview
        MarkerViews mv = new MarkerViews(context, R.layout.mp_linechart_marker, mLineChart, mConut);
        mv.setChartView(mLineChart);
        mLineChart.setMarker(mv);
        //清除高亮
        mLineChart.highlightValue(null);
        //更新表
        mLineChart.invalidate();
    }

    /**
     * 人员备案折线图
     * @param context
     * @param mLineChart 图表对象
     * @param mpChartBeans
     */
    public static void setSiJiDangAnLineChart(Context context, LineChart mLineChart, List<MpChartBean> mpChartBeans){
        // Month labels are drawn unrotated here. This overrides the 36-degree angle that
        // setLineChart sets.
        mLineChart.getXAxis().setLabelRotationAngle(0f);

        // Builds six empty buckets, from the current month back five months. Index 0 is the
        // current month, so the axis runs from newest to oldest. Calendar.add carries across year
        // ends, so January minus one month is the previous December.
        Date nowDate = new Date(System.currentTimeMillis());
        ArrayList<MpChartBean> mpChartBeans2 = new ArrayList<>();//最近6个月，包含没有数据的月份
        for (int i = 0; i < 6; i++) {
            Calendar cd = Calendar.getInstance();
            cd.setTime(nowDate);
            cd.add(Calendar.MONTH, -i);
            MpChartBean mpChartBean = new MpChartBean();
            mpChartBean.cjsj = DateUtils.getDateTime(cd.getTime(), DateUtils.MONTH_TYPE_);
            mpChartBeans2.add(mpChartBean);
        }

        //把有的数据填充上
        for (MpChartBean mpChartBean : mpChartBeans) {
            // Each incoming cjsj is converted from MONTH_TYPE to MONTH_TYPE_ and matched to a
            // bucket, and the first match wins. Months outside the six-month window are dropped.
            // Months with no data keep zrs 0. If a month appears twice in the input, the later row
            // overwrites the earlier one.
            for (MpChartBean mpChartBean1 : mpChartBeans2) {
                if (DateUtils.equalTime(DateUtils.getFormatTime(mpChartBean.cjsj,DateUtils.MONTH_TYPE,DateUtils.MONTH_TYPE_), mpChartBean1.cjsj, DateUtils.MONTH_TYPE_)) {
                    mpChartBean1.zrs = mpChartBean.zrs;
                    break;
                }
            }
        }

        ArrayList<String> mConut = new ArrayList<>();
        for (MpChartBean mpChartBean : mpChartBeans2) {
            // Each label is the bucket's month in the "M月" pattern. With six buckets, all six
            // labels fit the visible range of 6.
            mConut.add(DateUtils.getFormatTime(mpChartBean.cjsj, DateUtils.MONTH_TYPE_,"M月"));
        }
        XAxis xAxis = mLineChart.getXAxis();
        // 显示在底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // 设置间隔1个数据
        xAxis.setGranularity(1f);
        //X轴显示的等份数量
        xAxis.setLabelCount(6);
        //X轴坐标显示的最小值
        xAxis.setAxisMinimum(0);
        //X轴坐标显示的最大值
        xAxis.setAxisMaximum((mpChartBeans2.size()) - 1);
        //显示的x轴个数,设置x轴缩放系数
        mLineChart.setVisibleXRangeMaximum(6f);
        mLineChart.setExtraTopOffset(30f);
        //设置X轴上显示数值的字体大小
        xAxis.setTextSize(12f);
        //给x绑定显示的string数据最终显示x横坐标的字符串数组
        xAxis.setValueFormatter(new IndexAxisValueFormatter(mConut));

        //求出备案人数的最大值
        int maxLineValue = 0;
        // The maximum is taken over the filled buckets, so rows outside the window cannot stretch
        // the y-axis.
        for (MpChartBean mpChartBean : mpChartBeans2) {
            if (mpChartBean.zrs > maxLineValue) {
                maxLineValue = mpChartBean.zrs;
            }
        }
        float lineMaxVector = 10f;
        if (maxLineValue > 10) {
            lineMaxVector = (maxLineValue / 10 + 1) * 10;
        }
        //右边的Y轴不显示
        mLineChart.getAxisRight().setEnabled(false);
        //y轴
        YAxis mLeftAxis = mLineChart.getAxisLeft();
        //Y轴显示的最小值
        mLeftAxis.setAxisMinimum(0f);
        //Y轴显示的最大值
        mLeftAxis.setAxisMaximum(lineMaxVector);
        //设置y轴的间隔
        mLeftAxis.setGranularity(1f);
        //Y轴显示的等份数量
        mLeftAxis.setLabelCount(5);
        //设置Y轴上显示数值的字体大小
        mLeftAxis.setTextSize(12f);

        //备案人数数据
        List<Entry> entriesBottom = new ArrayList<>();
        // There is always one entry per bucket, including empty months, so the marker can index
        // every label.
        for (int i = 0; i < mpChartBeans2.size(); i++) {
            Entry entry = new Entry(i, mpChartBeans2.get(i).zrs);
            entriesBottom.add(entry);
        }

        LineData lineData = new LineData(getLineDataSet(entriesBottom, "备案人数", "#8a26e5"));
        mLineChart.setData(lineData);
        //设置markview
        MarkerViews mv = new MarkerViews(context, R.layout.mp_linechart_marker, mLineChart, mConut);
        mv.setChartView(mLineChart);
        mLineChart.setMarker(mv);
        //清除高亮
        mLineChart.highlightValue(null);
        //更新表
        mLineChart.invalidate();
    }


    /**
     * @param values    数据集合
     * @param labels    标题
     * @param colorsStr 颜色值
     * @return
     */
    public static LineDataSet getLineDataSet(List<Entry> values, String labels, String colorsStr) {
        // Points, hole circles and value texts are all hidden, so only the line is drawn.
        // colorsStr must be a colour string that Color.parseColor accepts, such as "#8a26e5", or
        // the call throws.
        LineDataSet set1 = new LineDataSet(values, labels);
        // 隐藏圆心点
        set1.setDrawCircleHole(false);
        // 隐藏数据
        set1.setDrawValues(false);
        //隐藏点
        set1.setDrawCircles(false);
        // 设置折现颜色
        set1.setColor(Color.parseColor(colorsStr));
        // 线条粗细厚度
        set1.setLineWidth(1.6f);
        return set1;
    }

    //销毁页面清除图表
    public static void destroyChart(LineChart mLineChart) {
        // Cancels any queued viewport jobs and removes the chart's child views when the page is
        // destroyed.
        mLineChart.clearAllViewportJobs();
        mLineChart.removeAllViewsInLayout();
        mLineChart.removeAllViews();
    }
}
