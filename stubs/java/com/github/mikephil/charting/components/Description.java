// Stand-in for MPAndroidChart (com.github.mikephil.charting), written from its callers: the chart's description text.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.MPPointF;

public class Description extends ComponentBase {
    /**
     * Empty here; MPAndroidChart starts with "Description Label".
     */
    private String text = "";
    private MPPointF position;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** In pixels; null draws it at the bottom right. */
    public MPPointF getPosition() {
        return position;
    }

    public void setPosition(float x, float y) {
        position = new MPPointF(x, y);
    }
}
