package com.zaldator.m18mobile;

import android.annotation.SuppressLint;

import com.zaldator.m18leaveessp.model.LeaveCancel;

import io.reactivex.Observable;

/**
 * One leave cancellation as stored: it may be edited or deleted until submitted, and called back
 * while it waits for approval.
 */
public class LeaveCancelDetailPresenter extends LeaveCancelPresenter {
    private final LeaveCancelDetailContract page;

    public LeaveCancelDetailPresenter(LeaveCancelDetailContract view, LeaveCancel leaveCancel) {
        super(view, leaveCancel);
        page = view;
    }

    public String getCancelCode() {
        return getMain().getLeaveCancelNo();
    }

    @Override
    public String getTtlDays() {
        return LeaveAppRules.formatDays(getMain().getDays());
    }

    public boolean isEditEnabled() {
        return "N".equals(getMain().getStatus()) || "R".equals(getMain().getStatus());
    }

    public boolean isDeleteEnabled() {
        return isEditEnabled();
    }

    public boolean isCallbackEnabled() {
        return "I".equals(getMain().getStatus()) && FeatureFlags.isCallBackEnabled();
    }

    public void callbackLeaveCancel() {
        run(ApiClient.isReady(getMain().getLeaveCancelId()), true);
    }

    public void deleteLeaveCancel() {
        run(ApiClient.checkLeaveCancel(getMain().getLeaveCancelId()), false);
    }

    @SuppressLint("CheckResult")
    private void run(Observable<Boolean> request, boolean callback) {
        request.compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .doOnSubscribe(disposable -> view.showLoadingDialog())
                .doFinally(view::dismissLoadingDialog)
                .subscribe(done -> {
                    if (callback) {
                        page.showCallbackSuccess();
                    } else {
                        page.showDeleteSuccess();
                    }
                }, error -> view.showError(error.getMessage()));
    }
}
