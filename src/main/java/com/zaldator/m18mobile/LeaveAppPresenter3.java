/*
 * Drives a leave application screen by keeping one LeaveApp (main record, footer days and
 * attachments) in step with calendar taps, leave type picks, attachment uploads and submission,
 * and by sending each outcome to a LeaveAppView2. Calendar data such as holidays, rest days, leave
 * orders, field rights and setup lives in a LeaveAppModel that is fetched from the view on every
 * use. loadAll fetches access right, field rights, HK setup and employee leave info in parallel,
 * then fills a default leave type and loads holidays for the first calendar range. submit
 * validates locally, asks the server to check the form, and then either hands a rule violation to
 * the view or sends the final submit. The user confirms a violation through a submitSkip method,
 * which sets a flag and submits again, and cancelCheck clears the flags after a failure. getMain,
 * getFooters and getAttachments create missing parts on demand, so the code that calls them gets a
 * list or object rather than null.
 */
package com.zaldator.m18mobile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.asiabasehk.mcalendarview.CalendarDay;
import com.zaldator.m18base.model.AttachCriteria;
import com.zaldator.m18base.model.Attachment;
import com.zaldator.m18base.model.FieldRight;
import com.zaldator.m18base.model.essp.SaveResult;
import com.zaldator.m18leaveessp.model.CalendarRange;
import com.zaldator.m18leaveessp.model.CheckResult;
import com.zaldator.m18leaveessp.model.DayRangeDetail;
import com.zaldator.m18leaveessp.model.EmployeeLeaveInfo;
import com.zaldator.m18leaveessp.model.HKMLSetup;
import com.zaldator.m18leaveessp.model.LeaveApp;
import com.zaldator.m18leaveessp.model.LeaveAppFooter;
import com.zaldator.m18leaveessp.model.LeaveAppMain;
import com.zaldator.m18leaveessp.model.LeaveType;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import retrofit2.Response;

/**
 * Every callback comes from the view, and every network chain here binds to the view's lifecycle
 * and applies the shared schedulers before it subscribes.
 */
public class LeaveAppPresenter3 implements LeaveAppActions {
    /**
     * Used for all UI feedback and also as the source of the LeaveAppModel through
     * getCalendarService, so it must be set before any method runs.
     */
    public LeaveAppView2 view;
    @NonNull
    public LeaveApp leaveApp;

    /**
     * Starts from an empty LeaveApp; main, footers and attachments are created when first read.
     */
    public LeaveAppPresenter3(LeaveAppView2 view) {
        this.view = view;
        this.leaveApp = new LeaveApp();
    }

    /**
     * Edits an existing application; nothing is loaded here, so the view still has to call
     * onCreate and loadAll.
     */
    public LeaveAppPresenter3(LeaveAppView2 view, @NonNull LeaveApp leaveApp) {
        this.view = view;
        this.leaveApp = leaveApp;
    }

    @Override
    public boolean isDateInRange(CalendarDay day, boolean isSelect) {
        // Only a selection is range-checked, and a deselection is always allowed.
        if (isSelect) {
            final String dateFrom = getMain().getDateFrom();
            final String dateTo = getMain().getDateTo();
            if (TextUtils.isEmpty(dateFrom) && TextUtils.isEmpty(dateTo)) {
                // With neither date set there is no anchor yet, so any day may be picked.
                return true;
            }
            // When only one date is set, both bounds come from it: with only dateTo set, the
            // window runs three years either side of that day.
            final String startDate = TextUtils.isEmpty(dateFrom) ? dateTo : dateFrom;
            final String endDate = TextUtils.isEmpty(dateTo) ? dateFrom : dateTo;
            // The selectable window reaches three years before the end date and three years after the start date
            final Calendar minDay = DateUtils.parseDay(endDate, "yyyy-MM-dd").getCalendar();
            final Calendar maxDay = DateUtils.parseDay(startDate, "yyyy-MM-dd").getCalendar();
            minDay.add(Calendar.YEAR, -3);
            maxDay.add(Calendar.YEAR, 3);
            if (day.getCalendar().before(minDay)) {
                // The message shows the lowest allowed day and the end date as the permitted span,
                // and returning false makes the calendar reject the tap.
                view.showError(ResourceUtils.formatString(com.zaldator.m18leaveessp.R.string.m18leaveessp_error_date_range,
                        formatCalendarOrEmpty(minDay), endDate));
                return false;
            }
            if (day.getCalendar().after(maxDay)) {
                view.showError(ResourceUtils.formatString(com.zaldator.m18leaveessp.R.string.m18leaveessp_error_date_range, startDate,
                        formatCalendarOrEmpty(maxDay)));
                return false;
            }
        }
        return true;
    }

    @Override
    public void onDateSelected(@NonNull CalendarDay day, boolean isSelect) {
        // A selection on an empty footer list, when the confine-date rule applies and HK setup is
        // loaded, sets the start date and rebuilds all footers. Every other selection adds one day
        // through LeaveAppRules.selectDate, and a deselection drops the footers for that date. The
        // view is refreshed in every case.
        final LeaveAppMain leaveAppMain = getMain();
        final String dateText = DateUtils.format(day, "yyyy-MM-dd");
        if (isSelect) {
            final HKMLSetup hkmlSetup = getCalendarService().getHkmlSetup();
            // The HK setup must already have been loaded by loadAll; while it is null, taps fall
            // back to single-day selection.
            if (CollectionUtils.isEmpty(getFooters())
                    && LeaveAppRules.requiresConfineDate(leaveAppMain) && hkmlSetup != null) {
                selectStartDate(dateText);
            } else {
                LeaveAppRules.selectDate(getCalendarService(), leaveApp, day.getCalendar());
            }
        } else {
            removeFooterByDate(dateText);
        }
        view.refreshView();
    }

