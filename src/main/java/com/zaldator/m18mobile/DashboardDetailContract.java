package com.zaldator.m18mobile;

import com.zaldator.m18common.model.DashboardData;

import java.util.List;

/** Loads one dashboard and exports it as PDF or Excel. */
public interface DashboardDetailContract extends BaseView2 {
    String getTitle();

    DashboardData getDashboardData();

    void setDashboardData(DashboardData data);

    List<DashboardData.WidgetsBean> getWidgets();

    void exportPdf();

    void exportPdfLegacy();

    void exportExcel();

    void exportExcelLegacy();
}
