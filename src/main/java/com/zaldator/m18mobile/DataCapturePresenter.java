/*
 * Looks up the workflow activities for a code and passes or rejects them. searchByCode parses the
 * "values" array into DataCapture objects, replaces the held list and shows it. performAction
 * wraps a single item and hands it to performBatchAction. That method sends one request per item,
 * in order, and collects one result per item, so a failed item does not stop the others. The view
 * then removes each item that succeeded and shows the error next to each one that failed.
 */
package com.zaldator.m18mobile;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.zaldator.m18workflow.model.Action;
import com.zaldator.m18workflow.model.DataCapture;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * Presenter of data capture: finds the workflow activities waiting for the user that a typed or
 * scanned code stands for, and passes or rejects them one by one or together.
 */
public class DataCapturePresenter implements BaseView2 {
    private final DataCaptureView view;
    private final List<DataCapture> dataCaptures = new ArrayList<>();

    public DataCapturePresenter(DataCaptureView view) {
        this.view = view;
    }

    @Override
    public void onCreate(Bundle arguments) {
    }

    public List<DataCapture> getDataCaptures() {
        return dataCaptures;
    }

    @SuppressLint("CheckResult")
    public void searchByCode(String code) {
        // If the search fails, the previous list stays held and shown.
        WorkflowApi.searchDataCapture(code)
                .map(json -> JSON.parseArray(json.getJSONArray("values").toJSONString(), DataCapture.class))
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .doOnSubscribe(disposable -> view.showLoading())
                .doFinally(view::hideLoading)
                .subscribe(list -> {
                    dataCaptures.clear();
                    dataCaptures.addAll(list);
                    view.showDataCaptures(list);
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.showError(throwable.getMessage());
                    }
                });
    }

    public void performAction(Action action, DataCapture dataCapture) {
        // Shown here because performBatchAction does not show it itself. Its doFinally hides it
        // for both paths.
        view.showLoading();
        List<DataCapture> one = new ArrayList<>();
        one.add(dataCapture);
        performBatchAction(action, one);
    }

    /** Sends the action for each item; each succeeds (and leaves the list) or fails on its own. */
    @SuppressLint("CheckResult")
    public void performBatchAction(Action action, List<DataCapture> items) {
        // Any action other than PASS is sent as a rejection.
        String activityAction = action == Action.PASS ? "passAtvty" : "rejectAtvty";
        // A copy, so the results still line up by index if the caller's list changes while
        // requests run.
        List<DataCapture> sent = new ArrayList<>(items);
        Observable.fromIterable(sent)
                .concatMapSingle(item -> WorkflowApi.activityAction(item.getWfInstanceId(), item.getAtvtyId(), activityAction)
                        .map(done -> "").onErrorReturn(error -> String.valueOf(error.getMessage())).firstOrError())
                .toList()
                .toObservable()
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .doFinally(view::hideLoading)
                .subscribe(errors -> {
                    // Entry i of the results belongs to item i of sent because the order was kept.
                    // An empty string means success.
                    for (int i = 0; i < sent.size(); i++) {
                        if (errors.get(i).isEmpty()) {
                            view.removeItem(sent.get(i));
                        } else {
                            view.onActionError(sent.get(i), errors.get(i));
                        }
                    }
                }, new ErrorConsumer());
    }
}
