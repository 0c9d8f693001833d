/*
 * Draws this screen's two bar charts from a ThqdBean. showThqdBarChart fixes five stations, copies
 * rail and road tonnage onto them from bean.hys and bean.qys by station name, and draws two
 * grouped series. showThqdHkChart draws one series of average unit price per item from bean.hktj.
 * Both derive the y-axis ceiling from the largest value, attach a marker that uses the same x
 * labels, and call invalidate after setData.
 */
package com.example.ylInside.sellPlant.xiaoshouyewu.xiaoshouguanli.qihuoqingdan.utlis;

import android.content.Context;
import android.graphics.Color;

import com.example.ylInside.R;
import com.example.ylInside.sellPlant.xiaoshouyewu.xiaoshouguanli.qihuoqingdan.bean.ThqdBean;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.utlis.BarChartMarkerViews;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.utlis.MpChartBean;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.dorverix.lyklibrary.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class TiHuoQingDanUtils {

    /*提货清单*/
    public static void showThqdBarChart(Context context,BarChart barChart, ThqdBean bean) {

        barChart.animateY(1600);
        // Stations are fixed in this order with zero values, so five groups always show even with
        // an empty reply; reply entries whose xcddm matches no name here are dropped.
        ArrayList<MpChartBean> stations=new ArrayList<>();
        stations.add(new MpChartBean("天津","0","0"));
        stations.add(new MpChartBean("港口","0","0"));
        stations.add(new MpChartBean("自提","0","0"));
        stations.add(new MpChartBean("任丘","0","0"));
        stations.add(new MpChartBean("唐山","0","0"));
        for (MpChartBean item:bean.hys){
            // Entries with an empty value or station are skipped; if a station appears twice, the
            // later entry's value wins.
            if(StringUtil.isEmpty(item.hwjz)||StringUtil.isEmpty(item.xcddm))continue;
            for (MpChartBean bar:stations){
                if (item.xcddm.equals(bar.xcddm)){
                    bar.hyDs=item.hwjz;
                    break;
                }
            }
        }
        for (MpChartBean item:bean.qys){
            if(StringUtil.isEmpty(item.hwjz)||StringUtil.isEmpty(item.xcddm))continue;
            for (MpChartBean bar:stations){
                if (item.xcddm.equals(bar.xcddm)){
                    bar.qyDs=item.hwjz;
                    break;
                }
            }
        }

        ArrayList<String> xValueList=new ArrayList<>();
        for (MpChartBean item:stations){
            xValueList.add(item.xcddm);
        }

        XAxis xAxis=barChart.getXAxis();
        // The axis runs 0 to 5 with centered labels, so each name sits in the middle of its
        // one-unit group slot.
        xAxis.setAxisMaximum(stations.size());
        barChart.setVisibleXRange(0,5);
        xAxis.setLabelCount(stations.size());
        xAxis.setCenterAxisLabels(true);
        xAxis.setAxisMinimum(0);
        xAxis.setGranularity(1);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xValueList));

        double qymax=0;
        double hymax=0;
       for (MpChartBean item:stations){
            // Double.valueOf throws on a non-numeric value; the fragment's catch absorbs that.
            if (Double.valueOf(item.qyDs)>qymax)qymax=Double.valueOf(item.qyDs);
        }
        for (MpChartBean item:stations){
            if (Double.valueOf(item.hyDs)>hymax)hymax=Double.valueOf(item.hyDs);
        }
        double max=hymax>qymax?hymax:qymax;
        // The ceiling is 5 when max is at most 5, otherwise 5*(max/5+1), which equals max+5: a max
        // of 123 gives 128.
        float float_max=5f;
        if (max>5){
            float_max=(float) (5*(max/5+1));
        }

        YAxis leftAxis=barChart.getAxisLeft();
        leftAxis.setLabelCount(5);
        leftAxis.setAxisMaximum(float_max);
        leftAxis.setAxisMinimum(0f);

        List<BarEntry> entries = new ArrayList<BarEntry>();
        for (int i = 0; i < stations.size(); i++) {
            entries.add(new BarEntry(i,Float.valueOf(stations.get(i).qyDs)));
        }
        BarDataSet set1 = new BarDataSet(entries, "汽运吨数");
        set1.setValueTextColor(Color.parseColor("#2BAD0B"));
        set1.setValueTextSize(12f);
        set1.setColor(Color.parseColor("#2BAD0B"));
        set1.setDrawValues(false);

        entries=new ArrayList<BarEntry>();
        for (int i = 0; i < stations.size(); i++) {
            entries.add(new BarEntry(i,Float.valueOf(stations.get(i).hyDs)));
        }
        BarDataSet set2 = new BarDataSet(entries, "火运吨数");
        set2.setValueTextColor(Color.parseColor("#0074ff"));
        set2.setValueTextSize(12f);
        set2.setColor(Color.parseColor("#0074ff"));
        set2.setDrawValues(false);

        BarData data = new BarData(set1,set2);
        data.setBarWidth(0.3f);

        BarChartMarkerViews mv = new BarChartMarkerViews(context, R.layout.mp_linechart_marker, barChart,xValueList);
        mv.setChartView(barChart);
        barChart.setMarker(mv);
        // Clears any highlight left from the previous data before the new data is set.
        barChart.highlightValue(null);

        barChart.setData(data);
        // With groupSpace 0.3 and barSpace 0.05, each group takes 2*(0.3+0.05)+0.3 = 1.0, matching
        // one x unit, so the five groups fill 0 to 5.
        barChart.groupBars(0f,0.3f,0.05f);
        barChart.invalidate();
    }

    /*平均单价柱状图*/
    public static void showThqdHkChart(Context context, BarChart barChart, ThqdBean bean) {

        barChart.animateY(1600);
        barChart.getXAxis().setLabelRotationAngle(36f);
        barChart.setExtraOffsets(0,20,0,2);

        // Uses the reply's list directly; the x labels come from hwlxm in list order.
        ArrayList<MpChartBean> stations=bean.hktj;
        ArrayList<String> xValueList=new ArrayList<>();
        for (MpChartBean item:stations){
            xValueList.add(item.hwlxm);
        }

        XAxis xAxis=barChart.getXAxis();
        xAxis.setAxisMaximum(stations.size());
        barChart.setVisibleXRange(0,5);
        // The label count is fixed at 5 whatever the item count, and at most 5 units are visible
        // at once.
        xAxis.setLabelCount(5);
        xAxis.setGranularity(1);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xValueList));

        double max=0;
        for (MpChartBean item:stations){
            if (Double.valueOf(item.hwdj)>max)max=Double.valueOf(item.hwdj);
        }
        float float_max=5f;
        if (max>5){
            // Same ceiling rule as the station chart: a max of 42.5 gives 47.5.
            float_max=(float) (5*(max/5+1));
        }

        YAxis leftAxis=barChart.getAxisLeft();
        leftAxis.setLabelCount(5);
        leftAxis.setAxisMaximum(float_max);
        leftAxis.setAxisMinimum(0f);

        List<BarEntry> entries = new ArrayList<BarEntry>();
        for (int i = 0; i < stations.size(); i++) {
            entries.add(new BarEntry(i,Float.valueOf(stations.get(i).hwdj)));
        }
        BarDataSet set1 = new BarDataSet(entries, "平均单价(元)");
        set1.setValueTextColor(Color.parseColor("#0074ff"));
        set1.setValueTextSize(12f);
        set1.setColor(Color.parseColor("#0074ff"));
        set1.setDrawValues(false);

        // There is a single set and no groupBars call, so each bar sits at its list index.
        BarData data = new BarData(set1);
        data.setBarWidth(0.3f);

        BarChartMarkerViews mv = new BarChartMarkerViews(context, R.layout.mp_linechart_marker, barChart,xValueList);
        mv.setChartView(barChart);
        barChart.setMarker(mv);
        barChart.highlightValue(null);

        barChart.setData(data);
        barChart.invalidate();
    }
}
