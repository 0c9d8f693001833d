/*
 * Tooltip for a highlighted point on a line chart. The title is the x label at the entry's index.
 * One white text row is added per dataset, showing that dataset's label and its y value at the
 * same index. With a unit, the value is printed as a float followed by the unit. Without one, it
 * is truncated to an int. The tooltip is drawn centred above the point.
 */
package com.example.ylInside.warehousing.kucuntongji.changneikucun.utlis;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ylInside.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.dorverix.lyklibrary.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MarkerViews extends MarkerView {
    //x轴标签
    private ArrayList<String> xValue;
    //图表
    private LineChart lineChart;
    //标题
    private final TextView title;
    //内容集合
    private final LinearLayout content;
    //数值单位
    private String unit;

    /**
     * This constructor leaves unit null, so values show as whole numbers.
     */
    public MarkerViews(Context context, int layoutResource, LineChart mChart, ArrayList<String> xValue) {
        super(context, layoutResource);
        this.lineChart = mChart;
        this.xValue = xValue;
        title = findViewById(R.id.mp_mv_title);
        content = findViewById(R.id.mp_mv_content);
    }
    public MarkerViews(Context context, String unit, int layoutResource, LineChart mChart, ArrayList<String> xValue) {
        super(context, layoutResource);
        this.lineChart = mChart;
        this.xValue = xValue;
        this.unit = unit;
        title = findViewById(R.id.mp_mv_title);
        content = findViewById(R.id.mp_mv_content);
    }

    /**
     * The old rows are removed first, so rows do not pile up across highlights. The super call
     * comes last, because MarkerView measures and lays out its view there, after the new rows
     * exist.
     */
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        //获取数据集合
        List<ILineDataSet> iLineDataSets = lineChart.getLineData().getDataSets();
        //移除所有内容view
        content.removeAllViews();
        //自定义的标题
        title.setText(xValue.get((int) e.getX()));
        for (ILineDataSet iLineDataSet : iLineDataSets) {
            LineDataSet lineDataSet = (LineDataSet) iLineDataSet;
            //获取每一组点的集合
            List<Entry> entryList = lineDataSet.getValues();
            // The highlighted x is cast to an int index into every dataset. Each dataset needs an
            // entry at that index, or get throws.
            Entry entry = entryList.get((int) e.getX());
            float y = entry.getY();
            TextView textView = new TextView(getContext());
            if (StringUtil.isNotEmpty(unit)){
                textView.setText(lineDataSet.getLabel() + "：" + y + unit);
            }else{
                // The cast truncates rather than rounds, so 7.9 is shown as 7.
                textView.setText(lineDataSet.getLabel() + "：" + (int) y);
            }
            textView.setTextColor(getContext().getResources().getColor(R.color.white));
            textView.setTextSize(10);
            //自定义的添加进自定义内容布局里面
            content.addView(textView);
        }
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Shifts the view left by half its width and up by its full height. The tooltip is then
        // centred horizontally, with its bottom edge on the point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
