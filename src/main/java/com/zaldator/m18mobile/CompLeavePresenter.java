/*
 * Drives a compensatory-leave entry form, keeping one CompLeaveEnt plus the chosen setup, employee
 * leave info, field rights and attachment list as shared state, and reporting each change to a
 * LeaveEntView. onCreate must run first because the entity accessors dereference entity; loadData
 * then fetches the access check, field rights, leave info and first setup together. Date and time
 * setters pass through validateDateRange, and they, the filing date and the setup choice all end
 * in recalculate. save posts the entity and attachments as JSON and hands a SaveResult to the
 * view, and uploadAttachments then uses the id that save stored in entity before closing the view.
 */
package com.zaldator.m18mobile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18base.model.AttachCriteria;
import com.zaldator.m18base.model.Attachment;
import com.zaldator.m18base.model.FieldRight;
import com.zaldator.m18base.model.essp.SaveResult;
import com.zaldator.m18leaveessp.R;
import com.zaldator.m18leaveessp.model.CompLeaveEnt;
import com.zaldator.m18leaveessp.model.CompLeaveSetup;
import com.zaldator.m18leaveessp.model.EmployeeLeaveInfo;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

public class CompLeavePresenter implements LeaveEntPresenter {
    /**
     * Created lazily by ensureAttachments; onAttachmentUploaded and removeAttachment keep each
     * item number equal to its list position.
     */
    public List<Attachment> attachments;
    public EmployeeLeaveInfo leaveInfo;
    public LeaveEntView view;
    public CompLeaveEnt entity;
    /**
     * Maps table name to field name to right, built by parseFieldRights or replaced by an empty
     * map when field rights are switched off; while it is null, getFieldRight answers NORMAL.
     */
    public Map<String, Map<String, FieldRight>> fieldRights;
    /**
     * Null until parseLeaveSetup finds a first entry or the user picks one; applySetup
     * dereferences it, so it must be set before that runs.
     */
    public CompLeaveSetup setup = null;

    /**
     * A false menu right becomes an RxApiException with code 400 and the no-access text, which
     * fails the zip in loadData and so reaches onLoadResult(false, message) instead of
     * onLoadSuccess.
     */
    private Boolean checkAccessRight(Boolean bool) throws Exception {
        if (!bool.booleanValue()) {
            throw new RxApiException(HttpURLConnection.HTTP_BAD_REQUEST, this.view.getString(R.string.m18base_error_no_access_right));
        }
        return Boolean.TRUE;
    }

    private void dismissSaving(Response responseWrapper) throws Exception {
        this.view.dismissLoadingDialog();
    }

    private void dismissSavingOnError(Throwable th) throws Exception {
        this.view.dismissLoadingDialog();
    }

    private void dismissUploading(Long l) throws Exception {
        this.view.dismissLoadingDialog();
    }

    private void dismissUploadingOnError(Throwable th) throws Exception {
        this.view.dismissLoadingDialog();
    }

    /**
     * The item number is set before view.openAttachment, so it equals the count already held; the
     * first attachment gets 0.
     */
    private void onAttachmentUploaded(Attachment attachment, Long l) throws Exception {
        attachment.setFiledataId(l.longValue());
        attachment.setItemNo(getAttachments().size());
        this.view.openAttachment(attachment);
        this.view.refresh();
    }

    private void onLoadResult(Boolean bool) throws Exception {
        this.view.onLoadSuccess();
    }

    /**
     * fallbackId is the entity id read before the request, so a response without an id keeps the
     * id the entity already had. A 200 marks save and submit as succeeded and takes id and message
     * from a non-empty body. A 400 whose error body has an id is treated as saved but not
     * submitted only when that id is positive: id 57 gives id 57, saveSucceed true and
     * submitSucceed false, while id 0 keeps fallbackId with saveSucceed false.
     */
    private void onSaveResponse(long fallbackId, Response responseWrapper) throws Exception {
        JSONObject parseObject;
        SaveResult saveResult = new SaveResult();
        saveResult.setId(fallbackId);
        if (responseWrapper.code() == HttpURLConnection.HTTP_OK) {
            saveResult.setSaveSucceed(true);
            saveResult.setSubmitSucceed(true);
            String body = BodyReader.readBody(responseWrapper);
            if (!TextUtils.isEmpty(body)) {
                JSONObject reply = JSON.parseObject(body);
                saveResult.setId(reply.getLong("id").longValue());
                saveResult.setMessage(reply.getString("message"));
            }
        }
        if (responseWrapper.code() == HttpURLConnection.HTTP_BAD_REQUEST && responseWrapper.errorBody() != null) {
            String errorText = responseWrapper.errorBody().string();
            if (!TextUtils.isEmpty(errorText) && (parseObject = JSON.parseObject(errorText)).containsKey("id")) {
                long longValue = parseObject.getLong("id").longValue();
                saveResult.setId(longValue > 0 ? longValue : fallbackId);
                saveResult.setSaveSucceed(longValue > 0);
                saveResult.setSubmitSucceed(false);
                saveResult.setMessage(parseObject.getString("message"));
            }
        }
        // This runs for every response code. A code other than 200 or 400 keeps fallbackId as
        // the entity id.
        this.entity.setId(saveResult.getId());
        this.view.onSaveResult(saveResult);
    }

