package com.zaldator.m18mobile;

import com.zaldator.m18leaveessp.model.ManLeaveCancel;

import java.util.List;

/** The manager's list of his staff's leave cancellations, as its presenter drives it. */
public interface LeaveCancelListView extends BaseView {
    void showEmpty();

    void showData(List<ManLeaveCancel> data, boolean hasMore);

    void appendData(List<ManLeaveCancel> data, boolean isLastPage);
}
