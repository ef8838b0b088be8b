/*
 * Binds BaseChartData to ChartDataSet entries and adds no members of its own.
 */
package com.zaldator.m18mobile;

public class LeaveListBase extends BaseChartData<ChartDataSet> {
}
