/*
 * Pads sparse per-period records into a fixed run of recent months or days, newest first, filling
 * "0" for periods with no record, and then either draws them as two line series on an
 * MPAndroidChart LineChart or returns the padded list. setMothChartData and setDayChartData share
 * one pipeline: build empty slots from today or from December of a chosen year, copy matching
 * input values into them, derive X labels and padded Y bounds, then give the chart two data sets
 * from getLineDataSet and a MarkerViews. getMothData and getDayData do the same padding for
 * SellHuanBiSecBean without drawing anything. The month variants depend on the static currMonth.
 */
package com.example.ylInside.yunshu.qiyunyewu.huanbifenxi.utils;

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

public class CNHuanBiUtils {

    /**
     * Read once when the class loads and never updated, so every later call uses the month current
     * at that moment, for example 5 in May.
     */
    private static int currMonth = Integer.valueOf(DateUtils.getCurrentTime("M"));
    /**
     * 设置图表 data
     *
     * @param chart  容器
     * @param timeName 年份
     */
    public static void setMothChartData(Context context,LineChart chart, String timeName,ArrayList<MpChartBean> tempList) {
        // Resets zoom and scroll left over from an earlier call by restoring minimum scale 1 and
        // refreshing the viewport with an identity matrix before the new data arrives.
        chart.setScaleMinima(1f, 1f);// 缩小的大小xy
        chart.getViewPortHandler().refresh(new Matrix(), chart, true);
        // 是否为当前年份
        boolean isCurrentTime = DateUtils.equalTime(DateUtils.getCurrentTime(DateUtils.YEAR_TYPE), timeName, DateUtils.YEAR_TYPE);

        // For the current year only the months so far are shown; in May that is 5 slots (May back
        // to January), while any other year gets all 12.
        int xVals_and_YVals_count = isCurrentTime ? currMonth : 12;

        Date date = new Date(System.currentTimeMillis());
        /**
         * 获取过去的月份，没有数据的月份补0
         */
        ArrayList<MpChartBean> listAll = new ArrayList<MpChartBean>();
        for (int i = 0; i < xVals_and_YVals_count; i++) {
            Calendar calendar = Calendar.getInstance();// 日历对象
            if (isCurrentTime) {
                calendar.setTime(date);// 设置当前日期
            } else {
                // Calendar months are zero-based, so 11 is December; with day 1, subtracting i
                // months then walks December, November, and so on down to January.
                calendar.set(Integer.valueOf(timeName), 11, 1);// 设置为该年12月
            }
            // Slot i is i months before the start, so index 0 is the newest month and the X axis
            // runs from newest to oldest.
            calendar.add(Calendar.MONTH, -i);// 往前推i个月
            MpChartBean bean = new MpChartBean();
            bean.cjsj = DateUtils.getDateTime(calendar.getTime(), DateUtils.MONTH_TYPE_);
            bean.zdshb = "0";
            bean.zcshb = "0";
            listAll.add(bean);
        }
        for (MpChartBean item : tempList) {
            for (MpChartBean item2 : listAll) {
                // Input dates arrive in MONTH_TYPE and are reformatted to MONTH_TYPE_ before
                // comparison, because the slots were keyed with MONTH_TYPE_; an input outside the
                // window matches no slot and is dropped, and a later input for the same month
                // overwrites an earlier one.
                if (DateUtils.equalTime(DateUtils.getFormatTime(item.cjsj,DateUtils.MONTH_TYPE,DateUtils.MONTH_TYPE_), item2.cjsj,DateUtils.MONTH_TYPE_ )) {
                    item2.zdshb = item.zdshb;
                    item2.zcshb = item.zcshb;
                    break;
                }
            }
        }

        ArrayList<String> xVals = new ArrayList<>();
        for (MpChartBean item : listAll) {
            xVals.add(DateUtils.getFormatTime(item.cjsj,DateUtils.MONTH_TYPE_,"M月"));
        }

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);// 将X轴显示在底部，默认是顶部
        xAxis.setGranularity(1f);// 1 设置坐标间的间隔为1
        xAxis.setLabelCount(6);
        xAxis.setAxisMinimum(0);
        // Entries use the slot index as X, so the axis spans exactly 0 to size-1; with 12 slots
        // that is 0 to 11.
        xAxis.setAxisMaximum(xVals.size() - 1);
        // At most 6 points are visible at once, so a full year needs horizontal scrolling.
        chart.setVisibleXRangeMaximum(6);// 显示可移动范围
        chart.setExtraTopOffset(30f);// 图表最高值不遮盖//父
        xAxis.setTextSize(12f);// 字大小
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xVals));

        //赋值轴【区分两者之间的】
        String zdshb_max = "0";
        // The running maximum starts at "0" and is replaced whenever MathUtils.compareNum(item,
        // current) returns true; the two series are scanned separately and then merged so one axis
        // fits both lines.
        for (MpChartBean item : listAll) {
            boolean compareNum = MathUtils.compareNum(item.zdshb, zdshb_max);
            if (compareNum == true) {
                zdshb_max = item.zdshb;
            }
        }
        String zcshb_max = "0";
        for (MpChartBean item : listAll) {
            boolean compareNum = MathUtils.compareNum(item.zcshb, zcshb_max);
            if (compareNum == true) {
                zcshb_max = item.zcshb;
            }
        }
        boolean compareNum = MathUtils.compareNum(zdshb_max, zcshb_max);
        if (compareNum == true) {
            zcshb_max = zdshb_max;
        }
        // Float.valueOf needs numeric strings here and in the entry loops below; a non-numeric
        // value throws NumberFormatException.
        float yMax = Float.valueOf(zcshb_max);
        if (yMax <= 5f) {
            yMax = 5f;
        } else {
            // This is float arithmetic, so it adds 5 of headroom rather than rounding: a maximum
            // of 12 gives (2.4 + 1) * 5 = 17, and anything up to 5 is held at 5.
            yMax = (yMax / 5f + 1) * 5f;
        }
        String zdshb_min = "0";
        for (MpChartBean item : listAll) {
            // The arguments are reversed from the maximum scan, so the running minimum (seeded
            // with "0") is replaced when compareNum(current, item) returns true.
            boolean compareNum2 = MathUtils.compareNum(zdshb_min, item.zdshb);
            if (compareNum2 == true) {
                zdshb_min = item.zdshb;
            }
        }
        String zcshb_min = "0";
        for (MpChartBean item : listAll) {
            boolean compareNum2 = MathUtils.compareNum(zcshb_min, item.zcshb);
            if (compareNum2 == true) {
                zcshb_min = item.zcshb;
            }
        }
        boolean compareNum2 = MathUtils.compareNum(zdshb_min, zcshb_min);
        // The two minima are merged on a false result, which is the reverse of the true test used
        // to merge the maxima.
        if (compareNum2 == false) {
            zcshb_min = zdshb_min;
        }

        float yMin = Float.valueOf(zcshb_min);
        if (yMin >= -5f) {
            yMin = -5f;
        } else {
            // Mirrors the maximum padding: a minimum of -12 gives (-2.4 - 1) * 5 = -17, while
            // anything at or above -5 becomes -5, so the zero line always has room below it.
            yMin = (yMin / 5f - 1) * 5f;
        }
        chart.getAxisRight().setEnabled(false);//Y轴不显示右边
        YAxis axisLeft = chart.getAxisLeft();
        axisLeft.setAxisMaximum(yMax);
        axisLeft.setAxisMinimum(yMin);
        axisLeft.setGranularity(1f);//1 设置坐标间的间隔为1
        axisLeft.setLabelCount(5);
        axisLeft.setTextSize(12f);
        axisLeft.setValueFormatter(new MyValueFormat());

        List<Entry> yVals1 = new ArrayList<>();
        for (int i = 0; i < listAll.size(); i++) {
            yVals1.add(new Entry(i, Float.valueOf(listAll.get(i).zdshb)));
        }
        List<Entry> yVals2 = new ArrayList<>();
        for (int i = 0; i < listAll.size(); i++) {
            yVals2.add(new Entry(i, Float.valueOf(listAll.get(i).zcshb)));
        }
        // The zcshb series becomes data set 0 in blue and the zdshb series becomes data set 1 in
        // green; the order in LineData fixes their data set indices.
        LineDataSet lineDataSet1 = getLineDataSet(yVals2, "车数环比", "#0074ff");
        LineDataSet lineDataSet2 = getLineDataSet(yVals1, "吨数环比", "#46b41e");

        LineData data = new LineData(lineDataSet1, lineDataSet2);
        chart.setData(data);
        // The formatter is applied after setData, so it acts on the data object the chart now
        // holds.
        data.setValueFormatter(new MyValueFormat());

        // The marker receives the "%" suffix and the same xVals list, so a tapped index can be
        // shown with its period label.
        MarkerViews mv = new MarkerViews(context, "%", R.layout.mp_linechart_marker, chart, xVals);
        mv.setChartView(chart); // For bounds control
        //标记点击显示
        chart.setMarker(mv);
        // Clears any highlight left from previous data before redrawing, so no marker points at an
        // index from the old set.
        chart.highlightValue(null);
        chart.invalidate(); // refresh
    }

    /**
     * Same pipeline as setMothChartData but over a fixed 10 days ending today, with both sides
     * keyed by YMD_TYPE, so input dates need no reformatting before matching.
     */
    public static void setDayChartData(Context context,LineChart chart,ArrayList<MpChartBean> tempList) {
        chart.setScaleMinima(1f, 1f);// 缩小的大小xy
        chart.getViewPortHandler().refresh(new Matrix(), chart, true);
        int xVals_and_YVals_count = 10;

        Date date = new Date(System.currentTimeMillis());
        /**
         * 获取过去10天，没有数据的日期补0
         */
        ArrayList<MpChartBean> listAll = new ArrayList<MpChartBean>();
        for (int i = 0; i < xVals_and_YVals_count; i++) {
            Calendar calendar = Calendar.getInstance();// 日历对象
            calendar.setTime(date);// 设置当前日期
            // Subtracting days lets the window cross month and year boundaries, for example from
            // the 3rd back into the previous month.
            calendar.add(Calendar.DAY_OF_MONTH, -i);// 日
            MpChartBean bean = new MpChartBean();
            bean.cjsj = DateUtils.getDateTime(calendar.getTime(), DateUtils.YMD_TYPE);
            bean.zdshb = "0";
            bean.zcshb = "0";
            listAll.add(bean);
        }
        for (MpChartBean item : tempList) {
            for (MpChartBean item2 : listAll) {
                if (DateUtils.equalTime(item.cjsj, item2.cjsj, DateUtils.YMD_TYPE)) {
                    item2.zdshb = item.zdshb;
                    item2.zcshb = item.zcshb;
                    break;
                }
            }
        }

        ArrayList<String> xVals = new ArrayList<>();
        for (MpChartBean item : listAll) {
            // Labels keep only the day of the month, so the label for the 3rd is "3日" whichever
            // month it falls in.
            xVals.add(DateUtils.getFormatTime(item.cjsj,DateUtils.YMD_TYPE,"d日"));
        }

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);// 将X轴显示在底部，默认是顶部
        xAxis.setGranularity(1f);// 1 设置坐标间的间隔为1
        xAxis.setLabelCount(6);
        xAxis.setAxisMinimum(0);
        xAxis.setAxisMaximum(xVals.size() - 1);
        chart.setVisibleXRangeMaximum(6);// 显示可移动范围
        chart.setExtraTopOffset(30f);// 图表最高值不遮盖//父
        xAxis.setTextSize(12f);// 字大小
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xVals));

        //赋值轴【区分两者之间的】
        String zdshb_max = "0";
        for (MpChartBean item : listAll) {
            boolean compareNum = MathUtils.compareNum(item.zdshb, zdshb_max);
            if (compareNum == true) {
                zdshb_max = item.zdshb;
            }
        }
        String zcshb_max = "0";
        for (MpChartBean item : listAll) {
            boolean compareNum = MathUtils.compareNum(item.zcshb, zcshb_max);
            if (compareNum == true) {
                zcshb_max = item.zcshb;
            }
        }
        boolean compareNum = MathUtils.compareNum(zdshb_max, zcshb_max);
        if (compareNum == true) {
            zcshb_max = zdshb_max;
        }
        float yMax = Float.valueOf(zcshb_max);
        if (yMax <= 5f) {
            yMax = 5f;
        } else {
            // Padding matches the month chart: a maximum of 8 gives (1.6 + 1) * 5 = 13.
            yMax = (yMax / 5f + 1) * 5f;
        }
        String zdshb_min = "0";
        for (MpChartBean item : listAll) {
            boolean compareNum2 = MathUtils.compareNum(zdshb_min, item.zdshb);
            if (compareNum2 == true) {
                zdshb_min = item.zdshb;
            }
        }
        String zcshb_min = "0";
        for (MpChartBean item : listAll) {
            boolean compareNum2 = MathUtils.compareNum(zcshb_min, item.zcshb);
            if (compareNum2 == true) {
                zcshb_min = item.zcshb;
            }
        }
        boolean compareNum2 = MathUtils.compareNum(zdshb_min, zcshb_min);
        if (compareNum2 == false) {
            zcshb_min = zdshb_min;
        }

        float yMin = Float.valueOf(zcshb_min);
        if (yMin >= -5f) {
            yMin = -5f;
        } else {
            yMin = (yMin / 5f - 1) * 5f;
        }
        chart.getAxisRight().setEnabled(false);//Y轴不显示右边
        YAxis axisLeft = chart.getAxisLeft();
        axisLeft.setAxisMaximum(yMax);
        axisLeft.setAxisMinimum(yMin);
        axisLeft.setGranularity(1f);//1 设置坐标间的间隔为1
        axisLeft.setLabelCount(5);
        axisLeft.setTextSize(12f);
        axisLeft.setValueFormatter(new MyValueFormat());

        List<Entry> yVals1 = new ArrayList<>();
        for (int i = 0; i < listAll.size(); i++) {
            yVals1.add(new Entry(i, Float.valueOf(listAll.get(i).zdshb)));
        }
        List<Entry> yVals2 = new ArrayList<>();
        for (int i = 0; i < listAll.size(); i++) {
            yVals2.add(new Entry(i, Float.valueOf(listAll.get(i).zcshb)));
        }
        LineDataSet lineDataSet1 = getLineDataSet(yVals2, "车数环比", "#0074ff");
        LineDataSet lineDataSet2 = getLineDataSet(yVals1, "吨数环比", "#46b41e");

        LineData data = new LineData(lineDataSet1, lineDataSet2);
        chart.setData(data);
        data.setValueFormatter(new MyValueFormat());

        MarkerViews mv = new MarkerViews(context, "%", R.layout.mp_linechart_marker, chart, xVals);
        mv.setChartView(chart); // For bounds control
        //标记点击显示
        chart.setMarker(mv);
        chart.highlightValue(null);
        chart.invalidate(); // refresh
    }


    /**
     * Builds a plain line with no point circles and no value text, so readings are shown only
     * through the chart's marker; Color.parseColor throws IllegalArgumentException for a malformed
     * colour string.
     */
    public static LineDataSet getLineDataSet(List<Entry> yVals1, String name, String kColor) {
        LineDataSet set1 = new LineDataSet(yVals1, name);
        set1.setDrawCircleHole(false);
        set1.setDrawValues(false);
        set1.setDrawCircles(false);
        set1.setColor(Color.parseColor(kColor));
        set1.setLineWidth(1.6f);//设置折线宽度
        return set1;
    }


    /**
     * 过去的月份
     * @param beans
     * @param monthName 年份
     */
    public static ArrayList<SellHuanBiSecBean> getMothData(ArrayList<SellHuanBiSecBean> beans, String monthName) {
        // Produces the same month slots as setMothChartData but for SellHuanBiSecBean, keyed in
        // MONTH_TYPE on both sides and returned newest first instead of being drawn.
        Date date = new Date(System.currentTimeMillis());
        ArrayList<SellHuanBiSecBean> listAll = new ArrayList<SellHuanBiSecBean>();

        boolean isCurrentTime = DateUtils.equalTime(DateUtils.getCurrentTime(DateUtils.YEAR_TYPE), monthName, DateUtils.YEAR_TYPE);
        // monthName is compared as a year, so the slot count is currMonth for the current year and
        // 12 otherwise.
        int xVals_and_YVals_count = isCurrentTime ? currMonth : 12;

        for (int i = 0; i < xVals_and_YVals_count; i++) {
            Calendar calendar = Calendar.getInstance();// 日历对象
            if (isCurrentTime) {
                calendar.setTime(date);// 设置当前日期
            } else {
                calendar.set(Integer.valueOf(monthName), 11, 1);// 设置为该年12月
            }
            calendar.add(Calendar.MONTH, -i);// 月
            SellHuanBiSecBean bean = new SellHuanBiSecBean();
            bean.cjsj = DateUtils.getDateTime(calendar.getTime(), DateUtils.MONTH_TYPE);
            // Only zds is preset to "0"; zcs is set only when a matching input item is found.
            bean.zds = "0";
            // The display label is computed once per slot, for example "3月" for March, so callers
            // can show it without reformatting cjsj.
            bean.appTime = DateUtils.getFormatTime(bean.cjsj, DateUtils.MONTH_TYPE, "M月");
            listAll.add(bean);//加到空白集合
        }
        for (SellHuanBiSecBean item : beans) {
            for (SellHuanBiSecBean item2 : listAll) {
                // The inner loop stops at the first matching slot; inputs outside the window are
                // ignored, and duplicates for the same month overwrite each other in input order.
                if (DateUtils.equalTime(item.cjsj, item2.cjsj, DateUtils.MONTH_TYPE)) {
                    item2.zds = item.zds;
                    item2.zcs = item.zcs;
                    break;
                }
            }
        }
        return listAll;
    }
    /**
     * 过去10天
     */
    public static ArrayList<SellHuanBiSecBean> getDayData(ArrayList<SellHuanBiSecBean> beans) {
        // Padding for the last 10 days, today at index 0, keyed by YMD_TYPE and labelled in the
        // "d日" form.
        Date date = new Date(System.currentTimeMillis());
        ArrayList<SellHuanBiSecBean> listAll = new ArrayList<SellHuanBiSecBean>();
        for (int i = 0; i < 10; i++) {
            Calendar calendar = Calendar.getInstance();// 日历对象
            calendar.setTime(date);// 设置当前日期
            calendar.add(Calendar.DAY_OF_MONTH, -i);// 日
            SellHuanBiSecBean bean = new SellHuanBiSecBean();
            bean.cjsj = DateUtils.getDateTime(calendar.getTime(), DateUtils.YMD_TYPE);
            bean.zds = "0";
            bean.appTime = DateUtils.getFormatTime(bean.cjsj, DateUtils.YMD_TYPE, "d日");
            listAll.add(bean);
        }
        for (SellHuanBiSecBean item : beans) {
            for (SellHuanBiSecBean item2 : listAll) {
                // Match and copy rules are the same as in getMothData: only zds and zcs are taken
                // from the input, and zcs stays unset on slots that have no match.
                if (DateUtils.equalTime(item.cjsj, item2.cjsj, DateUtils.YMD_TYPE)) {
                    item2.zds = item.zds;
                    item2.zcs = item.zcs;
                    break;
                }
            }
        }
        return listAll;
    }

}
