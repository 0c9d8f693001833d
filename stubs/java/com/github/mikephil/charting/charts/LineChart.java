// Stand-in for MPAndroidChart (com.github.mikephil.charting), written from its callers: a line chart, series drawn as polylines.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Joins each set's entries with straight segments; circles are fixed 3dp filled dots, and the
 * library's fill, cubic modes and circle holes are not drawn.
 */
public class LineChart extends Chart<LineData> {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineData getLineData() {
        return data;
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (ILineDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor());
            paint.setStrokeWidth(dp(set.getLineWidth()));
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (i > 0) {
                    Entry p = set.getEntryForIndex(i - 1);
                    canvas.drawLine(px(p.getX()), py(p.getY()), px(e.getX()), py(e.getY()), paint);
                }
                if (set.isDrawCirclesEnabled()) {
                    canvas.drawCircle(px(e.getX()), py(e.getY()), dp(3), paint);
                }
                if (set.isDrawValuesEnabled()) {
                    drawValue(canvas, set, e, px(e.getX()), py(e.getY()) - dp(6));
                    paint.setColor(set.getColor());
                }
            }
        }
        paint.setStrokeWidth(1);
    }
}
