// Stand-in for MPAndroidChart (com.github.mikephil.charting), written from its callers: turns values and axis positions into text.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public abstract class ValueFormatter {
    private static final DecimalFormat DEFAULT = new DecimalFormat("#,##0.#");

    public String getFormattedValue(float value) {
        // Grouped, one decimal; MPAndroidChart gives String.valueOf(value).
        return DEFAULT.format(value);
    }
}