    private void onSubmitDone(Boolean bool) throws Exception {
        this.view.dismissLoadingDialog();
        this.view.close();
    }

    private void showSaving(Disposable token) throws Exception {
        this.view.showLoadingDialog();
    }

    /**
     * A positive value shows the upload-success message and yields TRUE; zero or below shows the
     * failure message and yields FALSE. onSubmitDone ignores this flag, so the view closes in both
     * cases.
     */
    private Boolean showUploadResult(Long l) throws Exception {
        if (l.longValue() > 0) {
            LeaveEntView leaveEntView = this.view;
            leaveEntView.showMessage(leaveEntView.getString(R.string.m18leaveessp_messagee_attachment_upload_success));
            return Boolean.TRUE;
        }
        LeaveEntView leaveEntView2 = this.view;
        leaveEntView2.showMessage(leaveEntView2.getString(R.string.m18leaveessp_messagee_attachment_upload_failed));
        return Boolean.FALSE;
    }

    private void showUploading(Disposable token) throws Exception {
        LeaveEntView leaveEntView = this.view;
        leaveEntView.showLoadingMessage(leaveEntView.getString(R.string.m18base_uploading));
    }

    private void showUploadingAttachment(Disposable token) throws Exception {
        LeaveEntView leaveEntView = this.view;
        leaveEntView.showLoadingMessage(leaveEntView.getString(R.string.m18base_uploading));
    }

    /**
     * Only the view is set here; entity stays null until onCreate runs.
     */
    public CompLeavePresenter(LeaveEntView leaveEntView) {
        this.view = leaveEntView;
    }

    /**
     * entitleTypeUom is written by applySetup, which falls back to "d" when the setup has no unit.
     */
    @Override
    public boolean isDayUnit() {
        return LeaveCalculator.isDayUnit(this.entity.getEntitleTypeUom());
    }

    /**
     * The picked setup replaces the current one, and its id, code, description and unit are copied
     * into the entity before recalculating.
     */
    @Override
    public void onSetupSelected(SetupEvent setupEvent) {
        this.setup = setupEvent.getSetup();
        applySetup();
        this.view.refresh();
    }

    @Override
    public String getReason() {
        if (this.entity.getReason() == null) {
            return "";
        }
        return this.entity.getReason();
    }

    @Override
    public void setReason(String reason) {
        this.entity.setReason(reason);
    }

    @Override
    public void setAmount(double amount) {
        this.entity.setAmount(amount);
    }

    @Override
    public String getAmountText() {
        return LeaveAppRules.formatDays(this.entity.getAmount());
    }

    /**
     * The new end date is checked against the current start date and both times; when rejected,
     * the entity keeps its old value and the error is shown, but refresh still runs so the view
     * redraws the old date. The other three date and time setters follow the same pattern.
     */
    @Override
    public void setEndDate(String date) {
        if (validateDateRange(this.entity.getStartDate(), date, this.entity.getStartTime(), this.entity.getEndTime())) {
            this.entity.setEndDate(date);
            recalculate();
        }
        this.view.refresh();
    }

    @Override
    public String getStartDate() {
        if (this.entity.getStartDate() == null) {
            return "";
        }
        return this.entity.getStartDate();
    }

    /**
     * Unlike the date and time setters, the filing date is stored without a range check, yet it
     * still triggers recalculate because the calculation receives the whole entity.
     */
    @Override
    public void setFilingDate(String date) {
        this.entity.setFilingDate(date);
        recalculate();
        this.view.refresh();
    }

