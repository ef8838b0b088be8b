/*
 * Formats chart values as percentages for both axis labels and entry values, using the same
 * DecimalFormat and suffix.
 */
package com.zaldator.m18mobile;

import com.github.mikephil.charting.data.Entry;

import java.text.DecimalFormat;

public class PercentValueFormatter implements lq, ChartValueFormatter {

    public DecimalFormat format;

    public PercentValueFormatter() {
        // The pattern keeps one integer digit and one decimal, so 0 prints as "0.0" and 12.34 as
        // "12.3".
        format = new DecimalFormat("###,###,##0.0");
    }

    @Override
    public String a(float value, AxisBase2 axisBase) {
        return format.format(value) + " %";
    }

    @Override
    public String format(float value, Entry entry, int dataSetIndex, ct vph) {
        return format.format(value) + " %";
    }

}
