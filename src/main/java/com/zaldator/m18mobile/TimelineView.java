package com.zaldator.m18mobile;

import com.zaldator.m18workflow.model.WorkflowLog;

import java.util.List;

/** The timeline of a workflow instance, as its presenter drives it. */
public interface TimelineView extends BaseView {
    void showLogs(List<WorkflowLog> logs);
}