    @Override
    public String getEndDate() {
        if (this.entity.getEndDate() == null) {
            return "";
        }
        return this.entity.getEndDate();
    }

    @Override
    public String getFilingDate() {
        if (this.entity.getFilingDate() == null) {
            return "";
        }
        return this.entity.getFilingDate();
    }

    @Override
    public String getSetupLabel() {
        return CensorUtil.formatDescCode(this.entity.getCompLeaveSetupDesc(), this.entity.getCompLeaveSetupCode());
    }

    /**
     * A fresh entity defaults to a whole-day span from 00:00 to 23:59, so the range check compares
     * full days until the user changes a time.
     */
    @Override
    public void onCreate(Bundle bundle) {
        this.entity = new CompLeaveEnt();
        this.entity.setStartTime("00:00");
        this.entity.setEndTime("23:59");
    }

    /**
     * zip waits for one item from each of four sources: the menu-right check, the field rights (an
     * empty map when the feature flag is off), the default settings that fill leaveInfo, and the
     * leave types that fill setup. It then emits a bare TRUE; each parser stores its result as a
     * side effect. An error from any source, including the access check, ends the whole load in
     * onLoadResult(false, message).
     */
    @Override
    @SuppressLint("checkResult")
    public void loadData() {
        Observable.zip(ApiClient.hasMenuRight("myCompLeaveEnt").map(bool -> checkAccessRight(bool)).subscribeOn(Schedulers.io()),
                FeatureFlags.isFieldRightEnabled()
                        ? ApiClient.getSetting("myCompLeaveEnt").compose(this.view.getLifecycleProvider().bindToLifecycle()).compose(SchedulerProvider.applySchedulers()).map(jsonObject -> parseFieldRights(jsonObject)).subscribeOn(Schedulers.io())
                        : Observable.just(Boolean.TRUE).map(bool -> resetFieldRights(bool)),
                ApiClient.getDefaultSettings().map(jsonObject -> parseLeaveInfo(jsonObject)).subscribeOn(Schedulers.io()),
                ApiClient.getAllLeaveTypes().compose(this.view.getLifecycleProvider().bindToLifecycle()).compose(SchedulerProvider.applySchedulers()).map(jsonObject -> parseLeaveSetup(jsonObject)).subscribeOn(Schedulers.io()),
                (first, second, third, fourth) -> Boolean.TRUE)
                .compose(this.view.getLifecycleProvider().bindToLifecycle()).compose(SchedulerProvider.applySchedulers()).subscribe(bool -> onLoadResult(bool), new ErrorConsumer() {
            @Override
            public void onError(Throwable th) {
                CompLeavePresenter.this.view.onLoadResult(false, th.getMessage());
            }
        });
    }

    /**
     * Reads data as an array of tables, each with a tableName and a fieldRight array of objects
     * that map field names to codes. For example
     * {"tableName":"compleaveent","fieldRight":[{"reason":3,"amount":9}]} yields compleaveent →
     * reason READ_ONLY, amount HIDDEN. Tables without a name are dropped, a repeated field or
     * table name overwrites the earlier entry, and the result replaces fieldRights as a whole.
     */
    private Boolean parseFieldRights(JSONObject jSONObject) throws Exception {
        Map hashMap = new HashMap();
        JSONArray jSONArray = JSON.parseObject(jSONObject.toJSONString()).getJSONArray("data");
        if (jSONArray != null) {
            for (int i = 0; i < jSONArray.size(); i++) {
                JSONObject table = jSONArray.getJSONObject(i);
                Map tableRights = new HashMap();
                JSONArray rights = table.getJSONArray("fieldRight");
                if (rights != null) {
                    for (int j = 0; j < rights.size(); j++) {
                        JSONObject right = rights.getJSONObject(j);
                        for (String field : right.keySet()) {
                            // 3 = read only, 7 = censored, 9 = hidden; other codes are left normal
                            int intValue = right.getInteger(field).intValue();
                            if (intValue != 3) {
                                if (intValue != 7) {
                                    if (intValue == 9) {
                                        tableRights.put(field, FieldRight.HIDDEN);
                                    }
                                } else {
                                    tableRights.put(field, FieldRight.CENSORED);
                                }
                            } else {
                                tableRights.put(field, FieldRight.READ_ONLY);
                            }
                        }
                    }
                }
                String tableName = table.getString("tableName");
                if (!TextUtils.isEmpty(tableName)) {
                    hashMap.put(tableName, tableRights);
                }
            }
        }
        this.fieldRights = hashMap;
        return Boolean.TRUE;
    }