    @Override
    public void onFooterSelected(CalendarDay day, boolean isSelect) {
        // For a day already selected, the first footer whose filing date matches is sent to the
        // editor as a clone along with its list index. Otherwise a footer is built for the day,
        // and index -1 marks it as new. If findFooter returns null, nothing is opened.
        if (isSelect) {
            final List<LeaveAppFooter> footers = getFooters();
            for (int i = 0; i < footers.size(); ++i) {
                final LeaveAppFooter footer = footers.get(i);
                if (day.equals(parseCalendarDay(footer.getFilingDate()))) {
                    view.updateFooter(leaveApp, footer.clone(), i);
                    break;
                }
            }
        } else {
            final LeaveAppFooter footer = LeaveAppRules.findFooter(getCalendarService(), getMain(), day.getCalendar());
            if (footer != null) {
                view.updateFooter(leaveApp, footer, -1);
            }
        }
    }

    @Override
    public List<CalendarDay> getFilingDates() {
        // Returns one day per footer, in list order; a footer with an empty filing date yields the
        // 1900-01-01 placeholder from parseCalendarDay.
        final List<CalendarDay> days = new ArrayList<>();
        final List<LeaveAppFooter> footers = getFooters();
        for (LeaveAppFooter footer : footers) {
            days.add(parseCalendarDay(footer.getFilingDate()));
        }
        return days;
    }

    @Override
    public FieldRight getLeaveTypeIdRight() {
        // Field rights are keyed by table, then field, as built by applyFieldRights; here the
        // table is "leaveapp".
        return getCalendarService().getFieldRight("leaveapp",
                "leaveTypeId");
    }

    /**
     * An empty start date falls back to the day from CalendarDay.today().
     */
    @Override
    public CalendarDay getInitialDay() {
        final String minDay = getMain().getDateFrom();
        if (TextUtils.isEmpty(minDay)) {
            return CalendarDay.today();
        } else {
            return parseCalendarDay(minDay);
        }
    }

    @Override
    public void openLeaveTypePicker() {
        // Opens the leave type lookup, titled with the localized leave type label.
        final LeaveTypeSearch search = new LeaveTypeSearch(ResourceUtils.getString(com.zaldator.m18leaveessp.R.string.m18leaveessp_leave_type));
        view.openLookup(search);
    }

    @Override
    public FieldRight getReasonRight() {
        return getCalendarService().getFieldRight("leaveapp", "reason");
    }

    @Override
    public void openReason() {
        // getReason turns a null reason into "", so the HTML editor is never opened with null.
        String reason = getReason();
        view.openHtmlEditor(reason);
    }

    @Override
    public void setReason(String reason) {
        getMain().setReason(reason);
    }

    @Override
    public List<CalendarDay> getPublicHolidays() {
        return getCalendarService().getHolidays();
    }

    /**
     * Pipeline: hasAttachment's result goes through checkEntitleMaster, which turns true into an
     * error; then FeatureFlags.checkLeaveType runs, and LeaveAppRules.applyLeaveType updates
     * leaveApp. Loading is shown on subscribe and hidden on next, error and finally, success
     * refreshes the view, and any error message is shown.
     */
    @Override
    @SuppressLint("checkResult")
    public void selectLeaveType(LeaveType leaveType) {
        ApiClient.hasAttachment(leaveType.getId())
                .map(this::checkEntitleMaster)
                .flatMap(skip -> applyLeaveTypeAsync(leaveType, skip))
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .doOnSubscribe(this::onLoadStart)
                .doOnNext(this::onSubmitDone)
                .doOnError(this::onSubmitError)
                .doFinally(view::hideLoading)
                .subscribe(this::onSubmitSuccess,
                        new ErrorConsumer() {
                            @Override
                            public void accept(Throwable throwable) {
                                view.showError(throwable.getMessage());
                            }
                        });
    }

    @Override
    public void onMonthChanged(CalendarDay day) {
        CalendarRange range = getCalendarService().getCalendarRange();
        if (range == null) {
            Calendar minDay = day.getCalendar();
            // Six months back, moved to day 1 of that month; a day in month 7 gives day 1 of month
            // 1.
            minDay.add(Calendar.MONTH, -6);
            minDay.set(Calendar.DATE, 1);
            Calendar maxDay = day.getCalendar();
            maxDay.add(Calendar.MONTH, 6);
            // Setting DATE to 0 rolls a lenient Calendar back to the last day of the previous
            // month, so a day in month 7 goes to month 1 of the next year and then to the last day
            // of month 12.
            maxDay.set(Calendar.DATE, 0);
            range = new CalendarRange();
            range.setRangeFrom(CalendarDay.from(minDay));
            range.setRangeTo(CalendarDay.from(maxDay));
            getCalendarService().setCalendarRange(range);
        }
        loadHolidays(range.getRangeFrom().getCalendar(), range.getRangeTo().getCalendar());
    }

