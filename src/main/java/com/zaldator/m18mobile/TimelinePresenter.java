/*
 * Holds a workflow instance's log list for its timeline view. The list passed to the constructor
 * is shown until loadLogs fetches the instance's logs. A fetched list is reversed, then replaces
 * the held list and is shown.
 */
package com.zaldator.m18mobile;

import android.annotation.SuppressLint;

import com.alibaba.fastjson.JSON;
import com.zaldator.m18workflow.model.WorkflowLog;

import java.util.Collections;
import java.util.List;

/** Presenter of an instance's timeline: starts with the logs its detail page loaded and reloads them, oldest first. */
public class TimelinePresenter {
    private final TimelineView view;
    private final long instanceId;
    /**
     * Replaced only by a successful load. On failure the previous list stays in use.
     */
    private List<WorkflowLog> logs;

    public TimelinePresenter(TimelineView view, List<WorkflowLog> logs, long instanceId) {
        this.view = view;
        this.logs = logs;
        this.instanceId = instanceId;
    }

    public List<WorkflowLog> getLogs() {
        return logs;
    }

    @SuppressLint("CheckResult")
    public void loadLogs() {
        WorkflowApi.getWorkflowLogs(instanceId)
                .map(array -> {
                    List<WorkflowLog> list = JSON.parseArray(array.toJSONString(), WorkflowLog.class);
                    // Reverses the server's order, so [c, b, a] becomes [a, b, c].
                    Collections.reverse(list);
                    return list;
                })
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(list -> {
                    logs = list;
                    view.showLogs(list);
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        // Shows the last good list again before the error message, so the view is
                        // not left empty.
                        view.showLogs(logs);
                        view.showMessage(throwable.getMessage());
                    }
                });
    }
}
