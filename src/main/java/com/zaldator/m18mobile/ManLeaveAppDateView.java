package com.zaldator.m18mobile;

import com.zaldator.m18leaveessp.model.ManLeaveApp;

import java.util.List;

/** The staff's leave applications on one day, as their presenter drives the page. */
public interface ManLeaveAppDateView extends BaseView {
    void onRefreshSuccess(List<ManLeaveApp> manLeaveAppList, boolean hasMore);

    void onLoadMoreSuccess(List<ManLeaveApp> manLeaveAppList, boolean isLoadMoreEnd);

    void showErrorView(String error);

    void showEmptyView();
}
