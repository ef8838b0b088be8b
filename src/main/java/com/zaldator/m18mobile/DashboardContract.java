package com.zaldator.m18mobile;

import com.zaldator.m18common.model.DashboardItem;

import java.util.List;

/** Searches the dashboards by keyword and format type, a page at a time. */
public interface DashboardContract extends BaseView2 {
    String getKeyword();

    void setKeyword(String keyword);

    String getFormatType();

    void setFormatType(String formatType);

    void refresh();

    void loadMore();

    List<DashboardItem> getItems();
}
