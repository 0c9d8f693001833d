/*
 * Draws the popup for a highlighted bar in an MPAndroidChart BarChart. The title is the X label at
 * the bar's index. The body holds one white text row per data set in the chart, giving that set's
 * label and its value at the same index, with a unit appended when one was given. It reads the
 * chart's current data on every refresh, so it follows whatever data was last set on the chart.
 */
package com.example.ylInside.warehousing.kucuntongji.changneikucun.utlis;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ylInside.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.dorverix.lyklibrary.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class BarChartMarkerViews extends MarkerView {

    private final TextView title;//标题
    private final LinearLayout content;//内容
    private BarChart barChart;
    private ArrayList<String> xValue;
    private String unit;

    /**
     * Variant with no unit: unit stays null, so rows show only label and value.
     */
    public BarChartMarkerViews(Context context, int layoutResource, BarChart mChart, ArrayList<String> mXValue) {
        super(context, layoutResource);
        barChart = mChart;
        xValue = mXValue;
        //找到我们在布局视图中分配的抬头标题视图
        title = findViewById(R.id.mp_mv_title);
        content = findViewById(R.id.mp_mv_content);

    }

    /**
     * The unit goes straight after the number, so label "卷数", value 12 and unit "卷" give
     * "卷数：12.0卷".
     */
    public BarChartMarkerViews(Context context, String mUnit, int layoutResource, BarChart mChart, ArrayList<String> mXValue) {
        super(context, layoutResource);
        barChart = mChart;
        xValue = mXValue;
        unit = mUnit;
        //找到我们在布局视图中分配的抬头标题视图
        title = findViewById(R.id.mp_mv_title);
        content = findViewById(R.id.mp_mv_content);

    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {


        List<IBarDataSet> iBarDataSets = barChart.getBarData().getDataSets();

        // Rows from the previous highlight are cleared first, or they would pile up on each tap.
        content.removeAllViews();

        //设置抬头标题
        title.setText(xValue.get((int) e.getX()));
        // The X value cast to int is used both as an index into xValue and as the entry index in
        // every data set, so each set needs one entry per label in X order.
        for (IBarDataSet iBarDataSet : iBarDataSets) {
            float y = iBarDataSet.getEntryForIndex((int) e.getX()).getY();
            TextView textView = new TextView(getContext());
            if (StringUtil.isNotEmpty(unit)) {
                textView.setText(iBarDataSet.getLabel() + "：" + y + unit);
            } else {
                textView.setText(iBarDataSet.getLabel() + "：" + y);
            }
            textView.setTextColor(getContext().getResources().getColor(R.color.white));
            textView.setTextSize(10);
            content.addView(textView);
        }

        // The base call runs last because it measures and lays out the view, so the size includes
        // the rows just added.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Centers the popup horizontally on the point and lifts it by its full height: width 200,
        // height 80 gives an offset of (-100, -80).
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