    @Override
    public void onDateRangeChange(@NonNull CalendarDay day) {
        CalendarRange range = getCalendarService().getCalendarRange();
        if (range == null) {
            range = getCalendarService().createRange(Calendar.getInstance());
            Calendar minDay = range.getRangeFrom().getCalendar();
            Calendar maxDay = range.getRangeTo().getCalendar();
            view.refreshCalendar();
            loadHolidays(minDay, maxDay);
        } else if (day.isBefore(range.getRangeFrom())) {
            Calendar minDay = day.getCalendar();
            // The new start is day 1 of the month two months before the day's month, so a day in
            // month 5 starts the range on day 1 of month 3.
            minDay.add(Calendar.MONTH, -2);
            minDay.set(Calendar.DATE, 1);
            Calendar maxDay = range.getRangeFrom().getCalendar();
            // The fetch ends on the last day of the month before the old start; when the old start
            // is the first of a month, as the ranges built here are, that is the day just before
            // it.
            maxDay.set(Calendar.DATE, 0);
            range.setRangeFrom(CalendarDay.from(minDay));
            view.refreshCalendar();
            loadHolidays(minDay, maxDay);
        } else if (day.isAfter(range.getRangeTo())) {
            Calendar minDay = range.getRangeTo().getCalendar();
            // The fetch starts the day after the old end, so days already loaded are not requested
            // again.
            minDay.add(Calendar.DATE, 1);
            Calendar maxDay = day.getCalendar();
            // Three months ahead and then DATE 0 ends the range on the last day of the month two
            // months after the day's month; a day in month 5 ends it on the last day of month 7.
            maxDay.add(Calendar.MONTH, 3);
            maxDay.set(Calendar.DATE, 0);
            range.setRangeTo(CalendarDay.from(maxDay));
            view.refreshCalendar();
            loadHolidays(minDay, maxDay);
        }
    }

    @Override
    public Map<CalendarDay, List<DayRangeDetail.OrderInfo>> getApprovedLeaves() {
        return getCalendarService().getAppLeaves();
    }

    @Override
    public Map<CalendarDay, List<DayRangeDetail.OrderInfo>> getNonApvLeaveCancels() {
        return getCalendarService().getNonAppLeaveCancels();
    }

    @Override
    public Map<CalendarDay, List<DayRangeDetail.OrderInfo>> getNonApvLeaves() {
        return getCalendarService().getNonAppLeaves();
    }

    @Override
    public List<CalendarDay> getRestDays() {
        return getCalendarService().getRestDays();
    }

    @Override
    public List<Attachment> getAttachmentList() {
        return getAttachments();
    }

    @Override
    public void removeAttachment(Attachment attachment) {
        getAttachmentList().remove(attachment);
        for (int i = 0; i < getAttachmentList().size(); i++) {
            getAttachmentList().get(i).setItemNo(i);
        }
        view.refreshView();
    }

    @Override
    @SuppressLint("checkResult")
    public void uploadAttachment(Attachment attachment, boolean removeOriFile) {
        AttachmentApi.getAttachCriteria(AttachmentApi.AttachModule.M18AttachModuleLeaveApp, "leaveapp")
                .map(json -> checkAttachment(attachment, json))
                .flatMap(authorized -> loadAttachmentFile(removeOriFile, attachment, authorized))
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .doOnSubscribe(this::onUploadStart)
                .doOnNext(this::onUploadResponse)
                .doOnError(this::onUploadError)
                .doFinally(view::hideLoading)
                .subscribe(fileId -> saveAttachment(attachment, fileId),
                        new ErrorConsumer() {
                            @Override
                            public void accept(Throwable throwable) {
                                view.showError(throwable.getMessage());
                            }
                        });
    }

    @Override
    public String getLeaveTypeLabel() {
        // A non-empty short description wins; otherwise the description and code are combined by
        // CensorUtil.
        if (getMain().getLeaveTypeStDesc() != null && !getMain().getLeaveTypeStDesc().isEmpty()) {
            return getMain().getLeaveTypeStDesc();
        } else {
            return CensorUtil.formatDescCode(getMain().getLeaveTypeDesc(), getMain().getLeaveTypeCode());
        }
    }

    @Override
    public String getLeaveUnit() {
        // Reads the main directly rather than through getMain, so no main is created here; submit
        // treats "h" as hours and any other value as days.
        return leaveApp.getOrderMain().getEntitleTypeUom();
    }

    @Override
    public void onCreate(Bundle args) {
        // Numbers the existing attachments 0..n-1 so that removeAttachment and saveAttachment
        // continue the same numbering; args is not read.
        List<Attachment> attachments = getAttachmentList();
        if (!CollectionUtils.isEmpty(attachments)) {
            for (int i = 0; i < attachments.size(); ++i) {
                Attachment attachment = attachments.get(i);
                attachment.setItemNo(i);
            }
        }
    }

    @Override
    public String getReason() {
        String reason = getMain().getReason();
        if (reason == null) {
            reason = "";
        }
        return reason;
    }

    @Override
    public String getLeaveTotal() {
        // Builds the full submit JSON, which also sorts the footers in place, then adds up each
        // footer's "days". Footers with 1 and 0.5 days give 1.5, formatted by
        // CensorUtil.formatNumber.
        final String footerJson = buildSubmitJson().get("footerJson");
        final JSONArray jsonArray = JSON.parseArray(footerJson);
        double totalDays = 0.0d;
        if (jsonArray != null && !jsonArray.isEmpty()) {
            for (int i = 0; i < jsonArray.size(); ++i) {
                double d = jsonArray.getJSONObject(i).getDouble("days");
                totalDays += d;
            }
        }
        return CensorUtil.formatNumber(totalDays, 4);
    }

    @Override
    public void saveDraft() {
        // Passes the whole application together with a clone of its main to the header screen, not
        // the main object itself.
        view.openHeaderFragment(leaveApp, getMain().clone());
    }