    /**
     * The data object is mapped onto EmployeeLeaveInfo, which recalculate passes to
     * LeaveCalculator.
     */
    private Boolean parseLeaveInfo(JSONObject jSONObject) throws Exception {
        this.leaveInfo = JSON.parseObject(jSONObject.getJSONObject("data").toJSONString(), EmployeeLeaveInfo.class);
        return Boolean.TRUE;
    }

    /**
     * Only the first entry of values becomes the default setup; with an empty list, setup and the
     * entity's setup fields stay as they were.
     */
    private Boolean parseLeaveSetup(JSONObject jSONObject) throws Exception {
        List javaList = jSONObject.getJSONArray("values").toJavaList(CompLeaveSetup.class);
        if (!CollectionUtils.isEmpty(javaList)) {
            this.setup = (CompLeaveSetup) javaList.get(0);
            applySetup();
        }
        return Boolean.TRUE;
    }

    /**
     * With field rights switched off, every lookup in getFieldRight falls through to NORMAL.
     */
    private Boolean resetFieldRights(Boolean bool) throws Exception {
        this.fieldRights = new HashMap();
        return Boolean.TRUE;
    }

    @Override
    public List<Attachment> getAttachments() {
        return ensureAttachments();
    }

    /**
     * The criteria fetch runs first, and checkAttachment turns a rejected file into an error, so
     * nothing is uploaded and the error consumer shows the validation message. Otherwise the file
     * is read from the attachment's path when usePath is true, or from its content Uri when it is
     * false. The id the server returns is handed to onAttachmentUploaded.
     */
    @Override
    @SuppressLint("CheckResult")
    public void uploadAttachment(final Attachment attachment, final boolean usePath) {
        AttachmentApi.getAttachCriteria(AttachmentApi.AttachModule.M18AttachModuleComLeave, "compleaveent").compose(this.view.getLifecycleProvider().bindToLifecycle()).compose(SchedulerProvider.applySchedulers())
                .map(jsonObject -> checkAttachment(attachment, jsonObject))
                .flatMap(bool -> buildUploadObservable(usePath, attachment, bool))
                .compose(this.view.getLifecycleProvider().bindToLifecycle()).compose(SchedulerProvider.applySchedulers())
                .doOnSubscribe(token -> showUploadingAttachment(token))
                .doOnNext(l -> dismissUploading(l))
                .doOnError(th -> dismissUploadingOnError(th))
                .doOnComplete(this.view::dismissLoadingDialog)
                .subscribe(l -> onAttachmentUploaded(attachment, l), new ErrorConsumer() {
            @Override
            public void onError(Throwable th) {
                CompLeavePresenter.this.view.showMessage(th.getMessage());
            }
        });
    }

    /**
     * Validation uses the criteria the server returned together with the attachment's description,
     * the file type derived from that description, and its size; a non-empty message means
     * rejection.
     */
    private Boolean checkAttachment(Attachment attachment, JSONObject jSONObject) throws Exception {
        AttachCriteria attachCriteria = JSON.parseObject(jSONObject.toJSONString(), AttachCriteria.class);
        String message = AttachmentFactory.validate(this.view.getContext(), attachCriteria, attachment.getDesc(), FileUtils.getFileType(attachment.getDesc()), attachment.getFileSize());
        if (TextUtils.isEmpty(message)) {
            return Boolean.TRUE;
        }
        throw new RxApiException(HttpURLConnection.HTTP_BAD_REQUEST, message);
    }

    private Observable<Long> buildUploadObservable(boolean usePath, Attachment attachment, Boolean bool) throws Exception {
        if (usePath) {
            return AttachmentApi.uploadFile(FileUtils.getFileFromPath(attachment.getPath()), attachment.getDesc());
        }
        Context context = this.view.getContext();
        Uri fileUri = attachment.getFileUri();
        // A Uri-based attachment must carry a Uri; a null one fails here with a
        // NullPointerException before the file helper is reached.
        Objects.requireNonNull(fileUri);
        return AttachmentApi.uploadFile(FileUtils.getFileFromUri(context, fileUri), attachment.getDesc());
    }

