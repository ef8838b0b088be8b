/*
 * Drives a leave application detail screen from a LeaveApp and one of its footers. Getters turn
 * the main record and the footer into display text, string resource ids, field rights, and allow
 * flags that depend on the status code. Save, upload, delete and call-back each build an RxJava
 * chain bound to the view's lifecycle and run through SchedulerProvider. Each chain shows loading
 * on subscribe and dismisses it on next, error and finally, then runs a success handler or shows
 * the error message. getLeaveAppMain and getAttachments2 create missing parts of the shared
 * LeaveApp in place, so all later reads see one object.
 */
package com.zaldator.m18mobile;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18base.model.AttachCriteria;
import com.zaldator.m18base.model.Attachment;
import com.zaldator.m18base.model.FieldRight;
import com.zaldator.m18leaveessp.R;
import com.zaldator.m18leaveessp.model.LeaveApp;
import com.zaldator.m18leaveessp.model.LeaveAppFooter;
import com.zaldator.m18leaveessp.model.LeaveAppMain;
import com.zaldator.m18leaveessp.model.LeaveCancel;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class LeaveAppPresenter implements LeaveDetailView{

    /**
     * Read only by isFromOtherModule().
     */
    public boolean fromOtherModule = false;
    /**
     * The whole application; the getters fill in its main record and attachment list in place when
     * they are missing.
     */
    @NonNull
    public LeaveApp leaveApp;

    /**
     * The single footer line that supplies dates, times, period, leave type and the cancel, delete
     * and call-back flags.
     */
    @NonNull
    public LeaveAppFooter leaveAppFooter;
    /**
     * Shows dialogs and messages, and supplies the Context, the lifecycle and the rights model.
     */
    public AttachmentView2 view;

    public LeaveAppPresenter(
            AttachmentView2 view,
            @NonNull LeaveApp leaveApp,
            @NonNull LeaveAppFooter leaveAppFooter,
            boolean fromOtherModule
    ) {
        this.view = view;
        this.leaveApp = leaveApp;
        this.leaveAppFooter = leaveAppFooter;
        this.fromOtherModule = fromOtherModule;
    }

    /**
     * Chain handlers follow one pattern: start shows loading, next and error dismiss it, and
     * success calls the matching view method.
     */
    private void onCallbackNext(Boolean aBoolean) throws Exception {
        view.dismissLoadingDialog();
    }

    private void onCallbackError(Throwable throwable) throws Exception {
        view.dismissLoadingDialog();
    }

    private void onCallbackSuccess(Boolean aBoolean) throws Exception {
        view.showCallbackSuccess();
    }

    private void onCallbackStart(Disposable disposable) throws Exception {
        view.showLoadingDialog();
    }

    private void onDeleteStart(Disposable disposable) throws Exception {
        view.showLoadingDialog();
    }

    private void onDeleteNext(Boolean aBoolean) throws Exception {
        view.dismissLoadingDialog();
    }

    private void onDeleteError(Throwable throwable) throws Exception {
        view.dismissLoadingDialog();
    }

    private void onDeleteSuccess(Boolean aBoolean) throws Exception {
        view.showDeleteSuccess();
    }

    /**
     * Shows uploading text instead of the plain dialog.
     */
    private void onUploadStart(Disposable disposable) throws Exception {
        view.showLoadingMessage(view.getString(R.string.m18base_uploading));
    }

    private void onUploadNext(Long aLong) throws Exception {
        view.dismissLoadingDialog();
    }

    private void onUploadError(Throwable throwable) throws Exception {
        view.dismissLoadingDialog();
    }

    /**
     * aLong is the file data id from the server. The item number is the list size at this moment,
     * for example 2 with two attachments listed; the attachment is only opened here, not added to
     * the list, and then the screen refreshes.
     */
    private void onUploadSuccess(Attachment attachment, Long aLong) throws Exception {
        attachment.setFiledataId(aLong);
        attachment.setItemNo(getAttachments().size());
        view.openAttachment(attachment);
        getView(LeaveAppPresenter.this).refresh();
    }

    /**
     * Round-trips the JSON into AttachCriteria and reads the extension from the description text;
     * AttachmentFactory then checks the attachment against the criteria. A non-empty message
     * becomes an RxApiException with HTTP 400, which ends the chain in the ErrorConsumer that
     * shows it. The true result only lets flatMap go on.
     */
    private Boolean validateAttachment(Attachment attachment, JSONObject jsonObject) throws Exception {
        AttachCriteria criteria =
                JSON.parseObject(jsonObject.toJSONString(), AttachCriteria.class);
        String extension =
                FileUtils.getFileType(attachment.getDesc());
        String errMsg =
                AttachmentFactory.validate(view.getContext(), criteria, attachment.getDesc(), extension, attachment.getFileSize());
        if (!TextUtils.isEmpty(errMsg)) {
            throw new RxApiException(HttpURLConnection.HTTP_BAD_REQUEST, errMsg);
        }
        return true;
    }

    /**
     * Static accessor that the anonymous ErrorConsumer classes and the upload source use to reach
     * the view.
     */
    public static AttachmentView2 getView(LeaveAppPresenter leaveDetailPresenter) {
        return leaveDetailPresenter.view;
    }

    /**
     * Cached attachments upload from their local path; others are read through their content Uri
     * with the view's Context. A null Uri throws NullPointerException into the error path, and the
     * Boolean from validation is not used.
     */
    private Observable<Long> createUploadObservable(boolean cached, Attachment attachment, Boolean aBoolean) throws Exception {
        return cached ?
                AttachmentApi.uploadFile(FileUtils.getFileFromPath(attachment.getPath()), attachment.getDesc()) :
                AttachmentApi.uploadFile(FileUtils
                        .getFileFromUri(getView(LeaveAppPresenter.this).getContext(),
                                Objects.requireNonNull(attachment.getFileUri())),
                        attachment.getDesc());
    }

    /**
     * Used by saveAttachments. A positive result shows the success message and maps to true; zero
     * or less shows the failure message and maps to false. Both values reach
     * onSaveAttachmentsSuccess, which closes the screen.
     */
    private Boolean handleUploadResult(Long aLong) throws Exception {
        if (aLong > 0) {
            view.showMessage(view.getString(R.string.m18leaveessp_messagee_attachment_upload_success));
            return true;
        } else {
            view.showMessage(view.getString(R.string.m18leaveessp_messagee_attachment_upload_failed));
            return false;
        }
    }

    private void onSaveAttachmentsStart(Disposable disposable) throws Exception {
        view.showLoadingMessage(view.getString(R.string.m18base_uploading));
    }

    private void onSaveAttachmentsNext(Boolean aBoolean) throws Exception {
        view.dismissLoadingDialog();
    }

    private void onSaveAttachmentsError(Throwable throwable) throws Exception {
        view.dismissLoadingDialog();
    }

    private void onSaveAttachmentsSuccess(Boolean aBoolean) throws Exception {
        view.dismissLoadingDialog();
        view.close();
    }

    @Override
    @SuppressLint("CheckResult")
    public void saveAttachments() {
        // getLeaveAppMain creates an empty main record first if none exists.
        long leaveAppId = getLeaveAppMain().getLeaveAppId();

        view.showLoadingDialog();
        // Sends the whole attachment list, created empty if absent. onSaveAttachmentsStart then replaces
        // the plain loading dialog with uploading text.
        ApiClient.uploadAttachments(leaveAppId, getAttachments2())
                .map(aBoolean -> handleUploadResult(aBoolean))
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .doOnSubscribe(disposable -> onSaveAttachmentsStart(disposable))
                .doOnNext(aBoolean -> onSaveAttachmentsNext(aBoolean))
                .doOnError(throwable -> onSaveAttachmentsError(throwable))
                .doFinally(view::dismissLoadingDialog)
                .subscribe(aBoolean -> onSaveAttachmentsSuccess(aBoolean), new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        // Any error in the chain, including one thrown inside map, is shown as its
                        // message text.
                        getView(LeaveAppPresenter.this).showMessage(throwable.getMessage());
                    }
                });
    }

    /**
     * Rights come from the view's LeaveAppModel. Getters for footer values ask table "leaveappt",
     * and those for main-record values ask "leaveapp".
     */
    @Override
    public FieldRight getEndTimeRight() {
        return getLeaveRight().getFieldRight("leaveappt", "endTime");
    }

    @Override
    public int getStatusRes() {
        switch (getLeaveAppMain().getStatus()) {
            case "Y":
                return R.string.m18leaveessp_status_approved;
            case "R":
                return R.string.m18leaveessp_status_reject;
            case "I":
                return R.string.m18leaveessp_status_approving;
            case "N":
                return R.string.m18leaveessp_status_not_submitted;
        }
        return 0;
    }

    @Override
    public String getEndTimeText() {
        String endTime = leaveAppFooter.getEndTime();
        // The text getters turn a null field into an empty string.
        return endTime == null ? "" : endTime;
    }

    @Override
    public String getLeaveAppNo() {
        String leaveAppNo = getLeaveAppMain().getLeaveAppNo();
        return leaveAppNo == null ? "" : leaveAppNo;
    }

    @Override
    public String getDaysText() {
        // Formats the footer's days, while getTotalDaysText formats the main record's total.
        return LeaveAppRules.formatDays(leaveAppFooter.getDays());
    }

    @Override
    public FieldRight getDateFromRight() {
        return getLeaveRight().getFieldRight("leaveapp", "dateFrom");
    }

    @Override
    public FieldRight getFilingDateRight() {
        return getLeaveRight().getFieldRight("leaveappt", "filingDate");
    }

    @Override
    public FieldRight getEndDateRight() {
        return getLeaveRight().getFieldRight("leaveappt", "endDate");
    }

    @Override
    public FieldRight getPeriodRight() {
        return getLeaveRight().getFieldRight("leaveappt", "period");
    }

    @Override
    public boolean isFromOtherModule() {
        return fromOtherModule;
    }

    @Override
    public boolean isEditable() {
        // Editable only while not submitted (N) or rejected (R); a null status throws
        // NullPointerException.
        return getLeaveAppMain().getStatus().equals("N") || getLeaveAppMain().getStatus().equals("R");
    }

    @Override
    public boolean isLeaveInHours() {
        return LeaveCalculator.checkUom(getLeaveAppMain().getEntitleTypeUom());
    }

    public final LeaveAppModel getLeaveRight() {
        // Fetched from the view on each call, not cached.
        return view.getModel(LeaveAppModel.class);
    }

    public final LeaveAppMain getLeaveAppMain() {
        // Creates and stores an empty main record when absent, so every status, id and date getter
        // works on the same object.
        if (leaveApp.getOrderMain() == null) {
            leaveApp.setOrderMain(new LeaveAppMain());
        }
        return leaveApp.getOrderMain();
    }

    public final List<Attachment> getAttachments2() {
        // Same lazy fill for the attachment list that removeAttachment edits and saveAttachments
        // sends.
        if (leaveApp.getOrderAttach() == null) {
            leaveApp.setOrderAttach(new ArrayList<>());
        }
        return leaveApp.getOrderAttach();
    }

    @Override
    public String getStartTimeText() {
        String startTime = leaveAppFooter.getStartTime();
        return startTime == null ? "" : startTime;
    }

    @Override
    public String getEndDateText() {
        String endDate = leaveAppFooter.getEndDate();
        return endDate == null ? "" : endDate;
    }

    @Override
    public FieldRight getDaysRight() {
        return getLeaveRight().getFieldRight("leaveappt", "days");
    }

    @Override
    public FieldRight getStartTimeRight() {
        return getLeaveRight().getFieldRight("leaveappt", "startTime");
    }

    @Override
    public FieldRight getLeaveTypeIdRight() {
        return getLeaveRight().getFieldRight("leaveappt", "leaveTypeId");
    }

    @Override
    public FieldRight getStartDateRight() {
        return getLeaveRight().getFieldRight("leaveappt", "startDate");
    }

    @Override
    public FieldRight getLeaveAppIdRight() {
        return getLeaveRight().getFieldRight("leaveapp", "leaveAppId");
    }

    @Override
    public String getLeaveTypeText() {
        // A non-empty standard description wins; otherwise CensorUtil combines the description and
        // the code.
        if(leaveAppFooter.getLeaveTypeStDesc() == null || leaveAppFooter.getLeaveTypeStDesc().isEmpty()){
            return CensorUtil.formatDescCode(leaveAppFooter.getLeaveTypeDesc(),leaveAppFooter.getLeaveTypeCode());
        }else{
            return  leaveAppFooter.getLeaveTypeStDesc();
        }
    }

    @Override
    public boolean isCallbackAllowed() {
        // Call-back needs status I, the footer's flag and the global feature flag, all true.
        return getLeaveAppMain().getStatus().equals("I") && leaveAppFooter.isAllowCallBackLeave()
                && FeatureFlags.isCallBackEnabled();
    }

    @Override
    public String getStartDateText() {
        String startDate = leaveAppFooter.getStartDate();
        return startDate == null ? "" : startDate;
    }

    @Override
    public FieldRight getTotalDaysRight() {
        return getLeaveRight().getFieldRight("leaveapp", "days");
    }

    @Override
    public FieldRight getStatusRight() {
        // Always NORMAL; the rights model is not consulted.
        return FieldRight.NORMAL;
    }

    @Override
    public FieldRight getDateToRight() {
        return getLeaveRight().getFieldRight("leaveapp", "dateTo");
    }

    @Override
    public boolean isCancelAllowed() {
        // Cancel needs status Y and the footer's ESSP cancel flag.
        return getLeaveAppMain().getStatus().equals("Y") && leaveAppFooter.isAllowCancelESSP();
    }

    @Override
    public String getDateToText() {
        String dateTo = getLeaveAppMain().getDateTo();
        return dateTo == null ? "" : dateTo;
    }

    @Override
    @NonNull
    public LeaveApp getLeaveApp() {
        return leaveApp;
    }

    @Override
    public void removeAttachment(Attachment attachment) {
        // Removes by equals and redraws only locally; the server sees the change when
        // saveAttachments runs.
        getAttachments().remove(attachment);
        view.refresh();
    }

    @Override
    @SuppressLint("checkResult")
    public void deleteLeaveApp() {
        // Deletes by main record id and footer id; only success reaches showDeleteSuccess.
        ApiClient.deleteLeaveApp(getLeaveAppMain().getLeaveAppId(), leaveAppFooter.getFooterId())
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .doOnSubscribe(disposable -> onDeleteStart(disposable))
                .doOnNext(aBoolean -> onDeleteNext(aBoolean))
                .doOnError(throwable -> onDeleteError(throwable))
                .doFinally(view::dismissLoadingDialog)
                .subscribe(aBoolean -> onDeleteSuccess(aBoolean), new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        getView(LeaveAppPresenter.this).showMessage(throwable.getMessage());
                    }
                });
    }

    @Override
    @StringRes
    public int getPeriodRes() {
        // A null period, "nil" and any unrecognised text all map to the nil label.
        if(leaveAppFooter.getPeriod() == null){
            return R.string.m18leaveessp_period_nil;
        }
        switch (leaveAppFooter.getPeriod()){
            case "nil":
                return R.string.m18leaveessp_period_nil;
            case "fullDay":
                return R.string.m18leaveessp_period_full_day;
            case "am":
                return R.string.m18leaveessp_period_am;
            case "pm":
                return R.string.m18leaveessp_period_pm;
            default:
                return R.string.m18leaveessp_period_nil;
        }
    }

    @Override
    public String getDateFromText() {
        String date = getLeaveAppMain().getDateFrom();
        return date == null ? "" : date;
    }

    @Override
    public String getStartDateTime() {
        // Date and time are joined by one space, so with both empty the result is " ".
        return getStartDateText() + " " + getStartTimeText();
    }

    @Override
    @SuppressLint("CheckResult")
    public void uploadAttachment(Attachment attachment, boolean cached) {
        // Fetches the leave-application attachment criteria, validates against them and then
        // uploads. A failed check stops the chain before any upload, and the emitted file data id
        // reaches onUploadSuccess.
        AttachmentApi.getAttachCriteria(AttachmentApi.AttachModule.M18AttachModuleLeaveApp, "leaveapp")
                .map(jsonObject -> validateAttachment(attachment, jsonObject))
                .flatMap(aBoolean -> createUploadObservable(cached, attachment, aBoolean))
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .doOnSubscribe(disposable ->  onUploadStart(disposable))
                .doOnNext(aLong ->  onUploadNext(aLong))
                .doOnError(throwable ->  onUploadError(throwable))
                .doFinally(view::dismissLoadingDialog)
                .subscribe(aLong ->  onUploadSuccess(attachment, aLong), new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        getView(LeaveAppPresenter.this).showMessage(throwable.getMessage());
                    }
                });
    }

    @Override
    @SuppressLint("CheckResult")
    public void callbackLeaveApp() {
        // Calls back the application with this id, and only success calls showCallbackSuccess().
        ApiClient.callbackLeaveApp(getLeaveAppMain().getLeaveAppId())
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .doOnSubscribe(disposable ->  onCallbackStart(disposable))
                .doOnNext(aBoolean ->  onCallbackNext(aBoolean))
                .doOnError(throwable ->  onCallbackError(throwable))
                .doFinally(view::dismissLoadingDialog)
                .subscribe(aBoolean -> onCallbackSuccess(aBoolean), new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        getView(LeaveAppPresenter.this).showMessage(throwable.getMessage());
                    }
                });
    }

    @Override
    public String getEndDateTime() {
        return getEndDateText() + " " + getEndTimeText();
    }

    @Override
    public String getTotalDaysText() {
        return LeaveAppRules.formatDays(getLeaveAppMain().getDays());
    }

    @Override
    public LeaveCancel getLeaveCancel() {
        // The copy shares the same main record object and keeps only footers whose cancel status
        // is "nil" or "R"; footers with statuses nil, Y and R leave two. The loop variable hides
        // the field, so each listed footer is tested. A JSON round trip turns the copy into a
        // LeaveCancel.
        LeaveApp leaveApp = new LeaveApp();
        leaveApp.setOrderMain(this.leaveApp.getOrderMain());
        List<LeaveAppFooter> footers = new ArrayList<>();
        for (LeaveAppFooter leaveAppFooter : this.leaveApp.getOrderFooter()) {
            if (leaveAppFooter.getCancelStatus().equals("nil") || leaveAppFooter.getCancelStatus().equals("R")) {
                footers.add(leaveAppFooter);
            }
        }
        leaveApp.setOrderFooter(footers);
        return JSON.parseObject(JSON.toJSONString(leaveApp), LeaveCancel.class);
    }

    @Override
    public boolean isDeleteAllowed() {
        // Delete needs status N or R and the footer's ESSP delete flag.
        return (getLeaveAppMain().getStatus().equals("N") || getLeaveAppMain().getStatus().equals("R"))
                && leaveAppFooter.isAllowDeleteESSP();
    }

    @Override
    public boolean isAttachAllowed() {
        // Each call posts a LeaveAttachSaveEvent on the default EventBus before answering; any
        // non-zero allowAttach counts as allowed.
        EventBus.getDefault().post(new LeaveAttachSaveEvent(getLeaveAppMain().getAllowAttach()!=0));
        return getLeaveAppMain().getAllowAttach()!=0;
    }

    @Override
    public List<Attachment> getAttachments() {
        return getAttachments2();
    }

    @Override
    public String getFilingDateText() {
        // Unlike the other text getters, this returns a null filing date as null.
        return leaveAppFooter.getFilingDate();
    }

}
