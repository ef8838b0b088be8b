/*
 * loadLeaveData runs four setup requests in parallel and zips them: a menu-right check, field
 * rights or their clearing, default leave settings, and detail setup. On success it reports to the
 * view and loads calendar data for a range the model builds around today. loadCalendarData zips
 * three holiday lists and a date-range leave request, then asks the view to redraw its decorators.
 * onDaySelected and loadMonthAround keep a CalendarRange in the model. They extend the range when
 * a day falls outside it, so only the missing months are fetched. The query methods read back from
 * the model.
 */
package com.zaldator.m18mobile;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.asiabasehk.mcalendarview.CalendarDay;
import com.zaldator.m18base.model.FieldRight;
import com.zaldator.m18leaveessp.model.CalendarRange;
import com.zaldator.m18leaveessp.model.DayRangeDetail;
import com.zaldator.m18leaveessp.model.EmployeeLeaveInfo;
import com.zaldator.m18leaveessp.model.HKMLSetup;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads leave and holiday data for a calendar. Each parsed response is stored in the LeaveAppModel
 * that the view supplies, and the flows only signal completion.
 */
public class LeaveEnquiryPresenter2 implements LeaveEnquiryPresenter {
    /**
     * Supplies the data model, the lifecycle provider and all UI callbacks.
     */
    public LeaveEnquiryContract view;

    public LeaveEnquiryPresenter2(LeaveEnquiryContract leaveEnquiryContract) {
        this.view = leaveEnquiryContract;
    }

    public final LeaveAppModel getDataModel() {
        // Every call asks the view for the model, so the presenter itself holds no loaded data.
        return this.view.getModel(LeaveAppModel.class);
    }

    /**
     * Runs only after all four setup flows in loadLeaveData have succeeded.
     */
    private void onInitSuccess(Boolean result) throws Exception {
        this.view.onLoadResult(true, "");
        CalendarRange range = getDataModel().createRange(Calendar.getInstance());
        Calendar from = range.getRangeFrom().getCalendar();
        Calendar to = range.getRangeTo().getCalendar();
        // Loading shown here is hidden either by onLoadSuccess or by the error path in
        // loadCalendarData.
        this.view.showLoading();
        loadCalendarData(from, to);
    }

    private Boolean parseHkmlSetup(JSONObject response) throws Exception {
        // Only the "data" object of the response is mapped into HKMLSetup.
        getDataModel().setHkmlSetup(JSON.parseObject(response.getJSONObject("data").toJSONString(), HKMLSetup.class));
        return Boolean.TRUE;
    }

    private Boolean parseLeaveInfo(JSONObject response) throws Exception {
        getDataModel().setLeaveInfo(JSON.parseObject(response.getJSONObject("data").toJSONString(), EmployeeLeaveInfo.class));
        return Boolean.TRUE;
    }

    /**
     * Builds a map from tableName to a map of field to FieldRight. Code 3 becomes READ_ONLY, 7
     * becomes CENSORED and 9 becomes HIDDEN, and any other code leaves the field out. For example,
     * {"amount":7,"note":1} yields only amount as CENSORED.
     */
    private Boolean parseFieldRights(JSONObject response) throws Exception {
        HashMap rightsByTable = new HashMap();
        JSONArray tables = JSON.parseObject(response.toJSONString()).getJSONArray("data");
        // A response without a "data" array still stores an empty map.
        if (tables != null) {
            for (int i = 0; i < tables.size(); i++) {
                JSONObject table = tables.getJSONObject(i);
                HashMap tableRights = new HashMap();
                JSONArray fieldRights = table.getJSONArray("fieldRight");
                if (fieldRights != null) {
                    for (int j = 0; j < fieldRights.size(); j++) {
                        JSONObject fieldRight = fieldRights.getJSONObject(j);
                        for (String field : fieldRight.keySet()) {
                            int right = fieldRight.getInteger(field);
                            if (right == 3) {
                                tableRights.put(field, FieldRight.READ_ONLY);
                            } else if (right != 7) {
                                if (right == 9) {
                                    tableRights.put(field, FieldRight.HIDDEN);
                                }
                            } else {
                                tableRights.put(field, FieldRight.CENSORED);
                            }
                        }
                    }
                }
                String tableName = table.getString("tableName");
                // Tables with an empty or missing name are dropped, along with the rights parsed
                // for them.
                if (!TextUtils.isEmpty(tableName)) {
                    rightsByTable.put(tableName, tableRights);
                }
            }
        }
        getDataModel().setFieldRights(rightsByTable);
        return Boolean.TRUE;
    }

