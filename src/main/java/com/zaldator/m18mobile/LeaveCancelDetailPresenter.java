package com.zaldator.m18mobile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import com.zaldator.m18base.model.FieldRight;
import com.zaldator.m18leaveessp.R;
import com.zaldator.m18leaveessp.model.LeaveCancel;
import com.zaldator.m18leaveessp.model.LeaveCancelFooter;

import java.util.List;

import io.reactivex.Observable;

/**
 * One leave cancellation as stored: it may be edited or deleted until submitted, and called back
 * while it waits for approval.
 */
public class LeaveCancelDetailPresenter extends LeaveCancelPresenter implements LeaveCancelDetailView {
    private final LeaveCancelDetailContract page;
    /** The manager's page, when he opened the cancellation of one of his staff. */
    private final LeaveCancelDetailScreen screen;
    /** The cancellation waits for the manager's approval in its workflow. */
    private boolean submitting;

    public LeaveCancelDetailPresenter(LeaveCancelDetailContract view, LeaveCancel leaveCancel) {
        super(view, leaveCancel);
        page = view;
        screen = null;
    }

    public LeaveCancelDetailPresenter(LeaveCancelDetailScreen view, Context context, LeaveCancel leaveCancel) {
        super((BaseView) view, leaveCancel);
        page = null;
        screen = view;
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
        run(ApiClient.callbackLeaveCancel(getMain().getLeaveCancelId()), true);
    }

    public void deleteLeaveCancel() {
        run(ApiClient.deleteLeaveCancel(getMain().getLeaveCancelId()), false);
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

    @Override
    public void onCreate(Bundle arguments) {
    }

    /** On the manager's page the rights are those his enquiry loaded. */
    @Override
    protected FieldRight getRight(String field) {
        return screen == null ? super.getRight(field) : view.getModel(FieldRightStore.class).getFieldRight("leavecancel", field);
    }

    /** The employee's name, department and position follow the right of the employee field. */
    @Override
    public FieldRight getEmpRight() {
        return getRight("empId");
    }

    @Override
    public FieldRight getLeaveTypeFieldRight() {
        return getLeaveTypeRight();
    }

    @Override
    public FieldRight getCancelDaysRight() {
        return getTtlDaysRight();
    }

    /** The days are counted in hours. */
    @Override
    public boolean isLeaveInHours() {
        return isHourUnit();
    }

    /** The cancellation's code. */
    @Override
    public String getLeaveCancelNo() {
        return getCancelCode();
    }

    /** The employee's name. */
    @Override
    public String getEmpName() {
        return getMain().getEmpName();
    }

    /** The employee's department. */
    @Override
    public String getDeptDesc() {
        return getMain().getDeptDesc();
    }

    /** The employee's position. */
    @Override
    public String getPositionDesc() {
        return getMain().getPositionDesc();
    }

    /** The leave type. */
    @Override
    public String getLeaveTypeText() {
        return getLeaveType();
    }

    /** The days cancelled. */
    @Override
    public String getCancelDaysText() {
        return getTtlDays();
    }

    @Override
    public List<LeaveCancelFooter> getFooters() {
        return getFooterList();
    }

    @Override
    public boolean isApprovable() {
        return submitting;
    }

    /** Opens the workflow task of the cancellation that waits for the manager. */
    @Override
    @SuppressLint("CheckResult")
    public void openWorkflowTask() {
        long wfId = getMain().getWfId();
        WorkflowApi.checkWorkflow(wfId)
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .doOnSubscribe(disposable -> view.showLoadingDialog())
                .doFinally(view::dismissLoadingDialog)
                .subscribe(found -> {
                    submitting = found;
                    if (found) {
                        screen.openWorkflow(wfId);
                    } else {
                        view.showError(view.getString(R.string.m18leaveessp_error_not_find_workflow));
                    }
                }, error -> view.showError(view.getString(R.string.m18leaveessp_error_not_find_workflow)));
    }

    /** Finds whether a cancellation waiting for approval waits for the manager, and shows the page again. */
    @Override
    @SuppressLint("CheckResult")
    public void checkWorkflowStatus() {
        if (!"I".equals(getMain().getStatus())) {
            submitting = false;
            screen.bindData();
            return;
        }
        WorkflowApi.checkWorkflow(getMain().getWfId())
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(found -> {
                    submitting = found;
                    screen.bindData();
                }, error -> {
                    submitting = false;
                    screen.bindData();
                });
    }
}
