// Stand-in for MPAndroidChart (com.github.mikephil.charting), written from its callers: the base of the charts; holds the data and draws axes, legend, description and marker plainly, no zoom, pan or animation.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Keeps the data and components, and on each draw computes the value ranges and plot frame, then
 * draws axes, the subclass's data, legend, description and the highlighted marker in that order;
 * px and py map values into that frame for subclasses. Unlike the library, nothing zooms, pans or
 * animates.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends ViewGroup {
    protected T data;
    private String noDataText = "No chart data available.";
    private Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final float[] extraOffsets = new float[4];
    private MarkerView marker;
    private Highlight highlight;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The plot frame and the value ranges it shows, set on each draw. */
    private final RectF area = new RectF();
    private float xMin, xMax, yMin, yMax;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setData(T data) {
        this.data = data;
        highlight = null;
        invalidate();
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    /** Only the left axis is drawn. */
    public YAxis getAxisRight() {
        return axisRight;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    /** In dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }

    public void setExtraTopOffset(float offset) {
        extraOffsets[1] = offset;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    /** Shows the marker at the value, null hides it. */
    public void highlightValue(Highlight highlight) {
        this.highlight = highlight;
        invalidate();
    }

    /**
     * Does nothing, where the library animates the values in; the scale, zoom, drag, visible-range
     * and viewport-job methods below are likewise empty, so the chart always shows its full
     * computed range.
     */
    public void animateY(int durationMillis) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleMinima(float scaleX, float scaleY) {
    }

    public void setVisibleXRange(float minXRange, float maxXRange) {
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
    }

    public void clearAllViewportJobs() {
    }

    /** As the library's: a size the parent leaves open (wrap_content in a ScrollView) is 50dp. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) dp(50f);
        setMeasuredDimension(Math.max(getSuggestedMinimumWidth(), resolveSize(size, widthMeasureSpec)),
                Math.max(getSuggestedMinimumHeight(), resolveSize(size, heightMeasureSpec)));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    protected float px(float x) {
        return area.left + (x - xMin) / (xMax - xMin) * area.width();
    }

    protected float py(float y) {
        return area.bottom - (Math.max(yMin, Math.min(yMax, y)) - yMin) / (yMax - yMin) * area.height();
    }

    /** Room left of the first and right of the last x when the axis sets no range. */
    protected float xPadding() {
        return 0;
    }

    protected abstract void drawData(Canvas canvas);

    protected void drawValue(Canvas canvas, IDataSet<?> set, Entry e, float x, float y) {
        paint.setColor(set.getValueTextColor());
        paint.setTextSize(dp(set.getValueTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(set.getValueFormatter().getFormattedValue(e.getY()), x, y, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        if (data == null || data.getEntryCount() == 0) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(dp(12));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float[] b = data.getBounds();
        xMin = xAxis.getAxisMinimum(b[0] - xPadding());
        xMax = Math.max(xAxis.getAxisMaximum(b[1] + xPadding()), xMin + 1e-3f);
        // Unlike the library, the automatic y range always takes in zero and adds no spare room
        // above the top value, so a series from 50 to 60 spans 0 to 60.
        yMin = axisLeft.getAxisMinimum(Math.min(0, b[2]));
        yMax = Math.max(axisLeft.getAxisMaximum(b[3]), yMin + 1);
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float xLabels = xAxis.isEnabled() ? dp(xAxis.getTextSize() + xAxis.getYOffset() + 8) : 0;
        area.set(dp(extraOffsets[0] + (axisLeft.isEnabled() ? 40 : 8)), dp(extraOffsets[1] + 8) + (bottom ? 0 : xLabels),
                getWidth() - dp(extraOffsets[2] + 8), getHeight() - dp(extraOffsets[3] + 4) - (bottom ? xLabels : 0));
        drawAxes(canvas, bottom);
        drawData(canvas);
        drawLegend(canvas);
        if (description.isEnabled() && description.getText().length() > 0) {
            paint.setColor(description.getTextColor());
            paint.setTextSize(dp(description.getTextSize()));
            paint.setTextAlign(Paint.Align.RIGHT);
            boolean at = description.getPosition() != null;
            canvas.drawText(description.getText(), at ? description.getPosition().x : getWidth() - dp(8),
                    at ? description.getPosition().y : getHeight() - dp(8), paint);
        }
        if (marker != null && highlight != null && highlight.getDataSetIndex() < data.getDataSets().size()) {
            IDataSet<? extends Entry> set = data.getDataSets().get(highlight.getDataSetIndex());
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (e.getX() == highlight.getX()) {
                    marker.refreshContent(e, highlight);
                    marker.draw(canvas, px(e.getX()), py(e.getY()));
                    break;
                }
            }
        }
    }

    private void drawAxes(Canvas canvas, boolean bottom) {
        paint.setStrokeWidth(1);
        int n = axisLeft.getLabelCount();
        paint.setTextSize(dp(axisLeft.getTextSize()));
        paint.setTextAlign(Paint.Align.RIGHT);
        // Labels are labelCount evenly spaced values from yMin to yMax, not the library's rounded
        // intervals: with 6 labels over 0 to 60 they fall at 0, 12, 24, 36, 48 and 60.
        for (int i = 0; i < n; i++) {
            float v = yMin + (yMax - yMin) * i / (n - 1);
            float y = py(v);
            paint.setColor(Color.LTGRAY);
            if (axisLeft.isDrawGridLinesEnabled()) {
                canvas.drawLine(area.left, y, area.right, y, paint);
            }
            if (axisLeft.isEnabled()) {
                paint.setColor(axisLeft.getTextColor());
                canvas.drawText(axisLeft.getValueFormatter().getFormattedValue(v), area.left - dp(4), y + paint.getTextSize() / 3, paint);
            }
        }
        paint.setColor(Color.GRAY);
        canvas.drawLine(area.left, area.top, area.left, area.bottom, paint);
        canvas.drawLine(area.left, bottom ? area.bottom : area.top, area.right, bottom ? area.bottom : area.top, paint);
        if (!xAxis.isEnabled()) {
            return;
        }
        float g = xAxis.getGranularity() > 0 ? xAxis.getGranularity() : 1;
        float step = g * Math.max(1, Math.round((xMax - xMin) / xAxis.getLabelCount() / g));
        float shift = xAxis.isCenterAxisLabelsEnabled() ? step / 2 : 0;
        paint.setTextSize(dp(xAxis.getTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        float y = bottom ? area.bottom + dp(xAxis.getYOffset()) + paint.getTextSize() : area.top - dp(xAxis.getYOffset());
        for (float v = step * (float) Math.ceil(xMin / step); v + shift <= xMax; v += step) {
            float x = px(v + shift);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(x, area.top, x, area.bottom, paint);
            }
            paint.setColor(xAxis.getTextColor());
            canvas.save();
            canvas.rotate(xAxis.getLabelRotationAngle(), x, y);
            canvas.drawText(xAxis.getValueFormatter().getFormattedValue(v), x, y, paint);
            canvas.restore();
        }
    }

    private void drawLegend(Canvas canvas) {
        if (!legend.isEnabled()) {
            return;
        }
        List<? extends IDataSet<? extends Entry>> sets = data.getDataSets();
        float form = dp(legend.getFormSize());
        float gap = dp(6);
        paint.setTextSize(dp(legend.getTextSize()));
        paint.setTextAlign(Paint.Align.LEFT);
        float width = 0;
        for (IDataSet<? extends Entry> set : sets) {
            width += form + gap + paint.measureText(String.valueOf(set.getLabel())) + gap * 2;
        }
        Legend.LegendHorizontalAlignment a = legend.getHorizontalAlignment();
        float x = a == Legend.LegendHorizontalAlignment.RIGHT ? getWidth() - width
                : a == Legend.LegendHorizontalAlignment.CENTER ? (getWidth() - width) / 2 : dp(8);
        float y = dp(4 + legend.getYOffset()) + paint.getTextSize();
        for (IDataSet<? extends Entry> set : sets) {
            paint.setColor(set.getColor());
            canvas.drawRect(x, y - form, x + form, y, paint);
            x += form + gap;
            paint.setColor(legend.getTextColor());
            String label = String.valueOf(set.getLabel());
            canvas.drawText(label, x, y, paint);
            x += paint.measureText(label) + gap * 2;
        }
    }

    /** A tap shows the marker at the nearest value. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each lift of a finger highlights the entry whose x is nearest the touch, over all sets
        // and ignoring y; unlike the library, touching the same value again does not clear the
        // highlight, and every event is consumed.
        if (event.getAction() == MotionEvent.ACTION_UP && data != null && area.width() > 0) {
            float x = xMin + (event.getX() - area.left) / area.width() * (xMax - xMin);
            Highlight best = null;
            float distance = Float.MAX_VALUE;
            List<? extends IDataSet<? extends Entry>> sets = data.getDataSets();
            for (int s = 0; s < sets.size(); s++) {
                for (int i = 0; i < sets.get(s).getEntryCount(); i++) {
                    Entry e = sets.get(s).getEntryForIndex(i);
                    if (Math.abs(e.getX() - x) < distance) {
                        distance = Math.abs(e.getX() - x);
                        best = new Highlight(e.getX(), s);
                    }
                }
            }
            highlightValue(best);
        }
        return true;
    }
}
