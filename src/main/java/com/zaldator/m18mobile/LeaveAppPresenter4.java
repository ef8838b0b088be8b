/*
 * Presents one leave application to a screen. Text getters read the application's main record and
 * turn null into empty strings, and field-right getters look up per-field permissions in a store
 * held by the view. Workflow methods query WorkflowApi on the io scheduler and report on the main
 * thread, updating the shared submitting flag and the loading dialog. getLeaveAppMain creates an
 * empty main record on first use, so every getter works on a non-null record.
 */
package com.zaldator.m18mobile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.zaldator.m18base.model.FieldRight;
import com.zaldator.m18leaveessp.R;
import com.zaldator.m18leaveessp.model.LeaveApp;
import com.zaldator.m18leaveessp.model.LeaveAppFooter;
import com.zaldator.m18leaveessp.model.LeaveAppMain;

import java.util.List;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LeaveAppPresenter4 implements ManLeaveAppPresenter {
    public LeaveAppScreen view;
    @NonNull
    public LeaveApp leaveApp;
    /**
     * Set from workflow check results and cleared on failures or when no check is needed; read
     * through isSubmitting.
     */
    public boolean submitting = false;
    public Context context;

    public LeaveAppPresenter4(LeaveAppScreen view, Context context, @NonNull LeaveApp leaveApp) {
        this.context = context;
        this.view = view;
        this.leaveApp = leaveApp;
    }

    public final LeaveAppMain getLeaveAppMain() {

        // The new record is stored back into leaveApp, so later calls return that same object.
        if (leaveApp.getOrderMain() == null) {
            leaveApp.setOrderMain(new LeaveAppMain());
        }
        return leaveApp.getOrderMain();
    }

    @SuppressLint("checkResult")
    @Override
    public void checkWorkflowStatus() {

        // Only status "I" triggers a server check; any other status clears submitting and
        // refreshes at once.
        if (getLeaveAppMain().getStatus().equals("I")) {
            WorkflowApi.checkWorkflow(getLeaveAppMain().getWfId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onWorkflowStatusChecked, new ErrorConsumer() {
                        @Override
                        public void accept(Throwable throwable) {
                            // The static helpers let the anonymous consumer reach the outer
                            // presenter's fields.
                            LeaveAppPresenter4.setSubmitting(LeaveAppPresenter4.this, false);
                            LeaveAppPresenter4.getView(LeaveAppPresenter4.this).refreshLeaveApp();
                        }
                    });
        } else {
            submitting = false;
            view.refreshLeaveApp();
        }
    }

    private void onWorkflowStatusChecked(Boolean status) throws Exception {
        // The server's answer becomes the submitting flag before the screen refreshes.
        submitting = status;
        view.refreshLeaveApp();
    }

    private void onStatusUpdated(Boolean status) throws Exception {
        view.dismissLoadingDialog();
    }

    private void onStatusError(Throwable throwable) throws Exception {
        view.dismissLoadingDialog();
    }

    /**
     * Runs when the check is subscribed and calls hideLoading on the view.
     */
    private void onWorkflowCheckStart(Disposable subscription) throws Exception {
        view.hideLoading();
    }

    /**
     * A true result stores true in submitting and opens the workflow; false stores false, closes
     * the dialog and shows the not-found message.
     */
    private void onWorkflowChecked(long wfId, Boolean result) throws Exception {
        submitting = result;
        if (result) {
            view.openWorkflow(wfId);
        } else {
            view.dismissLoadingDialog();
            view.showError(context.getString(R.string.m18leaveessp_error_not_find_workflow));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {

    }

    /**
     * The error consumer only shows the message and leaves submitting unchanged. doFinally
     * dismisses loading on both success and error.
     */
    @SuppressLint("checkResult")
    @Override
    public void submitWorkflow() {
        // wfId is read once, so the success callback opens the same id that was checked.
        long wfId = getLeaveAppMain().getWfId();
        // On success dismissLoadingDialog runs from both doOnNext and doFinally, and on error from
        // both doOnError and doFinally, so the view's dismissal must cope with repeated calls.
        WorkflowApi.checkWorkflow(wfId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::onWorkflowCheckStart)
                .doOnNext(this::onStatusUpdated)
                .doOnError(this::onStatusError)
                .doFinally(view::dismissLoadingDialog)
                .subscribe(b -> onWorkflowChecked(wfId, b), new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        LeaveAppPresenter4.getView(LeaveAppPresenter4.this)
                                .showError(LeaveAppPresenter4.getContext(LeaveAppPresenter4.this)
                                        .getString(R.string.m18leaveessp_error_not_find_workflow));
                    }
                });
    }

    public static LeaveAppScreen getView(LeaveAppPresenter4 presenter) {
        return presenter.view;
    }

    public static Context getContext(LeaveAppPresenter4 presenter) {
        return presenter.context;
    }

    @Override
    public boolean isSubmitting() {
        return this.submitting;
    }

    /**
     * Returns the value it stored, so the call can sit inside an expression.
     */
    public static boolean setSubmitting(LeaveAppPresenter4 presenter, boolean value) {
        presenter.submitting = value;
        return value;
    }

    public final FieldRightStore getWorkflowRight() {
        // Fetched from the view's model on each call; every field-right getter below asks it for
        // the "leaveapp" table and one field name.
        return view.getModel(FieldRightStore.class);
    }

    @Override
    public FieldRight getReasonFieldRight() {
        return getWorkflowRight().getFieldRight("leaveapp", "reason");
    }

    @Override
    public FieldRight getEmpIdFieldRight() {
        return getWorkflowRight().getFieldRight("leaveapp", "empId");
    }

    @Override
    public FieldRight getLeaveTypeFieldRight() {
        return getWorkflowRight().getFieldRight("leaveapp", "leaveTypeId");
    }

    @Override
    public FieldRight getDaysFieldRight() {
        return getWorkflowRight().getFieldRight("leaveapp", "days");
    }

    @Override
    public String getDaysText() {
        return LeaveAppRules.formatDays(getLeaveAppMain().getDays());
    }

    @Override
    public String getDeptDesc() {
        String deptDesc = getLeaveAppMain().getDeptDesc();
        // Text getters return "" for null, so the screen always receives a string.
        return deptDesc != null ? deptDesc : "";
    }

    @Override
    public String getPositionDesc() {
        String positionDesc = getLeaveAppMain().getPositionDesc();
        return positionDesc != null ? positionDesc : "";
    }

    @Override
    public String getLeaveTypeDesc() {

        // An empty short description counts as missing, just as null does.
        String leaveName;

        // Prefer the leave type's short description; otherwise format the description with the code
        if (getLeaveAppMain().getLeaveTypeStDesc() != null && !getLeaveAppMain().getLeaveTypeStDesc().isEmpty()) {
            leaveName = getLeaveAppMain().getLeaveTypeStDesc();
        } else {
            leaveName = CensorUtil.formatDescCode(getLeaveAppMain().getLeaveTypeDesc(),
                    getLeaveAppMain().getLeaveTypeCode());
        }

        return leaveName;
    }

    @Override
    public boolean isLeaveInHours() {
        return LeaveCalculator.checkUom(getLeaveAppMain().getEntitleTypeUom());

    }

    @Override
    public String getEmpName() {
        String empName = getLeaveAppMain().getEmpName();
        return empName != null ? empName : "";
    }

    @Override
    public String getLeaveAppNo() {
        String leaveAppNo = getLeaveAppMain().getLeaveAppNo();
        return leaveAppNo != null ? leaveAppNo : "";
    }

    @Override
    public String getReason() {

        String reason = getLeaveAppMain().getReason();

        return reason != null ? reason : "";

    }

    @Override
    public List<LeaveAppFooter> getFooters() {
        // Returned exactly as the application holds it, without the empty default that the text
        // getters apply.
        return leaveApp.getOrderFooter();
    }


}