    @Override
    @SuppressLint("checkResult")
    public void submit() {
        if (!validateRequiredFields()) {
            return;
        }
        // A unit of "h" compares against the span in hours, and any other unit, null included,
        // compares against the span in days.
        if ("h".equals(leaveApp.getOrderMain().getEntitleTypeUom())) {
            if (!isHourRangeValid()) {
                view.showWarning(com.zaldator.m18leaveessp.R.string.m18leaveessp_warn_over_hour_range);
                return;
            }
        } else {
            if (!isDayRangeValid()) {
                view.showWarning(com.zaldator.m18leaveessp.R.string.m18leaveessp_warn_over_day_range);
                return;
            }
        }
        final long id = getMain().getLeaveAppId();
        final Map<String, String> jsonMap = buildSubmitJson();
        ApiClient.checkLeaveApp(id, jsonMap.get("mainJson"), jsonMap.get("footerJson"), jsonMap.get("attachJson"))
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .doOnSubscribe(this::onSubmitStart)
                .doOnNext(this::onLoadResponse)
                .doOnError(this::onSubmitError)
                .doFinally(view::hideLoading)
                .subscribe(json -> handleCheckResponse(id, jsonMap, json),
                        new ErrorConsumer() {
                            @Override
                            public void accept(Throwable throwable) {
                                cancelCheck();
                                view.showError(throwable.getMessage());
                            }
                        });
    }

    /**
     * Each submitSkip variant sets its flag on the main and resubmits. The flag stays set until
     * cancelCheck runs.
     */
    @Override
    public void submitSkipDayRange() {
        getMain().setSkipOverDayRangeCheck(1);
        submit();
    }

    @Override
    public void submitSkipOverApp() {
        getMain().setSkipOverAppCheck(1);
        submit();
    }

    @Override
    public void submitSkipLeaveCircle() {
        getMain().setSkipLeaveCircleCheck(1);
        submit();
    }

    /**
     * Same pattern as the skip methods above, for the HKSL condition raised through
     * onHkslConCheck.
     */
    @Override
    public void confirmHkslConCheck() {
        getMain().setSkipHKSLConCheck(1);
        submit();
    }

    @Override
    public void cancelCheck() {
        getMain().setSkipOverDayRangeCheck(0);
        getMain().setSkipOverAppCheck(0);
        getMain().setSkipLeaveCircleCheck(0);
        getMain().setSkipHKSLConCheck(0);
        getMain().setSkipTotalDaysCheck(0);
    }

    public final boolean validateRequiredFields() {
        // Needs a positive leave type id and both dates, and also an expected confine date when
        // LeaveAppRules.requiresConfineDate holds; each failure shows the same generic empty-field
        // error.
        if (getMain().getLeaveTypeId() <= 0L || TextUtils.isEmpty(getMain().getDateFrom())
                || TextUtils.isEmpty(getMain().getDateTo())
                || (LeaveAppRules.requiresConfineDate(getMain()) && TextUtils.isEmpty(getMain().getExpConfineDate()))) {
            view.showError(ResourceUtils.getString(com.zaldator.m18leaveessp.R.string.m18leaveessp_error_field_empty));
            return false;
        }
        return true;
    }

    private void handleCheckResponse(long leaveId, Map<String, String> jsonMap,
                                     JSONObject json) throws Exception {
        // The check result sits under "data"; a non-empty type names a violated rule, and an empty
        // type means the form may be submitted.
        final CheckResult checkResult = JSON.parseObject(json.getJSONObject("data").toJSONString(),
                CheckResult.class);
        if (!TextUtils.isEmpty(checkResult.getType())) {
            handleViolation(checkResult);
        } else {
            submitLeaveApp(leaveId, jsonMap);
        }
    }

    public final void handleViolation(CheckResult checkResult) {
        String type = checkResult.getType();
        // The caller passes only a non-empty type. Any type other than these three cases does
        // nothing, so neither a dialog nor a submit follows.
        switch (type) {
            case "overAppCheck":
                view.onOverAppCheck(checkResult.getViolation());
                break;
            case "leaveCircleCheck":
                view.onLeaveCircleCheck(checkResult.getViolation());
                break;
            case "HKSLConCheck":
                view.onHkslConCheck(checkResult.getViolation());
                break;
        }
    }

    @SuppressLint("checkResult")
    public final void submitLeaveApp(long leaveId, Map<String, String> jsonMap) {
        // Sends the same three JSON strings as the check, for the "leaveapp" module. The raw
        // Response goes to handleSaveResult because it reads the body on success and on HTTP 400.
        ApiClient.submitModuleForm(leaveId, "leaveapp", jsonMap.get("mainJson"),
                jsonMap.get("footerJson"), jsonMap.get("attachJson"))
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .doOnSubscribe(this::onSaveStart)
                .doOnNext(this::onSaveResponse)
                .doOnError(this::onSaveError)
                .doFinally(view::hideLoading)
                .subscribe(response -> handleSaveResult(leaveId, response),
                        new ErrorConsumer() {
                            @Override
                            public void accept(Throwable throwable) {
                                cancelCheck();
                                view.showError(throwable.getMessage());
                            }
                        });
    }

