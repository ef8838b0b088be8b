/*
 * Adds dash, line-width and circle-hole styling to a chart data set of entries.
 */
package com.zaldator.m18mobile;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.data.Entry;

public interface LineDataSetStyle<T extends Entry> extends EntryDataSet<T> {

    boolean isDashedLineEnabled();
    DashPathEffect getDashPathEffect();
    float getLineWidth();
    boolean isDrawCircleHoleEnabled();

}
