/*
 * Chart data set contract that also reports the alpha used for filling its area.
 */
package com.zaldator.m18mobile;

import com.github.mikephil.charting.data.Entry;

public interface DataSet<T extends Entry> extends ChartDataSet<T> {

    int getFillAlpha();
}
