/*
 * Exposes chart data and the distance and visible-count limits used for highlighting.
 */
package com.zaldator.m18mobile;

public interface HighlightSource {

    ChartDataSet getData();
    float getMaxHighlightDistance();
    int getMaxVisibleCount();

}
