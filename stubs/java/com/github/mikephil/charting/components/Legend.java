// Stand-in for MPAndroidChart (com.github.mikephil.charting), written from its callers: the legend: a square and the label of each data set.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public enum LegendHorizontalAlignment {
        LEFT, CENTER, RIGHT
    }

    public enum LegendVerticalAlignment {
        TOP, CENTER, BOTTOM
    }

    public enum LegendForm {
        NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE
    }

    private LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    private float formSize = 8f;

    public LegendHorizontalAlignment getHorizontalAlignment() {
        return horizontalAlignment;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
        horizontalAlignment = alignment;
    }

    /** The legend is drawn at the top. */
    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
    }

    /** Forms are drawn as squares. */
    public void setForm(LegendForm form) {
    }

    /** The legend is drawn inside the chart. */
    public void setDrawInside(boolean inside) {
    }

    public float getFormSize() {
        return formSize;
    }

    /** In dp. */
    public void setFormSize(float size) {
        formSize = size;
    }
}
