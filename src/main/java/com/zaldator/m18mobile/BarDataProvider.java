/*
 * Exposes bar data and the bar drawing options that BarChartRenderer reads.
 */
package com.zaldator.m18mobile;

public interface BarDataProvider extends ChartDataProvider {

  boolean isDrawBarShadow();

  boolean isDrawValueAboveBar();

  BarData getBarData();

  boolean isHighlightFullBarEnabled();

}