    /**
     * After removal, the remaining items are renumbered 0..n-1, which matches how
     * onAttachmentUploaded numbers by list size: removing item 1 from items 0, 1, 2 leaves 0 and
     * 1.
     */
    @Override
    public void removeAttachment(Attachment attachment) {
        getAttachments().remove(attachment);
        for (int i = 0; i < getAttachments().size(); i++) {
            getAttachments().get(i).setItemNo(i);
        }
        this.view.refresh();
    }

    @Override
    public FieldRight getSetupRight() {
        return getFieldRight("compleavesetup");
    }

    @Override
    public FieldRight getFilingDateRight() {
        return getFieldRight("filingDate");
    }

    @Override
    public FieldRight getStartDateRight() {
        return getFieldRight("startDate");
    }

    @Override
    public FieldRight getEndDateRight() {
        return getFieldRight("endDate");
    }

    @Override
    public FieldRight getReasonRight() {
        return getFieldRight("reason");
    }

    @Override
    public FieldRight getAmountRight() {
        return getFieldRight("amount");
    }

    @Override
    public FieldRight getStartTimeRight() {
        return getFieldRight("startTime");
    }

    @Override
    public FieldRight getEndTimeRight() {
        return getFieldRight("endTime");
    }

    // Censored fields are shown as hidden; unknown fields are normal.
    public FieldRight getFieldRight(String fieldName) {
        Map<String, FieldRight> tableRights;
        Map<String, Map<String, FieldRight>> rights = this.fieldRights;
        FieldRight fieldRight = null;
        // Only the compleaveent table is consulted; rights stored under other table names are
        // ignored here.
        if (!(rights == null || (tableRights = rights.get("compleaveent")) == null)) {
            fieldRight = tableRights.get(fieldName);
        }
        if (fieldRight == null) {
            fieldRight = FieldRight.NORMAL;
        }
        return fieldRight == FieldRight.CENSORED ? FieldRight.HIDDEN : fieldRight;
    }

    @Override
    @SuppressLint("checkResult")
    public void save() {
        // Nothing is sent when a required field is missing, because validateRequired has already
        // shown the error.
        if (validateRequired()) {
            // The id is captured before the request so that onSaveResponse can fall back to it
            // when the response carries none.
            final long id = this.entity.getId();
            Map<String, String> buildSaveParams = buildSaveParams();
            ApiClient.submitModuleForm(id, "compleaveent", buildSaveParams.get("mainJson"), "", buildSaveParams.get("attachJson")).compose(this.view.getLifecycleProvider().bindToLifecycle()).compose(SchedulerProvider.applySchedulers())
                    .doOnSubscribe(token -> showSaving(token))
                    .doOnNext(responseWrapper -> dismissSaving(responseWrapper))
                    .doOnError(th -> dismissSavingOnError(th))
                    .doOnComplete(this.view::dismissLoadingDialog)
                    .subscribe(responseWrapper -> onSaveResponse(id, responseWrapper), new ErrorConsumer() {
                @Override
                public void onError(Throwable th) {
                    CompLeavePresenter.this.view.showMessage(th.getMessage());
                }
            });
        }
    }

    @Override
    public void openSetupPicker() {
        this.view.openLookup(new CompLeaveSetupSearch(this.view.getString(R.string.m18leaveessp_label_comp_leave_setup)));
    }

    @Override
    public String getStartTime() {
        if (this.entity.getStartTime() == null) {
            return "";
        }
        return this.entity.getStartTime();
    }

    @Override
    public String getEndTime() {
        if (this.entity.getEndTime() == null) {
            return "";
        }
        return this.entity.getEndTime();
    }

    @Override
    public void setStartTime(String time) {
        if (validateDateRange(this.entity.getStartDate(), this.entity.getEndDate(), time, this.entity.getEndTime())) {
            this.entity.setStartTime(time);
            recalculate();
        }
        this.view.refresh();
    }

    @Override
    public void setEndTime(String time) {
        if (validateDateRange(this.entity.getStartDate(), this.entity.getEndDate(), this.entity.getStartTime(), time)) {
            this.entity.setEndTime(time);
            recalculate();
        }
        this.view.refresh();
    }

    @Override
    public void setStartDate(String date) {
        if (validateDateRange(date, this.entity.getEndDate(), this.entity.getStartTime(), this.entity.getEndTime())) {
            this.entity.setStartDate(date);
            recalculate();
        }
        this.view.refresh();
    }

