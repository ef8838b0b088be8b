package com.zaldator.m18mobile;

import com.zaldator.m18workflow.model.MyWorkflow;
import com.zaldator.m18workflow.model.MyWorkflowFilter;

import io.reactivex.disposables.Disposable;

/** The list of the user's outstanding workflow tasks, as its presenter and row buttons drive it. */
public interface WorkflowView extends BaseView {
    MyWorkflowFilter getFilter();

    /** Where the list's requests run. */
    SchedulerProvider getSchedulers();

    void search();

    /** The first page is in the presenter's list; more may follow. */
    void showList(boolean hasMore);

    /** A further page was added; hasMore true while more may follow. */
    void setHasMore(boolean hasMore);

    void showEmpty();

    /** Takes the task off this list only. */
    void removeItem(long instanceId);

    void navigateToWorkflow(MyWorkflow workflow);

    void showApproveDialog(long instanceId);

    void showRejectDialog(long instanceId);

    /** A task action ended: the list reloads without the tasks acted on. */
    void notifyWorkflowUpdated();

    /** Keeps the request of a task action; it is disposed of with the list. */
    void addDisposable(Disposable disposable);
}