    /**
     * HTTP 200 marks the form saved and submitted, and a non-empty body supplies the new id and
     * message. An HTTP 400 body holding "id" means saved but not submitted when that id is above
     * 0: {"id":57,...} gives id 57, saved true, submitted false. Any other code leaves both flags
     * false and the id as passed in.
     */
    private void handleSaveResult(long id, Response response) throws Exception {
        final SaveResult saveResult = new SaveResult();
        saveResult.setId(id);
        if (response.code() == HttpURLConnection.HTTP_OK) {
            saveResult.setSaveSucceed(true);
            saveResult.setSubmitSucceed(true);
            String responseJson = BodyReader.readBody(response);
            if (!TextUtils.isEmpty(responseJson)) {
                final JSONObject object = JSON.parseObject(responseJson);
                saveResult.setId(object.getLong("id"));
                saveResult.setMessage(object.getString("message"));
            }
        }
        if (response.code() == HttpURLConnection.HTTP_BAD_REQUEST && response.errorBody() != null) {
            String responseJson = response.errorBody().string();
            if (!TextUtils.isEmpty(responseJson)) {
                JSONObject object = JSON.parseObject(responseJson);
                if (object.containsKey("id")) {
                    final long saveId = object.getLong("id");
                    if (saveId > 0) {
                        saveResult.setId(saveId);
                    } else {
                        // A non-positive id from the server means nothing was saved, so the id
                        // passed in is kept.
                        saveResult.setId(id);
                    }
                    saveResult.setSaveSucceed(saveId > 0);
                    saveResult.setSubmitSucceed(false);
                    saveResult.setMessage(object.getString("message"));
                }
            }
        }
        // The main's id takes whatever the result holds, which starts as the id passed in when
        // neither branch above fills it in.
        final LeaveAppMain leaveAppMain = getMain();
        leaveAppMain.setLeaveAppId(saveResult.getId());
        // Only the saved-but-not-submitted case sets the main's status to "N".
        if (saveResult.isSaveSucceed() && !saveResult.isSubmitSucceed()) {
            leaveAppMain.setStatus("N");
        }
        view.onSaveResult(saveResult);
    }

