// Stand-in for MPAndroidChart (com.github.mikephil.charting), written from its callers: what axes, legend and description share.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * Keeps sizes and offsets in dp, where the library stores pixels and clamps text size.
 */
public abstract class ComponentBase {
    protected boolean enabled = true;
    protected float textSize = 10f;
    protected int textColor = Color.BLACK;
    protected float yOffset = 5f;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public float getTextSize() {
        return textSize;
    }

    /** In dp. */
    public void setTextSize(float size) {
        textSize = size;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public float getYOffset() {
        return yOffset;
    }

    /** In dp. */
    public void setYOffset(float offset) {
        yOffset = offset;
    }
}
