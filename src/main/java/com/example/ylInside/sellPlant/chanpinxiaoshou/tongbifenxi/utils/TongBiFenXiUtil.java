/*
 * Draws two grouped bar charts that compare each month of the current year with the same month a
 * year earlier, one for unit price and one for quantity, and builds matching per-month row lists
 * for the month adapter. Every method first expands the sparse input into twelve month slots keyed
 * "01" to "12" with zero defaults, then copies in the input values whose cjsj matches a slot. The
 * chart methods then derive a Y-axis ceiling from the largest value in either year, add a
 * last-year and a current-year data set, and group them so each month fills one X unit.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.tongbifenxi.utils;

import android.content.Context;
import android.graphics.Color;

import com.example.ylInside.R;
import com.example.ylInside.sellPlant.hetongguanli.hetongguanli.chengpinhetong.bean.HtHwSecBean;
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
import java.util.List;

/**
 * Price trend and quantity trend charts.
 */
public class TongBiFenXiUtil {

    /**
     * Number of month slots every method builds; the X-axis maximum and the one-unit group width
     * both rely on it.
     */
    private static int currMonth = 12;

    /**
     * Price trend chart
     * @param context
     * @param label
     * @param chart
     * @param mpChartBeans
     */
    public static void showJiaGe(Context context, String label, BarChart chart, ArrayList<MpChartBean> mpChartBeans) {
        chart.animateY(1600);
        ArrayList<MpChartBean> mpChartBeansMonth = new ArrayList<>();
        // Zero-padded codes are needed because the merge below uses exact string equality: an
        // input item with cjsj "3" would never fill slot "03", and that month would stay at 0.
        for (int i = 1; i <= currMonth; i++) {
            MpChartBean mpChartBean = new MpChartBean();
            mpChartBean.avgdj = "0";
            mpChartBean.avgdjAgo = "0";
            if (i < 10) {
                mpChartBean.cjsj = "0" + i;
            }else {
                mpChartBean.cjsj = i + "";
            }
            mpChartBeansMonth.add(mpChartBean);
        }
        for (MpChartBean obj : mpChartBeans) {
            for (MpChartBean mpMonth : mpChartBeansMonth) {
                // Each input item fills at most the first matching slot; if two items share a
                // month the later one wins, and items whose month matches no slot are dropped.
                if (mpMonth.cjsj.equals(obj.cjsj)) {
                    mpMonth.avgdj = obj.avgdj;
                    mpMonth.avgdjAgo = obj.avgdjAgo;
                    break;
                }
            }
        }
        ArrayList<String> xVals = new ArrayList<>();
        //X axis labels
        for (MpChartBean obj : mpChartBeansMonth) {
            if (obj.cjsj.startsWith("0")) {
                xVals.add(obj.cjsj.substring(1) + "月");
            }else {
                xVals.add(obj.cjsj + "月");
            }
        }
        XAxis xAxis = chart.getXAxis();
        //number of bars visible on one screen
        xAxis.setAxisMaximum(mpChartBeansMonth.size());
        chart.setVisibleXRange(0, 5);
        //number of labels on the X axis
        xAxis.setLabelCount(5);
        //start position
        xAxis.setAxisMinimum(0);
        //labels centered
        xAxis.setCenterAxisLabels(true);
        //one label per entry
        xAxis.setGranularity(1f);
        // The formatter maps axis index i to the i-th month label, for example 0 to "1月".
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xVals));

        String innerMax = "0";
        String outMax = "0";
        //maximum of the current period
        for (MpChartBean obj :mpChartBeansMonth) {
            // Keeps a running maximum as a string, replacing it whenever compareNum(candidate,
            // current) holds; starting from "0" means a year of all zeros yields "0".
            if (MathUtils.compareNum(obj.avgdj, innerMax)) {
                innerMax = obj.avgdj;
            }
        }
        //maximum of the last year
        for (MpChartBean obj : mpChartBeansMonth) {
            if (MathUtils.compareNum(obj.avgdjAgo, outMax)) {
                outMax = obj.avgdjAgo;
            }
        }
        // The larger of the two yearly maxima by compareNum is taken, so the axis fits both
        // series.
        String maxNum = MathUtils.compareNum(innerMax,outMax) ? innerMax : outMax;
        // setNumScale with scale 0 reduces the maximum to a whole number before it becomes a
        // float.
        float maxFloat = Float.valueOf(MathUtils.setNumScale(maxNum, 0));
        // Above 100 the ceiling is 100 * (maxFloat / 100 + 1), which equals maxFloat + 100, so a
        // top price of 250 gives 350. At 100 or below it is fixed at 100, so an empty year still
        // gets a usable scale.
        float maxAxis = !(maxFloat <= 100) ? 100 * (maxFloat / 100 + 1) : 100;
        YAxis axisLeft = chart.getAxisLeft();
        //number of labels on the Y axis
        axisLeft.setLabelCount(5);
        axisLeft.setAxisMaximum(maxAxis);
        axisLeft.setAxisMinimum(0);
        List<BarEntry> barEntriesNow = new ArrayList<>();
        for (int i = 0 ; i < mpChartBeansMonth.size() ; i ++) {
            barEntriesNow.add(new BarEntry(i, Float.valueOf(MathUtils.setNumScale(mpChartBeansMonth.get(i).avgdj, 2))));
        }
        // Current-year bars are labelled with the present year from DateUtils, while last-year
        // bars take the caller's label.
        BarDataSet barDataSetNow = new BarDataSet(barEntriesNow, DateUtils.getCurrentTime(DateUtils.YEAR_TYPE_));
        barDataSetNow.setValueTextColor(Color.parseColor("#2BAD0B"));
        barDataSetNow.setValueTextSize(12f);
        barDataSetNow.setColor(Color.parseColor("#2BAD0B"));
        barDataSetNow.setDrawValues(false);//values above the bars are hidden
        List<BarEntry> barEntriesLast = new ArrayList<>();
        for (int i = 0 ; i < mpChartBeansMonth.size() ; i ++) {
            barEntriesLast.add(new BarEntry(i, Float.valueOf(MathUtils.setNumScale(mpChartBeansMonth.get(i).avgdjAgo, 2))));
        }
        BarDataSet barDataSetLast = new BarDataSet(barEntriesLast, label);
        barDataSetLast.setValueTextColor(Color.parseColor("#0074ff"));
        barDataSetLast.setValueTextSize(12f);
        barDataSetLast.setColor(Color.parseColor("#0074ff"));
        barDataSetLast.setDrawValues(false);
        // The order of the data sets sets the order within each group: last year's bar comes
        // first, then the current year's.
        BarData barData = new BarData(barDataSetLast, barDataSetNow);
        // width of each bar
        barData.setBarWidth(0.3f);
        // The marker is given the unit 元 and the month labels for the values it shows.
        BarChartMarkerViews msgView = new BarChartMarkerViews(context, "元", R.layout.mp_linechart_marker, chart, xVals);
        msgView.setChartView(chart);
        chart.setMarker(msgView);
        //no highlight line
        chart.highlightValue(null);
        Description description = new Description();
        description.setPosition(160, 60);
        description.setText("单价(元)");
        description.setTextSize(12);
        chart.setDescription(description);
        chart.setData(barData);

        // fromX, groupSpace, barSpace
        chart.groupBars(0f,0.3f,0.05f);
        chart.invalidate();
    }

    /**
     * Quantity trend chart
     * @param label
     * @param chart
     * @param mpChartBeans
     */
    public static void showShuLiang(Context context, String label, BarChart chart, ArrayList<MpChartBean> mpChartBeans) {
        chart.animateY(1600);

        // Same twelve-slot expansion and merge as the price chart, here defaulting and copying the
        // zds pair.
        ArrayList<MpChartBean> mpChartBeansMonth = new ArrayList<>();
        for (int i = 1; i <= currMonth; i++) {
            MpChartBean mpChartBean = new MpChartBean();
            mpChartBean.zds = "0";
            mpChartBean.zdsAgo = "0";
            if (i < 10) {
                mpChartBean.cjsj = "0" + i;
            }else {
                mpChartBean.cjsj = i + "";
            }
            mpChartBeansMonth.add(mpChartBean);
        }
        for (MpChartBean obj : mpChartBeans) {
            for (MpChartBean mpMonth : mpChartBeansMonth) {
                if (mpMonth.cjsj.equals(obj.cjsj)) {
                    mpMonth.zds = obj.zds;
                    mpMonth.zdsAgo = obj.zdsAgo;
                    break;
                }
            }
        }
        ArrayList<String> xVals = new ArrayList<>();
        //X axis labels
        for (MpChartBean obj : mpChartBeansMonth) {
            if (obj.cjsj.startsWith("0")) {
                xVals.add(obj.cjsj.substring(1) + "月");
            }else {
                xVals.add(obj.cjsj + "月");
            }
        }
        XAxis xAxis = chart.getXAxis();
        //number of bars visible on one screen
        xAxis.setAxisMaximum(mpChartBeansMonth.size());
        chart.setVisibleXRange(0, 5);
        //number of labels on the X axis
        xAxis.setLabelCount(5);
        //start position
        xAxis.setAxisMinimum(0);
        //labels centered
        xAxis.setCenterAxisLabels(true);
        //one label per entry
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xVals));

        String innerMax = "0";
        String outMax = "0";
        //maximum of the current period
        for (MpChartBean obj :mpChartBeansMonth) {
            if (MathUtils.compareNum(obj.zds, innerMax)) {
                innerMax = obj.zds;
            }
        }
        //maximum of the last year
        for (MpChartBean obj : mpChartBeansMonth) {
            if (MathUtils.compareNum(obj.zdsAgo, outMax)) {
                outMax = obj.zdsAgo;
            }
        }
        String maxNum = MathUtils.compareNum(innerMax,outMax) ? innerMax : outMax;
        // Quantities are charted in units of 10,000 (万吨), so a top value of 80000 becomes 8. Above
        // 5 the ceiling is that value plus 1, giving 9; at 5 or below it stays 5.
        float maxFloat = Float.valueOf(MathUtils.divide(maxNum, "10000", 0));
        float maxAxis = !(maxFloat <= 5) ? maxFloat + 1 : 5;
        YAxis axisLeft = chart.getAxisLeft();
        //number of labels on the Y axis
        axisLeft.setLabelCount(5);
        axisLeft.setAxisMaximum(maxAxis);
        axisLeft.setAxisMinimum(0);
        List<BarEntry> barEntriesNow = new ArrayList<>();
        for (int i = 0 ; i < mpChartBeansMonth.size() ; i ++) {
            // Each bar uses the same 10,000 divisor with two decimals, so 12300 becomes 1.23 and
            // bar heights match the 万吨 axis and marker unit.
            barEntriesNow.add(new BarEntry(i, Float.valueOf(MathUtils.divide(mpChartBeansMonth.get(i).zds, "10000", 2))));
        }
        BarDataSet barDataSetNow = new BarDataSet(barEntriesNow, DateUtils.getCurrentTime(DateUtils.YEAR_TYPE_));
        barDataSetNow.setValueTextColor(Color.parseColor("#2BAD0B"));
        barDataSetNow.setValueTextSize(12f);
        barDataSetNow.setColor(Color.parseColor("#2BAD0B"));
        barDataSetNow.setDrawValues(false);//values above the bars are hidden
        List<BarEntry> barEntriesLast = new ArrayList<>();
        for (int i = 0 ; i < mpChartBeansMonth.size() ; i ++) {
            barEntriesLast.add(new BarEntry(i, Float.valueOf(MathUtils.divide(mpChartBeansMonth.get(i).zdsAgo, "10000", 2))));
        }
        BarDataSet barDataSetLast = new BarDataSet(barEntriesLast, label);
        barDataSetLast.setValueTextColor(Color.parseColor("#0074ff"));
        barDataSetLast.setValueTextSize(12f);
        barDataSetLast.setColor(Color.parseColor("#0074ff"));
        barDataSetLast.setDrawValues(false);
        BarData barData = new BarData(barDataSetLast, barDataSetNow);
        // width of each bar
        barData.setBarWidth(0.3f);
        BarChartMarkerViews msgView = new BarChartMarkerViews(context, "万吨", R.layout.mp_linechart_marker, chart, xVals);
        msgView.setChartView(chart);
        chart.setMarker(msgView);

        //no highlight line
        chart.highlightValue(null);
        Description description = new Description();
        description.setPosition(90, 60);
        description.setText("万吨");
        description.setTextSize(12);
        chart.setDescription(description);
        chart.setData(barData);

        // fromX, groupSpace, barSpace
        chart.groupBars(0f,0.3f,0.05f);
        chart.invalidate();
    }


    /*
    * Fill the list data for every month
    * */
    public static ArrayList<HtHwSecBean> getMothData(ArrayList<MpChartBean> mpChartBeans) {
        // Builds the same twelve slots as the price chart, but as HtHwSecBean rows for the month
        // adapter with type "jiage"; only cjsj and the avgdj pair are assigned here.
        ArrayList<HtHwSecBean> mpChartBeansMonth = new ArrayList<>();
        for (int i = 1; i <= currMonth; i++) {
            HtHwSecBean mpChartBean = new HtHwSecBean();
            mpChartBean.avgdj = "0";
            mpChartBean.avgdjAgo = "0";
            if (i < 10) {
                mpChartBean.cjsj = "0" + i;
            }else {
                mpChartBean.cjsj = i + "";
            }
            mpChartBeansMonth.add(mpChartBean);
        }
        for (MpChartBean obj : mpChartBeans) {
            for (HtHwSecBean mpMonth : mpChartBeansMonth) {
                if (mpMonth.cjsj.equals(obj.cjsj)) {
                    mpMonth.avgdj = obj.avgdj;
                    mpMonth.avgdjAgo = obj.avgdjAgo;
                    break;
                }
            }
        }
        return mpChartBeansMonth;
    }
    /*
    * Fill the list data for every month
    * */
    public static ArrayList<HtHwSecBean> getSlMothData(ArrayList<MpChartBean> mpChartBeans) {
        // Quantity counterpart for the adapter's "shuliang" type: it assigns cjsj and the zds pair
        // and leaves the values undivided, so the list shows tonnes while the chart shows 万吨.
        ArrayList<HtHwSecBean> mpChartBeansMonth = new ArrayList<>();
        for (int i = 1; i <= currMonth; i++) {
            HtHwSecBean mpChartBean = new HtHwSecBean();
            mpChartBean.zds = "0";
            mpChartBean.zdsAgo = "0";
            if (i < 10) {
                mpChartBean.cjsj = "0" + i;
            }else {
                mpChartBean.cjsj = i + "";
            }
            mpChartBeansMonth.add(mpChartBean);
        }
        for (MpChartBean obj : mpChartBeans) {
            for (HtHwSecBean mpMonth : mpChartBeansMonth) {
                if (mpMonth.cjsj.equals(obj.cjsj)) {
                    mpMonth.zds = obj.zds;
                    mpMonth.zdsAgo = obj.zdsAgo;
                    break;
                }
            }
        }
        return mpChartBeansMonth;
    }
}
