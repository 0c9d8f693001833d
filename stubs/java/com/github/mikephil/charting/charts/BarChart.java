// Stand-in for MPAndroidChart (com.github.mikephil.charting), written from its callers: a bar chart, bars drawn as rectangles.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * Draws each entry as a rectangle from zero to its value in its set's one color, with the value
 * text above; the library's highlight shading and animation are not drawn.
 */
public class BarChart extends Chart<BarData> {
    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarData getBarData() {
        return data;
    }

    public void groupBars(float fromX, float groupSpace, float barSpace) {
        if (data == null) {
            throw new RuntimeException("You need to set data for the chart before grouping bars.");
        }
        data.groupBars(fromX, groupSpace, barSpace);
        invalidate();
    }

    @Override
    protected float xPadding() {
        return data.getBarWidth() / 2;
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = data.getBarWidth() / 2;
        for (IBarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float top = py(e.getY());
                float base = py(0);
                paint.setColor(set.getColor());
                canvas.drawRect(px(e.getX() - half), Math.min(top, base), px(e.getX() + half), Math.max(top, base), paint);
                if (set.isDrawValuesEnabled()) {
                    drawValue(canvas, set, e, px(e.getX()), top - dp(4));
                }
            }
        }
    }
}
