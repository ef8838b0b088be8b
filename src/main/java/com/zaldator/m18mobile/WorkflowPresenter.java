package com.zaldator.m18mobile;

import com.zaldator.m18workflow.model.MyWorkflow;

import java.util.List;

/** Presenter of the outstanding task list: loads it page by page and passes or rejects tasks. */
public interface WorkflowPresenter {
    List<MyWorkflow> getList();

    void loadData();

    void loadMore();

    void openDetail(MyWorkflow workflow);

    void approve(long instanceId);

    void reject(long instanceId);

    /** Passes the checked tasks; with none checked the screen says so. */
    void passChecked();

    void rejectChecked();
}