    @SuppressLint("checkResult")
    @Override
    public void loadAll() {
        // Four requests run in parallel: menu access right, field rights (or an empty map when
        // that feature is off), HK setup and employee leave info. zip waits for all four, and any
        // error fails the whole load and reports it through onLoadResult(false, message).
        Observable<Boolean> permission = ApiClient.hasMenuRight("myLeaveAppli")
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .map(this::checkAccessRight);
        Observable<Boolean> settings = (FeatureFlags.isFieldRightEnabled() ? ApiClient.getSetting("myLeaveAppli")
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .map(this::applyFieldRights)
                : Observable.just(Boolean.TRUE).map(this::applyEmptyFieldRights));
        Observable<Boolean> hklSetup = ApiClient.getDetailInfo()
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .map(this::applyHklSetup);
        Observable<Boolean> employeeLeaveInfo = ApiClient.getDefaultSettings()
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .map(this::applyEmployeeLeaveInfo);
        // fillDefaultLeaveType needs the leave info stored by applyEmployeeLeaveInfo, so it runs
        // only after zip. loadCalendarRange then starts holiday loading in a separate subscription
        // and returns at once.
        Observable
                .zip(permission, settings, employeeLeaveInfo, hklSetup, (aBoolean, aBoolean2, aBoolean3, aBoolean4) -> true)
                .map(this::fillDefaultLeaveType)
                .map(this::loadCalendarRange)
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(this::onInitDone, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        view.onLoadResult(false, throwable.getMessage());
                    }
                });

        // The attendance-result right is checked separately; its errors are swallowed, and only a
        // true result changes state, through onAttendanceResult.
        ApiClient.hasMenuRight("myAttResult")
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(this::onAttendanceResult, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    @SuppressLint("checkResult")
    public final void loadHolidays(@NonNull Calendar fromDate, @NonNull Calendar toDate) {
        final String dateFrom = formatDateOrEmptyText(CalendarDay.from(fromDate));
        final String dateTo = formatDateOrEmptyText(CalendarDay.from(toDate));
        final Observable<Boolean> isSelectList = ApiClient.getHoldRecords(dateFrom, dateTo, "empHldInfo")
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .map(this::applyEmployeeHolidays);

        final Observable<Boolean> restDaysList = ApiClient.getHoldRecords(dateFrom, dateTo, "roster")
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .map(this::applyRosterHolidays);

        final Observable<Boolean> highlightDaysList = ApiClient.getHoldRecords(dateFrom, dateTo, "pubHldCal")
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .map(this::applyPubHolidays);

        final Observable<Boolean> rangeRest = ApiClient.getDateRangeLeave(dateFrom, dateTo)
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .map(this::applyDayRanges);

        // When all four succeed, the calendar actions are shown and loading is hidden; on any
        // failure loading is hidden and the error shown.
        Observable
                .zip(isSelectList, restDaysList, highlightDaysList, rangeRest, (aBoolean, aBoolean2, aBoolean3, aBoolean4) -> true)
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(this::onAttendanceLoaded, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        view.hideLoading();
                        view.showError(throwable.getMessage());
                    }
                });
    }

    /**
     * data.holidayList is a comma-separated list of yyyy-MM-dd dates, so "a,b" gives two days. An
     * empty or missing list still passes an empty list to the model.
     */
    private Boolean applyEmployeeHolidays(JSONObject json) throws Exception {
        final JSONObject data = json.getJSONObject("data");
        final String holidayList = data.getString("holidayList");
        final List<CalendarDay> days = new ArrayList<>();
        if (!TextUtils.isEmpty(holidayList)) {
            final String[] list = holidayList.split(",");
            for (String date : list) {
                final CalendarDay day = CalendarDay.from(DateUtils.parseDate(date, "yyyy-MM-dd"));
                days.add(day);
            }
        }
        getCalendarService().addSelectedDays(days);
        return true;
    }

    /**
     * Same format as the employee holiday list; these roster dates are stored through
     * addLeaveDays.
     */
    private Boolean applyRosterHolidays(JSONObject json) throws Exception {
        final JSONObject data = json.getJSONObject("data");
        final String holidayList = data.getString("holidayList");
        final List<CalendarDay> days = new ArrayList<>();
        if (!TextUtils.isEmpty(holidayList)) {
            final String[] list = holidayList.split(",");
            for (String date : list) {
                final CalendarDay day = CalendarDay.from(DateUtils.parseDate(date, "yyyy-MM-dd"));
                days.add(day);
            }
        }
        getCalendarService().addLeaveDays(days);
        return true;
    }

    /**
     * Same format again; public holiday calendar dates go to the highlight days, which
     * getPublicHolidays reads back from the model.
     */
    private Boolean applyPubHolidays(JSONObject json) throws Exception {
        final JSONObject data = json.getJSONObject("data");
        final String holidayList = data.getString("holidayList");
        final List<CalendarDay> days = new ArrayList<>();
        if (!TextUtils.isEmpty(holidayList)) {
            final String[] list = holidayList.split(",");
            for (String date : list) {
                final CalendarDay day = CalendarDay.from(DateUtils.parseDate(date, "yyyy-MM-dd"));
                days.add(day);
            }
        }
        getCalendarService().addHighlightDays(days);
        return true;
    }

    private Boolean applyDayRanges(JSONObject json) throws Exception {
        // Unlike the holiday responses, "data" here is an array, parsed whole into DayRangeDetail
        // entries.
        final JSONArray array = json.getJSONArray("data");
        final List<DayRangeDetail> details = JSON.parseArray(array.toJSONString(), DayRangeDetail.class);
        getCalendarService().addDetails(details);
        return true;
    }

    /**
     * The span counts both ends: the millisecond gap divided by 86,400,000, plus 1. Equal dates
     * give 1, and a gap of two days gives 3. The requested days must not exceed the span unless
     * the day-range skip flag is 1.
     */
    public final boolean isDayRangeValid() {
        final long from = parseCalendarDay(getMain().getDateFrom()).getCalendar().getTimeInMillis();
        final long to = parseCalendarDay(getMain().getDateTo()).getCalendar().getTimeInMillis();
        final double days = (to - from) * 1.0 / 8.64E07 + 1;
        return getMain().getSkipOverDayRangeCheck() == 1 || getMain().getDays() <= days;
    }

    /**
     * The same inclusive span times 24, compared against the main's days value; equal dates allow
     * 24 and a two-day span allows 48.
     */
    public final boolean isHourRangeValid() {
        final long from = parseCalendarDay(getMain().getDateFrom()).getCalendar().getTimeInMillis();
        final long to = parseCalendarDay(getMain().getDateTo()).getCalendar().getTimeInMillis();
        final double hours = ((to - from) * 1.0 / 8.64E07 + 1) * 24;
        return getMain().getSkipOverDayRangeCheck() == 1 || getMain().getDays() <= hours;
    }

    /**
     * Stores the setup that onDateSelected and selectStartDate need before the confine-date path
     * can be taken.
     */
    private Boolean applyHklSetup(JSONObject json) throws Exception {
        final JSONObject data = json.getJSONObject("data");
        getCalendarService().setHkmlSetup(JSON.parseObject(data.toJSONString(), HKMLSetup.class));
        return true;
    }

    /**
     * Stores the employee leave info that fillDefaultLeaveType reads after the initial zip
     * completes.
     */
    private Boolean applyEmployeeLeaveInfo(JSONObject json) throws Exception {
        final JSONObject data = json.getJSONObject("data");
        getCalendarService().setLeaveInfo(JSON.parseObject(data.toJSONString(),
                EmployeeLeaveInfo.class));
        return true;
    }

    private Boolean applyEmptyFieldRights(Boolean aBoolean) throws Exception {
        // With field rights off, an empty map is stored, so the getFieldRight lookups run against
        // no entries.
        getCalendarService().setFieldRights(new HashMap<>());
        return true;
    }

    /**
     * Expects data to be an array of {tableName, fieldRight:[{field:code}]}; only codes 9, 3 and 7
     * are stored, and any other code leaves the field out.
     * {"tableName":"leaveapp","fieldRight":[{"reason":3}]} gives rights["leaveapp"]["reason"] =
     * READ_ONLY.
     */
    private Boolean applyFieldRights(JSONObject json) throws Exception {
        final Map<String, Map<String, FieldRight>> rights = new HashMap<>();
        final JSONArray array = JSON.parseObject(json.toJSONString()).getJSONArray("data");
        if (array != null) {
            for (int i = 0; i < array.size(); ++i) {
                final JSONObject object = array.getJSONObject(i);
                final Map<String, FieldRight> rightMap = new HashMap<>();
                final JSONArray rightArray = object.getJSONArray("fieldRight");
                if (rightArray != null) {
                    for (int j = 0; j < rightArray.size(); ++j) {
                        final JSONObject rightObj = rightArray.getJSONObject(j);
                        for (String key : rightObj.keySet()) {
                            int right = rightObj.getInteger(key);
                            switch (right) {
                                // Hide
                                case 9: {
                                    rightMap.put(key, FieldRight.HIDDEN);
                                    break;
                                }
                                // Readonly
                                case 3: {
                                    rightMap.put(key, FieldRight.READ_ONLY);
                                    break;
                                }
                                // Censor
                                case 7: {
                                    rightMap.put(key, FieldRight.CENSORED);
                                    break;
                                }
                            }
                        }
                    }
                }
                // Entries with no table name are dropped, and a repeated table name replaces the
                // earlier map.
                String tableName = object.getString("tableName");
                if (!TextUtils.isEmpty(tableName)) {
                    rights.put(tableName, rightMap);
                }
            }
        }
        getCalendarService().setFieldRights(rights);
        return true;
    }

    private Boolean fillDefaultLeaveType(Boolean aBoolean) throws Exception {
        // Applies only when no leave type is set (id 0), so an existing application keeps its
        // type.
        if (getMain().getLeaveTypeId() == 0L) {
            LeaveAppRules.fillDefaultLeaveType(getCalendarService().getLeaveInfo(),
                    getMain());
        }
        return true;
    }

    private Boolean loadCalendarRange(Boolean aBoolean) throws Exception {
        // Builds the range around the current time and starts loadHolidays, which subscribes on
        // its own, so this step does not wait for holidays.
        final Calendar initialTime = Calendar.getInstance();
        final CalendarRange range = getCalendarService().createRange(initialTime);
        loadHolidays(range.getRangeFrom().getCalendar(), range.getRangeTo().getCalendar());
        return true;
    }

    private Boolean checkEntitleMaster(Boolean authorized) throws Exception {
        // A true result from hasAttachment becomes an HTTP 400 error carrying the
        // not-entitle-master message, which stops the leave type from being applied.
        if (authorized) {
            throw new RxApiException(HttpURLConnection.HTTP_BAD_REQUEST,
                    view.getString(com.zaldator.m18leaveessp.R.string.m18leaveessp_error_not_entitle_master, authorized));
        }
        return true;
    }

    private ObservableSource<Boolean> applyLeaveTypeAsync(LeaveType leaveType, Boolean authorized) throws Exception {
        // Runs FeatureFlags.checkLeaveType for the chosen type and then applies it through
        // applyLeaveType.
        return FeatureFlags.checkLeaveType(leaveType)
                .map(skip -> applyLeaveType(leaveType, skip));
    }

    private Boolean applyLeaveType(LeaveType leaveType, Boolean skip) throws Exception {
        // LeaveAppRules.applyLeaveType updates leaveApp for the new type using the model's data.
        LeaveAppRules.applyLeaveType(getCalendarService(), leaveApp, leaveType);
        return true;
    }

    private void onSubmitSuccess(Boolean aBoolean) throws Exception {
        view.refreshView();
    }

    private void onSubmitDone(Boolean aBoolean) throws Exception {
        // Hides loading on the first item so it goes before the refresh; doFinally hides it again
        // when the chain ends.
        view.hideLoading();
    }

    private void onSubmitError(Throwable throwable) throws Exception {
        view.hideLoading();
    }

    private void onSubmitStart(Disposable subscription) throws Exception {
        view.showLoading();
    }

    private void onSaveStart(Disposable subscription) throws Exception {
        view.showLoading();
    }

    private void onSaveResponse(Response response) throws Exception {
        view.hideLoading();
    }

    private void onSaveError(Throwable throwable) throws Exception {
        view.hideLoading();
    }

    private void onLoadStart(Disposable subscription) throws Exception {
        view.showLoading();
    }

    private void onLoadResponse(JSONObject response) throws Exception {
        view.hideLoading();
    }

    private void onUploadStart(Disposable subscription) throws Exception {
        // The upload path shows a dialog with a message instead of the plain loader, and
        // onUploadResponse and onUploadError close it.
        view.showLoadingMessage(view.getString(com.zaldator.m18leaveessp.R.string.m18base_uploading));
    }

    private void onUploadResponse(Long response) throws Exception {
        view.dismissLoadingDialog();
    }

    private void onUploadError(Throwable throwable) throws Exception {
        view.dismissLoadingDialog();
    }

    public final CalendarDay parseCalendarDay(String dateText) {
        // An empty date maps to the 1900-01-01 placeholder rather than null, so span checks and
        // getFilingDates always get a day.
        return DateUtils.parseDay(TextUtils.isEmpty(dateText) ? "1900-01-01" : dateText,
                "yyyy-MM-dd");
    }

    public final String formatDateOrEmptyText(CalendarDay date) {
        // Null gives the placeholder text, while a date equal to the placeholder gives "", so the
        // two directions are not symmetric.
        if (date == null) {
            return "1900-01-01";
        }
        String dateText = DateUtils.format(date, "yyyy-MM-dd");
        return dateText.equals("1900-01-01") ? "" : dateText;
    }

    public final String formatCalendarOrEmpty(Calendar calendar) {
        // Same rule as formatDateOrEmptyText, for a Calendar.
        if (calendar == null) {
            return "1900-01-01";
        }
        String text = DateUtils.formatCalendar(calendar, "yyyy-MM-dd");
        return text.equals("1900-01-01") ? "" : text;
    }

    public final Map<String, String> buildSubmitJson() {
        // Sorts the footers in place first, so footerJson lists them in filing-date order and
        // leaveApp itself keeps that order. Uses the keys mainJson, footerJson and attachJson.
        final Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("mainJson", JSON.toJSONString(getMain()));
        sortFooters();
        jsonMap.put("footerJson", JSON.toJSONString(getFooters()));
        jsonMap.put("attachJson", JSON.toJSONString(getAttachments()));
        return jsonMap;
    }

    public final List<Attachment> getAttachments() {
        // Creates the attachment list on first use and stores it on leaveApp, so later callers
        // share the same list.
        if (leaveApp.getOrderAttach() == null) {
            leaveApp.setOrderAttach(new ArrayList<>());
        }
        return leaveApp.getOrderAttach();
    }

    public final List<LeaveAppFooter> getFooters() {
        // Creates the footer list on first use and stores it on leaveApp, so the loops and
        // iterators here never see null.
        if (leaveApp.getOrderFooter() == null) {
            leaveApp.setOrderFooter(new ArrayList<>());
        }
        return leaveApp.getOrderFooter();
    }

    public final LeaveAppMain getMain() {
        // Creates the main on first use and stores it on leaveApp, so every getMain() call in this
        // class reads the same object.
        if (leaveApp.getOrderMain() == null) {
            leaveApp.setOrderMain(new LeaveAppMain());
        }
        return leaveApp.getOrderMain();
    }

    private Boolean checkAccessRight(Boolean authorized) throws Exception {
        // A false menu right becomes an HTTP 400 error with the no-access message, which fails the
        // loadAll zip.
        if (!authorized) {
            throw new RxApiException(HttpURLConnection.HTTP_BAD_REQUEST,
                    view.getString(com.zaldator.m18leaveessp.R.string.m18base_error_no_access_right));
        }
        return true;
    }

    private Boolean checkAttachment(Attachment attachment, JSONObject criteriaJson) throws Exception {
        // AttachmentFactory.validate returns a non-empty message when name, extension or size
        // breaks the criteria; that message is thrown as an error so the subscriber shows it.
        final AttachCriteria criteria = JSON.parseObject(criteriaJson.toJSONString(), AttachCriteria.class);
        final String ext = FileUtils.getFileType(attachment.getDesc());
        final String checkResult = AttachmentFactory.validate(view.getContext(), criteria,
                attachment.getDesc(), ext, attachment.getFileSize());
        if (!TextUtils.isEmpty(checkResult)) {
            throw new RxApiException(HttpURLConnection.HTTP_BAD_REQUEST, checkResult);
        }
        return true;
    }

    private ObservableSource<Long> loadAttachmentFile(boolean removeOriFile, Attachment attachment, Boolean authorized) throws Exception {
        // When removeOriFile is set, the file is read from the attachment's path; otherwise its
        // Uri must be non-null, and a null Uri throws, which surfaces as an upload error.
        if (removeOriFile) {
            return AttachmentApi.uploadFile(FileUtils.getFileFromPath(attachment.getPath()), attachment.getDesc());
        }
        final Context context = view.getContext();
        final Uri fileUri = attachment.getFileUri();
        Objects.requireNonNull(fileUri);
        return AttachmentApi.uploadFile(FileUtils.getFileFromUri(context, fileUri), attachment.getDesc());
    }

    /**
     * The item number is the list size before the view adds the attachment, so numbers run 0..n-1,
     * the same as onCreate and removeAttachment produce.
     */
    private void saveAttachment(Attachment attachment, Long fileId) throws Exception {
        attachment.setFiledataId(fileId);
        attachment.setItemNo(getAttachmentList().size());
        view.openAttachFragment(attachment);
        view.refreshView();
    }

    private void onAttendanceLoaded(Boolean aBoolean) throws Exception {
        // Runs only after all four holiday requests succeed.
        view.showActions();
        view.hideLoading();
    }

    private void onAttendanceResult(Boolean hasRight) throws Exception {
        // Only a true right marks the model as loaded; false leaves it as it was.
        if (hasRight) {
            getCalendarService().setLoaded(true);
        }
    }

    private void onInitDone(Boolean success) throws Exception {
        // Reports success once rights, settings and defaults are stored; holiday loading started
        // by loadCalendarRange may still be running.
        view.onLoadResult(true, "");
        view.refreshCalendar();
    }

    public final void sortFooters() {
        final List<LeaveAppFooter> footers = getFooters();
        // Filing dates are yyyy-MM-dd text, so comparing the strings orders them by date.
        Collections.sort(footers, (o1, o2) -> o1.getFilingDate().compareTo(o2.getFilingDate()));
    }

    public final void removeFooterByDate(String date) {
        // Removes every footer with that filing date, through the iterator so the list is changed
        // safely while walking it, and skips footers with empty dates. Totals are recomputed
        // afterwards.
        final List<LeaveAppFooter> footers = getFooters();
        Iterator<LeaveAppFooter> iterator = footers.iterator();
        while (iterator.hasNext()) {
            final LeaveAppFooter footer = iterator.next();
            if (!TextUtils.isEmpty(footer.getFilingDate())) {
                if (footer.getFilingDate().equals(date)) {
                    iterator.remove();
                }
            }
        }
        LeaveAppRules.refreshTotals(leaveApp);
    }

    public final void selectStartDate(String date) {
        // Order matters: set the start date, calculate days from the setup, apply the holiday
        // rules, and only then rebuild the footers from the updated main.
        final HKMLSetup hkmlSetup = getCalendarService().getHkmlSetup();
        final LeaveAppMain leaveAppMain = getMain();
        leaveAppMain.setDateFrom(date);
        LeaveAppRules.calculateDays(hkmlSetup, leaveAppMain);
        LeaveAppRules.applyHolidayRules(hkmlSetup, leaveAppMain);
        LeaveAppRules.refreshFooters(getCalendarService(), leaveApp);
    }

    public final LeaveAppModel getCalendarService() {
        // Fetched from the view on every call and not cached, so all methods share whatever model
        // the view holds.
        return view.getModel(LeaveAppModel.class);
    }
}
