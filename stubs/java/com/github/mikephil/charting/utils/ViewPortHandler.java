// Stand-in for MPAndroidChart (com.github.mikephil.charting), written from its callers: the chart's zoom and pan; this chart always shows all of its data.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.view.View;

public class ViewPortHandler {
    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        if (invalidate) {
            chart.invalidate();
        }
        // Matrix returned as given, with no zoom or pan limits.
        return newMatrix;
    }
}
