/*
 * Configures and fills MPAndroidChart bar charts for the in-plant stock screens. setBarChart
 * applies the shared look: no zoom, no description, legend inside at top right, X axis at the
 * bottom and only the left Y axis. It is meant to run on a chart before a show method fills it.
 * The three date-based show methods build five daily buckets, from today back four days, copy
 * counts from the given beans into the matching days and label the X axis with those dates. The
 * two dictionary-based methods instead use one slot per list item. Every show method derives the Y
 * maximum the same way, prints bar values without their fractional part, sets the data and
 * invalidates the chart to redraw it.
 */
package com.example.ylInside.warehousing.kucuntongji.changneikucun.utlis;

import android.graphics.Color;

import com.example.ylInside.utils.date.DateUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.dics.DictionaryBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ChartUtils {
    /**
     * Sets styling only and no data, so a show method must follow for bars to appear. The settings
     * stay on the chart object, so one call per chart instance is enough.
     */
    public static void setBarChart(BarChart barChart) {
        //初始的时候，清除数据
        barChart.setNoDataText("");
        //禁用缩放
        barChart.setScaleEnabled(false);
        barChart.setDoubleTapToZoomEnabled(false);
        // Extra space in dp, in the order left, top, right, bottom. The top value 2 is replaced by
        // the 30 set a few lines later, so only left 0, right 0 and bottom 2 remain from this
        // call.
        barChart.setExtraOffsets(0, 2, 0, 2);

        // no description text
        barChart.getDescription().setEnabled(false);
        barChart.setExtraTopOffset(30f);//图表的顶部添加额外的偏移量（以dp为单位）

        Legend mLegend = barChart.getLegend();//获取图表的图例，以启用/禁用图例或更改其尺寸、颜色、位置或标签。
        mLegend.setFormSize(10f);//设置绘制窗体的大小（以dp为单位）
        mLegend.setTextSize(12f);//设置图例标签的文本大小（以dp为单位）
        mLegend.setTextColor(Color.parseColor("#333333"));//设置图例标签的文本颜色。
        mLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);//如果图例水平排列，则设置水平对齐位置。
        mLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);//如果图例是垂直齐平的，那么它的垂直位置。
        // Drawn inside the chart at the top, the legend sits in the 30 dp extra top space set
        // above rather than over the bars.
        mLegend.setDrawInside(true);//图例绘制在图表内部
        mLegend.setYOffset(-4f);//在y轴上设置图例的偏移量。

        //X轴
        XAxis xAxis = barChart.getXAxis();
        xAxis.setDrawGridLines(false);//是否绘制网格列（包含在图表中的X轴）
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//x轴数据的位置
        xAxis.setTextSize(12f);//X轴上文本的大小（以dps为单位）
        xAxis.setYOffset(10);//X轴标签在y方向上的偏移量


        //左侧YY轴
        YAxis leftAxis = barChart.getAxisLeft();//返回此轴线的注释对象坐标轴。
        leftAxis.setTextSize(12f);//Y轴上文本的大小（以dp为单位）
        leftAxis.setTextColor(Color.parseColor("#333333"));//底坐标轴线的文本颜色。
        //右侧Y轴
        YAxis rightAxis = barChart.getAxisRight();//返回此轴线的注释对象坐标轴。
        // With the right axis off, the left axis is the only Y axis, and it is the one every show
        // method rescales.
        rightAxis.setEnabled(false);//设置此轴线是否启用（绘制轴线和标签）。

    }

    /**
     * Plots ckhwjsSj per day for the last five days under the legend "卷数". mpChartBeens must be
     * non-null, and each cjsj must be in DateUtils.YMD_TYPE form so it can be reformatted for
     * comparison. Beans whose day falls outside the five buckets are dropped.
     */
    public static void showCwckBarChart(BarChart barChart, ArrayList<MpChartBean> mpChartBeens) {
        barChart.animateY(1600);
        barChart.getXAxis().setLabelRotationAngle(30);

        //组装数据
        Date date = new Date(System.currentTimeMillis());
        // One "now" is captured before the loop, so all five buckets count back from the same
        // instant.
        ArrayList<MpChartBean> mpChartBeansTemp = new ArrayList<>();
        // Bucket i is the day i days before today, so index 0 (the leftmost bar) is today and
        // index 4 is four days ago; the axis runs backwards in time.
        for (int i = 0; i < 5; i++) {
            Calendar instance = Calendar.getInstance();
            instance.setTime(date);
            instance.add(Calendar.DATE, -i);
            MpChartBean bean = new MpChartBean();
            bean.cjsj = DateUtils.getDateTime(instance.getTime(), DateUtils.DATE_TYPE_);
            mpChartBeansTemp.add(bean);
        }
        // Each bean's cjsj is turned into DATE_TYPE_ form and checked against the buckets. The
        // first match takes the value and the inner loop stops. The value is assigned, not added,
        // so when two beans fall on the same day the later one in the list wins.
        for (MpChartBean mpChartBean : mpChartBeens) {
            for (MpChartBean chartBean : mpChartBeansTemp) {
                if (DateUtils.equalTime(DateUtils.getFormatTime(mpChartBean.cjsj, DateUtils.YMD_TYPE, DateUtils.DATE_TYPE_), chartBean.cjsj, DateUtils.DATE_TYPE_)) {
                    chartBean.number = mpChartBean.ckhwjsSj;
                    break;
                }
            }
        }

        ArrayList<String> arrayList = new ArrayList<>();
        for (MpChartBean mpChartBean : mpChartBeansTemp) {
            arrayList.add(mpChartBean.cjsj);
        }
        XAxis xAxis = barChart.getXAxis();
        xAxis.setAxisMaximum(mpChartBeansTemp.size());//设置绘制标签的x轴的最大值
        // A visible span of 5 units equals the axis span, so all five days show at once without
        // scrolling.
        barChart.setVisibleXRange(0f, 5f);
        xAxis.setLabelCount(mpChartBeansTemp.size());
        // Granularity 1 keeps label positions on whole numbers, so IndexAxisValueFormatter maps
        // each one to a date in arrayList.
        xAxis.setGranularity(1);

        xAxis.setValueFormatter(new IndexAxisValueFormatter(arrayList));
        int maxNumber = 0;
        for (MpChartBean mpChartBean : mpChartBeansTemp) {
            if (mpChartBean.number > maxNumber) {
                maxNumber = mpChartBean.number;
            }
        }
        // The Y top is 5 when the largest count is 5 or less. Otherwise it is the next multiple of
        // 5 strictly above the largest count: 12 gives 12/5 = 2, then 3 × 5 = 15. The count 10
        // also gives 15, so the tallest bar stays below the top.
        float maxYNumber = 5f;
        if (maxNumber > 5) {
            int i = maxNumber / 5;
            maxYNumber = (i + 1) * 5f;
        }
        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setLabelCount(5);
        leftAxis.setAxisMaximum(maxYNumber);
        // The minimum is pinned at 0 so bars rise from the baseline even when every count is zero.
        leftAxis.setAxisMinimum(0f);

        List<BarEntry> barEntries = new ArrayList<>();
        for (int i = 0; i < mpChartBeansTemp.size(); i++) {
            // The entry X is the bucket index, the same index the axis formatter and
            // BarChartMarkerViews read back as a list position.
            barEntries.add(new BarEntry(i, mpChartBeansTemp.get(i).number));
        }
        BarDataSet barDataSet = new BarDataSet(barEntries, "卷数");
        barDataSet.setValueTextColor(Color.parseColor("#0074ff"));
        barDataSet.setValueTextSize(12f);//值文本大小
        barDataSet.setColor(Color.parseColor("#0074ff"));
        // The value is printed through string concatenation and cut at the first dot, so 12.0
        // shows as "12" and 7.6 as "7": the fraction is truncated, not rounded.
        barDataSet.setValueFormatter(new ValueFormatter() {

            @Override
            public String getFormattedValue(float value) {
                String textString = value + "";
                if (textString.length() == 0) {
                    return textString;
                } else {
                    if (textString.contains(".")) {
                        textString = textString.substring(0, textString.indexOf("."));
                    }
                    return textString;
                }
            }
        });
        BarData barData = new BarData(barDataSet);
        // A width of 0.3 of one X unit leaves wide gaps between the single bars.
        barData.setBarWidth(0.3f);//设置条的宽度
        barChart.setData(barData);
        barChart.invalidate();
    }
    /**
     * Same five-day layout, matching, scaling and formatting as showCwckBarChart, but each day is
     * filled from zcs and the series is labelled "车数".
     */
    public static void showCnclBarChart(BarChart barChart, ArrayList<MpChartBean> mpChartBeens) {
        barChart.animateY(1600);
        barChart.getXAxis().setLabelRotationAngle(30);

        //组装数据
        Date date = new Date(System.currentTimeMillis());
        ArrayList<MpChartBean> mpChartBeansTemp = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            Calendar instance = Calendar.getInstance();
            instance.setTime(date);
            instance.add(Calendar.DATE, -i);
            MpChartBean bean = new MpChartBean();
            bean.cjsj = DateUtils.getDateTime(instance.getTime(), DateUtils.DATE_TYPE_);
            mpChartBeansTemp.add(bean);
        }
        // As in showCwckBarChart, a later bean for the same day overwrites the earlier zcs rather
        // than adding to it.
        for (MpChartBean mpChartBean : mpChartBeens) {
            for (MpChartBean chartBean : mpChartBeansTemp) {
                if (DateUtils.equalTime(DateUtils.getFormatTime(mpChartBean.cjsj, DateUtils.YMD_TYPE, DateUtils.DATE_TYPE_), chartBean.cjsj, DateUtils.DATE_TYPE_)) {
                    chartBean.number = mpChartBean.zcs;
                    break;
                }
            }
        }

        ArrayList<String> arrayList = new ArrayList<>();
        for (MpChartBean mpChartBean : mpChartBeansTemp) {
            arrayList.add(mpChartBean.cjsj);
        }
        XAxis xAxis = barChart.getXAxis();
        xAxis.setAxisMaximum(mpChartBeansTemp.size());//设置绘制标签的x轴的最大值
        barChart.setVisibleXRange(0f, 5f);
        xAxis.setLabelCount(mpChartBeansTemp.size());
        xAxis.setGranularity(1);

        xAxis.setValueFormatter(new IndexAxisValueFormatter(arrayList));
        int maxNumber = 0;
        for (MpChartBean mpChartBean : mpChartBeansTemp) {
            if (mpChartBean.number > maxNumber) {
                maxNumber = mpChartBean.number;
            }
        }
        float maxYNumber = 5f;
        if (maxNumber > 5) {
            int i = maxNumber / 5;
            maxYNumber = (i + 1) * 5f;
        }
        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setLabelCount(5);
        leftAxis.setAxisMaximum(maxYNumber);
        leftAxis.setAxisMinimum(0f);

        List<BarEntry> barEntries = new ArrayList<>();
        for (int i = 0; i < mpChartBeansTemp.size(); i++) {
            barEntries.add(new BarEntry(i, mpChartBeansTemp.get(i).number));
        }
        BarDataSet barDataSet = new BarDataSet(barEntries, "车数");
        barDataSet.setValueTextColor(Color.parseColor("#0074ff"));
        barDataSet.setValueTextSize(12f);//值文本大小
        barDataSet.setColor(Color.parseColor("#0074ff"));
        barDataSet.setValueFormatter(new ValueFormatter() {

            @Override
            public String getFormattedValue(float value) {
                String textString = value + "";
                if (textString.length() == 0) {
                    return textString;
                } else {
                    if (textString.contains(".")) {
                        textString = textString.substring(0, textString.indexOf("."));
                    }
                    return textString;
                }
            }
        });
        BarData barData = new BarData(barDataSet);
        barData.setBarWidth(0.3f);//设置条的宽度
        barChart.setData(barData);
        barChart.invalidate();
    }

    /**
     * One list may mix purchase records (cgcjsj, cgzcs) and sales records (xscjsj, xszcs). Both
     * series are built over the five days, but only the one picked by type, "buy" or "sell",
     * becomes chart data. type must be non-null because it is compared with equals.
     */
    public static void showCwclBarChart(BarChart barChart, ArrayList<MpChartBean> mpChartBeens, String type) {
        barChart.animateY(1600);
        barChart.getXAxis().setLabelRotationAngle(30);

        //组装数据
        Date date = new Date(System.currentTimeMillis());
        ArrayList<MpChartBean> mpChartBeansTemp = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            Calendar instance = Calendar.getInstance();
            instance.setTime(date);
            instance.add(Calendar.DATE, -i);
            MpChartBean bean = new MpChartBean();
            bean.cjsj = DateUtils.getDateTime(instance.getTime(), DateUtils.DATE_TYPE_);
            mpChartBeansTemp.add(bean);
        }
        //采购
        for (MpChartBean mpChartBean : mpChartBeens) {
            // A bean with no purchase date is skipped in this pass, so it can only contribute
            // through the sales pass below.
            if (StringUtil.isEmpty(mpChartBean.cgcjsj)) {
                continue;
            }
            for (MpChartBean chartBean : mpChartBeansTemp) {
                if (DateUtils.equalTime(DateUtils.getFormatTime(mpChartBean.cgcjsj, DateUtils.YMD_TYPE, DateUtils.DATE_TYPE_), chartBean.cjsj, DateUtils.DATE_TYPE_)) {
                    chartBean.cgzcs = mpChartBean.cgzcs;
                    break;
                }
            }
        }
        //销售
        for (MpChartBean mpChartBean : mpChartBeens) {
            // The sales pass repeats the matching against the same buckets, so one bucket can hold
            // a purchase count and a sales count at once.
            if (StringUtil.isEmpty(mpChartBean.xscjsj)) {
                continue;
            }
            for (MpChartBean chartBean : mpChartBeansTemp) {
                if (DateUtils.equalTime(DateUtils.getFormatTime(mpChartBean.xscjsj, DateUtils.YMD_TYPE, DateUtils.DATE_TYPE_), chartBean.cjsj, DateUtils.DATE_TYPE_)) {
                    chartBean.xszcs = mpChartBean.xszcs;
                    break;
                }
            }
        }

        ArrayList<String> arrayList = new ArrayList<>();
        for (MpChartBean mpChartBean : mpChartBeansTemp) {
            arrayList.add(mpChartBean.cjsj);
        }
        XAxis xAxis = barChart.getXAxis();
        xAxis.setAxisMaximum(mpChartBeansTemp.size());//设置绘制标签的x轴的最大值
        barChart.setVisibleXRange(0f, 5f);
        xAxis.setLabelCount(mpChartBeansTemp.size());
        xAxis.setGranularity(1);

        xAxis.setValueFormatter(new IndexAxisValueFormatter(arrayList));
        // Both maxima are computed up front; the type check below picks the one that scales the
        // axis.
        int maxNumber = 0;
        for (MpChartBean mpChartBean : mpChartBeansTemp) {
            if (mpChartBean.cgzcs > maxNumber) {
                maxNumber = mpChartBean.cgzcs;
            }
        }
        int xsMaxNumber = 0;
        for (MpChartBean mpChartBean : mpChartBeansTemp) {
            if (mpChartBean.xszcs > xsMaxNumber) {
                xsMaxNumber = mpChartBean.xszcs;
            }
        }
        // "buy" keeps the purchase maximum, "sell" switches to the sales maximum, and any other
        // value resets it to 0, which leaves the Y axis at 0 to 5.
        if (type.equals("buy")) {
        } else if (type.equals("sell")) {
            maxNumber = xsMaxNumber;
        } else {
            maxNumber = 0;
        }

        float maxYNumber = 5f;
        if (maxNumber > 5) {
            int i = maxNumber / 5;
            maxYNumber = (i + 1) * 5f;
        }
        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setLabelCount(5);
        leftAxis.setAxisMaximum(maxYNumber);
        leftAxis.setAxisMinimum(0f);

        List<BarEntry> barEntries = new ArrayList<>();
        for (int i = 0; i < mpChartBeansTemp.size(); i++) {
            // Purchase series: bucket index as X, cgzcs as height.
            barEntries.add(new BarEntry(i, mpChartBeansTemp.get(i).cgzcs));
        }
        BarDataSet barDataSet = new BarDataSet(barEntries, "总车数");
        barDataSet.setValueTextColor(Color.parseColor("#0074ff"));
        barDataSet.setValueTextSize(12f);//值文本大小
        barDataSet.setColor(Color.parseColor("#0074ff"));
        barDataSet.setValueFormatter(new ValueFormatter() {

            @Override
            public String getFormattedValue(float value) {
                String textString = value + "";
                if (textString.length() == 0) {
                    return textString;
                } else {
                    if (textString.contains(".")) {
                        textString = textString.substring(0, textString.indexOf("."));
                    }
                    return textString;
                }
            }
        });

        List<BarEntry> barEntries2 = new ArrayList<>();
        for (int i = 0; i < mpChartBeansTemp.size(); i++) {
            // Sales series: same X positions, xszcs as height.
            barEntries2.add(new BarEntry(i, mpChartBeansTemp.get(i).xszcs));
        }
        // Both series use the legend label "总车数" and the same colour, so the legend looks the same
        // whichever type is shown.
        BarDataSet barDataSet2 = new BarDataSet(barEntries2, "总车数");
        barDataSet2.setValueTextColor(Color.parseColor("#0074ff"));
        barDataSet2.setValueTextSize(12f);//值文本大小
        barDataSet2.setColor(Color.parseColor("#0074ff"));
        barDataSet2.setValueFormatter(new ValueFormatter() {

            @Override
            public String getFormattedValue(float value) {
                String textString = value + "";
                if (textString.length() == 0) {
                    return textString;
                } else {
                    if (textString.contains(".")) {
                        textString = textString.substring(0, textString.indexOf("."));
                    }
                    return textString;
                }
            }
        });


        // For a type other than "buy" or "sell", setData is not called here, so the chart keeps
        // whatever data it held before.
        if (type.equals("buy")) {
            BarData barData = new BarData(barDataSet);
            barData.setBarWidth(0.3f);//设置条的宽度
            barChart.setData(barData);
        } else if (type.equals("sell")) {
            BarData barData = new BarData(barDataSet2);
            barData.setBarWidth(0.3f);//设置条的宽度
            barChart.setData(barData);
        }

        // groupBars needs at least two data sets in the chart data, so it runs only when there are.
        if (barChart.getBarData() != null && barChart.getBarData().getDataSetCount() > 1) {
            barChart.groupBars(0, 0.3f, 0.05f);
        }

        barChart.invalidate();
    }


    /**
     * One X slot per dictionary item, labelled with its text. Each slot shows two bars side by
     * side: appZcs in blue as "总车数" and appJjcs in green as "降价车数". The Y scale is taken from
     * appZcs alone. list must be non-null.
     */
    public static void showRqdBarChart(BarChart barChart, ArrayList<DictionaryBean> list) {
        barChart.animateY(1600);

        ArrayList<String> arrayList = new ArrayList<>();
        for (DictionaryBean mpChartBean : list) {
            arrayList.add(mpChartBean.text);
        }


        XAxis xAxis = barChart.getXAxis();
        // The axis runs from 0 to the item count with centered labels. After groupBars each group
        // is one unit wide, so group i spans i to i+1, and the text for index i is drawn at i +
        // 0.5 under its pair.
        xAxis.setAxisMaximum(list.size());
        barChart.setVisibleXRange(0f, 5f);
        xAxis.setLabelCount(list.size());
        xAxis.setAxisMinimum(0);
        xAxis.setCenterAxisLabels(true);//设置是否居中
        xAxis.setGranularity(1);

        xAxis.setValueFormatter(new IndexAxisValueFormatter(arrayList));
        int maxNumber = 0;
        for (DictionaryBean mpChartBean : list) {
            if (mpChartBean.appZcs > maxNumber) {
                maxNumber = mpChartBean.appZcs;
            }
        }
        float maxYNumber = 5f;
        if (maxNumber > 5) {
            int i = maxNumber / 5;
            maxYNumber = (i + 1) * 5f;
        }
        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setLabelCount(5);
        leftAxis.setAxisMaximum(maxYNumber);
        leftAxis.setAxisMinimum(0f);

        List<BarEntry> barEntries = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Entries start at X = i, but groupBars below moves them to their positions inside
            // each group.
            barEntries.add(new BarEntry(i, list.get(i).appZcs));
        }
        BarDataSet barDataSet = new BarDataSet(barEntries, "");
        barDataSet.setValueTextColor(Color.parseColor("#0074ff"));
        barDataSet.setValueTextSize(12f);//值文本大小
        barDataSet.setValueFormatter(new ValueFormatter() {


            @Override
            public String getFormattedValue(float value) {
                String textString = value + "";
                if (textString.length() == 0) {
                    return textString;
                } else {
                    if (textString.contains(".")) {
                        textString = textString.substring(0, textString.indexOf("."));
                    }
                    return textString;
                }
            }
        });
        barDataSet.setColor(Color.parseColor("#0074ff"));
        barDataSet.setLabel("总车数");


        List<BarEntry> barEntries2 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            barEntries2.add(new BarEntry(i, list.get(i).appJjcs));
        }
        BarDataSet barDataSet2 = new BarDataSet(barEntries2, "");
        barDataSet2.setValueTextColor(Color.parseColor("#2BAD0B"));
        barDataSet2.setValueTextSize(12f);//值文本大小
        barDataSet2.setValueFormatter(new ValueFormatter() {

            @Override
            public String getFormattedValue(float value) {
                String textString = value + "";
                if (textString.length() == 0) {
                    return textString;
                } else {
                    if (textString.contains(".")) {
                        textString = textString.substring(0, textString.indexOf("."));
                    }
                    return textString;
                }
            }
        });
        barDataSet2.setColor(Color.parseColor("#2BAD0B"));
        barDataSet2.setLabel("降价车数");

        // The blue set is added first, so within each group it is drawn to the left of the green
        // set.
        BarData barData = new BarData(barDataSet);
        barData.addDataSet(barDataSet2);
        barData.setBarWidth(0.3f);//设置条的宽度
        barChart.setData(barData);
        // Group width is (barWidth + barSpace) × 2 + groupSpace = (0.3 + 0.05) × 2 + 0.3 = 1.0,
        // matching the one-unit slots. Changing any of the three widths moves the groups off their
        // labels. The call needs data already set on the chart, so it must come after setData.
        barChart.groupBars(0, 0.3f, 0.05f);

        barChart.invalidate();
    }
    /**
     * Single-series form of showRqdBarChart: one blue appZcs bar per item under "总车数", with no
     * grouping. Labels stay at whole indices because centering is not turned on here.
     */
    public static void showQdBarChart(BarChart barChart, ArrayList<DictionaryBean> list) {
        barChart.animateY(1600);

        ArrayList<String> arrayList = new ArrayList<>();
        for (DictionaryBean bean : list) {
            arrayList.add(bean.text);
        }

        XAxis xAxis = barChart.getXAxis();
        xAxis.setAxisMaximum(list.size());
        barChart.setVisibleXRange(0f, 5f);
        xAxis.setLabelCount(list.size());
        xAxis.setGranularity(1);

        xAxis.setValueFormatter(new IndexAxisValueFormatter(arrayList));
        int maxNumber = 0;
        for (DictionaryBean mpChartBean : list) {
            if (mpChartBean.appZcs > maxNumber) {
                maxNumber = mpChartBean.appZcs;
            }
        }float maxYNumber = 5f;
        if (maxNumber > 5) {
            int i = maxNumber / 5;
            maxYNumber = (i + 1) * 5f;
        }
        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setLabelCount(5);
        leftAxis.setAxisMaximum(maxYNumber);
        leftAxis.setAxisMinimum(0f);

        List<BarEntry> barEntries = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            barEntries.add(new BarEntry(i, list.get(i).appZcs));
        }
        BarDataSet barDataSet = new BarDataSet(barEntries, "");
        barDataSet.setValueTextColor(Color.parseColor("#0074ff"));
        barDataSet.setValueTextSize(12f);//值文本大小
        barDataSet.setValueFormatter(new ValueFormatter() {


            @Override
            public String getFormattedValue(float value) {
                String textString = value + "";
                if (textString.length() == 0) {
                    return textString;
                } else {
                    if (textString.contains(".")) {
                        textString = textString.substring(0, textString.indexOf("."));
                    }
                    return textString;
                }
            }
        });
        barDataSet.setColor(Color.parseColor("#0074ff"));
        barDataSet.setLabel("总车数");

        BarData barData = new BarData(barDataSet);
        barData.setBarWidth(0.3f);//设置条的宽度
        barChart.setData(barData);
        barChart.invalidate();
    }

    /**
     * Cancels any queued viewport jobs and removes the chart's child views. It does not clear the
     * chart data itself.
     */
    public static void destroyChart(BarChart barChart) {
        barChart.clearAllViewportJobs();
        barChart.removeAllViewsInLayout();
        barChart.removeAllViews();
    }
}