    /**
     * mainJson is the whole entity serialised by fastjson, and attachJson is the attachment list;
     * ensureAttachments guarantees a list exists, so no attachments serialise as [].
     */
    public final Map<String, String> buildSaveParams() {
        HashMap hashMap = new HashMap();
        hashMap.put("mainJson", JSON.toJSONString(this.entity));
        hashMap.put("attachJson", JSON.toJSONString(getAttachments()));
        return hashMap;
    }

    /**
     * A setup id of 0 and an amount of 0.0 count as missing, just like empty strings; one generic
     * error covers all seven fields.
     */
    public final boolean validateRequired() {
        if (this.entity.getCompleavesetup() == 0 || TextUtils.isEmpty(this.entity.getFilingDate()) || TextUtils.isEmpty(this.entity.getStartDate()) || TextUtils.isEmpty(this.entity.getStartTime()) || TextUtils.isEmpty(this.entity.getEndDate()) || TextUtils.isEmpty(this.entity.getEndTime()) || this.entity.getAmount() == 0.0d) {
            this.view.showError(R.string.m18leaveessp_error_field_empty);
            return false;
        }
        return true;
    }

    // Rejects a start "date time" that is not before the end; incomplete ranges pass.
    public final boolean validateDateRange(String startDate, String endDate, String startTime, String endTime) {
        // Date and time are joined with a space and compared as strings, so an equal start and end
        // is rejected: with the same date on both sides, 09:00 to 09:00 gives compareTo 0 and
        // fails, while 09:00 to 17:30 passes.
        if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate) || TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime) || (startDate + " " + startTime).compareTo(endDate + " " + endTime) < 0) {
            return true;
        }
        this.view.showError(R.string.m18leaveessp_error_start_date_late_than_end_date);
        return false;
    }

    /**
     * The lazy creation means getAttachments and buildSaveParams never see a null list.
     */
    public final List<Attachment> ensureAttachments() {
        if (this.attachments == null) {
            this.attachments = new ArrayList();
        }
        return this.attachments;
    }

    /**
     * Hands the current leaveInfo, setup and entity to LeaveCalculator; it runs after every
     * accepted date or time change, every filing-date change and every setup change.
     */
    public final void recalculate() {
        LeaveCalculator.calculate(this.leaveInfo, this.setup, this.entity);
    }

    /**
     * Copies the setup's id, code and description onto the entity and defaults the unit to "d"
     * when the setup has none, then recalculates, so isDayUnit follows the new setup.
     */
    public final void applySetup() {
        this.entity.setCompleavesetup(this.setup.getStId());
        this.entity.setCompLeaveSetupCode(this.setup.getStCode());
        this.entity.setCompLeaveSetupDesc(this.setup.getStDesc());
        if (!TextUtils.isEmpty(this.setup.getUom())) {
            this.entity.setEntitleTypeUom(this.setup.getUom());
        } else {
            this.entity.setEntitleTypeUom("d");
        }
        recalculate();
    }

    /**
     * Uses the entity id that onSaveResponse stored, so it belongs after a save. A successful or
     * failed upload is only reported as a message before onSubmitDone closes the view; a stream
     * error instead shows its message and leaves the view open.
     */
    @Override
    @SuppressLint("CheckResult")
    public void uploadAttachments() {
        this.view.showLoadingDialog();
        ApiClient.uploadAttachments(this.entity.getId(), ensureAttachments()).compose(this.view.getLifecycleProvider().bindToLifecycle()).compose(SchedulerProvider.applySchedulers())
                .map(l -> showUploadResult(l))
                .compose(this.view.getLifecycleProvider().bindToLifecycle()).compose(SchedulerProvider.applySchedulers())
                .doOnSubscribe(token -> showUploading(token))
                .doOnNext(bool -> dismissLoading(bool))
                .doOnError(th -> dismissLoadingOnError(th))
                .doOnComplete(this.view::dismissLoadingDialog)
                .subscribe(bool -> onSubmitDone(bool), new ErrorConsumer() {
            @Override
            public void onError(Throwable th) {
                CompLeavePresenter.this.view.showMessage(th.getMessage());
            }
        });
    }

    private void dismissLoading(Boolean bool) throws Exception {
        this.view.dismissLoadingDialog();
    }

    private void dismissLoadingOnError(Throwable th) throws Exception {
        this.view.dismissLoadingDialog();
    }
}
