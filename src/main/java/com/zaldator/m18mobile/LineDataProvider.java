/*
 * Chart data provider that also supplies line chart data through getLineData.
 */
package com.zaldator.m18mobile;

public interface LineDataProvider extends ChartDataProvider {

    LineChartData getLineData();

}
