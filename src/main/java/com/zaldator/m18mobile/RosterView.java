package com.zaldator.m18mobile;

import com.zaldator.m18common.model.DMSData;

import java.util.List;

/**
 * View contract for a roster detail screen: remarks, title, DMS data and a loading state.
 */
public interface RosterView extends BaseView2 {
    void setRemarks(String remarks);

    void hideLoading();

    List<DMSData> getDmsDataList();

    String getRemarks();

    String getTitle();

    void setTitle(String title);

    void showLoading();

    void loadData();
}
