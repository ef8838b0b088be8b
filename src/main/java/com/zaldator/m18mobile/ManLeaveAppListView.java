package com.zaldator.m18mobile;

import com.zaldator.m18leaveessp.model.ManLeaveApp;

import java.util.List;

/** The manager's list of his staff's leave applications, as its presenter drives it. */
public interface ManLeaveAppListView extends BaseView {
    void showLeaves(List<ManLeaveApp> list, boolean hasNext);

    void appendLeaves(List<ManLeaveApp> list, boolean isEnd);

    void showEmptyState();
}
