/*
 * Formats chart values as whole-number percentages. DecimalFormat rounds half to even, so 42.6
 * gives "43%" and 42.5 gives "42%".
 */
package com.example.ylInside.warehousing.kucuntongji.changneikucun.utlis;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

public class MyValueFormat extends ValueFormatter {
    private DecimalFormat format;

    public MyValueFormat() {
        format = new DecimalFormat("###");
    }

    @Override
    public String getFormattedValue(float value) {
        return format.format(value) + "%";
    }
}
