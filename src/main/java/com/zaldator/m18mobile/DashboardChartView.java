package com.zaldator.m18mobile;

/** The chart page of a dashboard. */
public interface DashboardChartView extends BaseView {
    void onChartOptionLoaded(String option);

    void showEmptyMessage(String message);

    void onLoadError(String message);
}