    private Boolean clearFieldRights(Boolean value) throws Exception {
        // When the feature flag is off, the model gets an empty rights map and the zip still
        // receives a value.
        getDataModel().setFieldRights(new HashMap());
        return Boolean.TRUE;
    }

    private void onLoadSuccess(Boolean result) throws Exception {
        // Reached once every calendar flow has written its part of the model, so the decorators
        // see complete data.
        this.view.updateDecorators();
        this.view.hideLoading();
    }

    /**
     * A null day gives "1900-01-01", while a day that itself formats to "1900-01-01" gives an
     * empty string.
     */
    public final String formatDay(CalendarDay calendarDay) {
        if (calendarDay == null) {
            return "1900-01-01";
        }
        String formatted = DateUtils.format(calendarDay, "yyyy-MM-dd");
        return formatted.equals("1900-01-01") ? "" : formatted;
    }

    @SuppressLint({"checkResult"})
    public final void loadCalendarData(@NonNull Calendar from, @NonNull Calendar to) {
        String fromText = formatDay(CalendarDay.from(from));
        String toText = formatDay(CalendarDay.from(to));
        // The four requests run concurrently on the io scheduler, and zip waits for one value from
        // each. Each map step writes its result into the model as a side effect, so the combiner
        // only signals completion. An error in any request ends the whole load at onError.
        Observable.zip(ApiClient.getHoldRecords(fromText, toText, "empHldInfo").map(response -> parseEmpHolidays(response)).subscribeOn(Schedulers.io()),
                ApiClient.getHoldRecords(fromText, toText, "roster").map(response -> parseRosterHolidays(response)).subscribeOn(Schedulers.io()),
                ApiClient.getHoldRecords(fromText, toText, "pubHldCal").map(response -> parsePublicHolidays(response)).subscribeOn(Schedulers.io()),
                ApiClient.getDateRangeLeave(fromText, toText).map(response -> parseDayRangeDetails(response)).subscribeOn(Schedulers.io()),
                (empHolidays, roster, publicHolidays, details) -> Boolean.TRUE)
                .compose(this.view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(result -> onLoadSuccess(result), new ErrorConsumer() {
                    @Override
                    public void onError(Throwable e) {
                        // onLoadSuccess won't run after an error, so the loading indicator is
                        // hidden here.
                        LeaveEnquiryPresenter2.this.view.hideLoading();
                        LeaveEnquiryPresenter2.this.view.showError(e.getMessage());
                    }
                });
    }

    @Override
    public List<CalendarDay> getHolidays() {
        return getDataModel().getHolidays();
    }

    private Boolean parseRosterHolidays(JSONObject response) throws Exception {
        // holidayList is a comma-separated list of yyyy-MM-dd days, and roster days go to
        // addLeaveDays.
        String holidayList = response.getJSONObject("data").getString("holidayList");
        ArrayList days = new ArrayList();
        // An empty or missing list adds an empty list rather than skipping the model call.
        if (!TextUtils.isEmpty(holidayList)) {
            for (String day : holidayList.split(",")) {
                days.add(CalendarDay.from(DateUtils.parseDate(day, "yyyy-MM-dd")));
            }
        }
        getDataModel().addLeaveDays(days);
        return Boolean.TRUE;
    }

    private Boolean parseEmpHolidays(JSONObject response) throws Exception {
        String holidayList = response.getJSONObject("data").getString("holidayList");
        ArrayList days = new ArrayList();
        if (!TextUtils.isEmpty(holidayList)) {
            for (String day : holidayList.split(",")) {
                days.add(CalendarDay.from(DateUtils.parseDate(day, "yyyy-MM-dd")));
            }
        }
        // Employee holidays are stored through addSelectedDays.
        getDataModel().addSelectedDays(days);
        return Boolean.TRUE;
    }

    private Boolean parsePublicHolidays(JSONObject response) throws Exception {
        String holidayList = response.getJSONObject("data").getString("holidayList");
        ArrayList days = new ArrayList();
        if (!TextUtils.isEmpty(holidayList)) {
            for (String day : holidayList.split(",")) {
                days.add(CalendarDay.from(DateUtils.parseDate(day, "yyyy-MM-dd")));
            }
        }
        // Public holidays are stored through addHighlightDays.
        getDataModel().addHighlightDays(days);
        return Boolean.TRUE;
    }

    private Boolean parseDayRangeDetails(JSONObject response) throws Exception {
        // The "data" array is parsed as a list of DayRangeDetail and added to the model.
        getDataModel().addDetails(JSON.parseArray(response.getJSONArray("data").toJSONString(), DayRangeDetail.class));
        return Boolean.TRUE;
    }

    @Override
    @SuppressLint({"checkResult"})
    public void loadLeaveData() {
        Observable<Boolean> accessFlow = ApiClient.hasMenuRight("myLeaveEnquiry").map(allowed -> {
            // Without the menu right, the flow fails with HTTP 400 and the no-access message. This
            // fails the whole zip and reaches onLoadResult(false, message).
            if (!allowed) {
                throw new RxApiException(HttpURLConnection.HTTP_BAD_REQUEST, ResourceUtils.getString(com.zaldator.m18leaveessp.R.string.m18base_error_no_access_right));
            }
            return Boolean.TRUE;
        }).subscribeOn(Schedulers.io());
        // The feature flag picks server field rights or an empty rights map. The empty branch
        // stays on the current thread since it makes no request.
        Observable<Boolean> fieldRightFlow = FeatureFlags.isFieldRightEnabled()
                ? ApiClient.getSetting("myLeaveAppli").map(response -> parseFieldRights(response)).subscribeOn(Schedulers.io())
                : Observable.just(Boolean.TRUE).map(value -> clearFieldRights(value));
        Observable<Boolean> setupFlow = ApiClient.getDetailInfo().map(response -> parseHkmlSetup(response)).subscribeOn(Schedulers.io());
        // The four values are ignored. Success only means every parse step stored its data.
        Observable.zip(accessFlow, fieldRightFlow,
                ApiClient.getDefaultSettings().map(response -> parseLeaveInfo(response)).subscribeOn(Schedulers.io()),
                setupFlow, (access, fieldRights, leaveInfo, setup) -> Boolean.TRUE)
                .compose(this.view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(result -> onInitSuccess(result), new ErrorConsumer() {
                    @Override
                    public void onError(Throwable e) {
                        // On any setup failure the view gets the message, and no calendar data is
                        // loaded.
                        LeaveEnquiryPresenter2.this.view.onLoadResult(false, e.getMessage());
                    }
                });
    }

    @Override
    public boolean hasLeave(CalendarDay calendarDay) {
        DayRangeDetail dayDetail = getDayDetail(calendarDay);
        if (dayDetail == null) {
            return false;
        }
        // A day counts as having leave if any of its three leave lists is non-empty.
        if (!CollectionUtils.isEmpty(dayDetail.getNonAppLeave()) || !CollectionUtils.isEmpty(dayDetail.getAppLeave()) || !CollectionUtils.isEmpty(dayDetail.getNonAppLeaveCancel())) {
            return true;
        }
        return false;
    }

    @Override
    public List<CalendarDay> getRestDays() {
        return getDataModel().getRestDays();
    }

    @Override
    public Map<CalendarDay, List<DayRangeDetail.OrderInfo>> getNonApvLeaves() {
        return getDataModel().getNonAppLeaves();
    }

    @Override
    public Map<CalendarDay, List<DayRangeDetail.OrderInfo>> getApprovedLeaves() {
        return getDataModel().getAppLeaves();
    }

    @Override
    public void loadMonthAround(CalendarDay calendarDay) {
        // The first call builds a range from day 1 of the month six months before the given day's
        // month to the last day of the month five months after it. Setting DAY_OF_MONTH to 0 rolls
        // back to the previous month's last day, so a day in month M gives day 1 of M-6 to the end
        // of M+5.
        CalendarRange calendarRange = getDataModel().getCalendarRange();
        if (calendarRange == null) {
            Calendar from = calendarDay.getCalendar();
            from.add(Calendar.MONTH, -6);
            from.set(Calendar.DAY_OF_MONTH, 1);
            Calendar to = calendarDay.getCalendar();
            to.add(Calendar.MONTH, 6);
            to.set(Calendar.DAY_OF_MONTH, 0);
            calendarRange = new CalendarRange();
            calendarRange.setRangeFrom(CalendarDay.from(from));
            calendarRange.setRangeTo(CalendarDay.from(to));
            getDataModel().setCalendarRange(calendarRange);
        }
        // When a range already exists, the whole stored range is fetched again.
        loadCalendarData(calendarRange.getRangeFrom().getCalendar(), calendarRange.getRangeTo().getCalendar());
    }

    @Override
    public DayRangeDetail getDayDetail(CalendarDay calendarDay) {
        return getDataModel().getDetail(calendarDay);
    }

    @Override
    public Map<CalendarDay, List<DayRangeDetail.OrderInfo>> getNonApvLeaveCancels() {
        return getDataModel().getNonAppLeaveCancels();
    }

    @Override
    public void onDaySelected(@NonNull CalendarDay calendarDay) {
        CalendarRange calendarRange = getDataModel().getCalendarRange();
        if (calendarRange == null) {
            Calendar from = calendarDay.getCalendar();
            from.add(Calendar.MONTH, -6);
            from.set(Calendar.DAY_OF_MONTH, 1);
            Calendar to = calendarDay.getCalendar();
            to.add(Calendar.MONTH, 6);
            to.set(Calendar.DAY_OF_MONTH, 0);
            CalendarRange newRange = new CalendarRange();
            newRange.setRangeFrom(CalendarDay.from(from));
            newRange.setRangeTo(CalendarDay.from(to));
            getDataModel().setCalendarRange(newRange);
            this.view.showLoading();
            loadCalendarData(from, to);
        } else if (calendarDay.isBefore(calendarRange.getRangeFrom())) {
            // Fetches only the gap. If the range starts on day 1 of month M and the day falls in
            // month M-2, the fetch runs from day 1 of M-7 to the last day of M-1, which becomes
            // the new start.
            Calendar from = calendarDay.getCalendar();
            from.add(Calendar.MONTH, -5);
            from.set(Calendar.DAY_OF_MONTH, 1);
            Calendar to = calendarRange.getRangeFrom().getCalendar();
            to.set(Calendar.DAY_OF_MONTH, 0);
            calendarRange.setRangeFrom(CalendarDay.from(from));
            this.view.showLoading();
            loadCalendarData(from, to);
        } else if (calendarDay.isAfter(calendarRange.getRangeTo())) {
            // The fetch starts the day after the old end. For a day in month M it runs to the last
            // day of M+5, which becomes the new end.
            Calendar from = calendarRange.getRangeTo().getCalendar();
            from.add(Calendar.DAY_OF_MONTH, 1);
            Calendar to = calendarDay.getCalendar();
            to.add(Calendar.MONTH, 6);
            to.set(Calendar.DAY_OF_MONTH, 0);
            calendarRange.setRangeTo(CalendarDay.from(to));
            this.view.showLoading();
            loadCalendarData(from, to);
        }
    }

    /**
     * No setup happens on create; loading starts from loadLeaveData.
     */
    @Override
    public void onCreate(Bundle bundle) {
    }
}
