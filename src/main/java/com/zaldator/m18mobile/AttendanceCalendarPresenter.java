/*
 * Shows attendance results for the chosen employees on a month calendar. loadMonth fetches the
 * month of the selected day unless it is cached. cacheMonthData then stores the raw JSON under a
 * month key and a shift colour for each duty date, and the view colours days from that map.
 * onDateSelected reads a day's rows from the cached month without a new request. Choosing
 * employees through the lookup clears the cached JSON and the colour map and forces a reload.
 */
package com.zaldator.m18mobile;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.asiabasehk.mcalendarview.CalendarDay;
import com.zaldator.m18base.model.searchbean.single.LookupResult;
import com.zaldator.m18leaveessp.R;
import com.zaldator.m18leaveessp.model.AttendanceResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class AttendanceCalendarPresenter implements ManAttendanceResultPresenter {
    public final ManAttendanceResultContract view;
    public List<LookupResult> lookupResults;
    // month key (yyyy-MM) -> raw attendance JSON of that month
    public final HashMap<String, String> monthlyJsonCache = new HashMap<>();
    // duty date (millis) -> shift colour
    public final HashMap<Long,String> shiftColors = new HashMap<>();
    /**
     * Starts at today; selectDay changes it, and loadMonth derives the month range from it.
     */
    public CalendarDay selectedDay = CalendarDay.from(Calendar.getInstance());


    public AttendanceCalendarPresenter(ManAttendanceResultContract view) {
        this.view = view;
    }


    @Override
    public void onCreate(Bundle arguments){

    }

    @Override
    public boolean hasShiftOn(CalendarDay day){
        // The day is formatted to yyyy-MM-dd and parsed back to millis, so the key matches the one
        // cacheMonthData builds from dutyDate.
        return shiftColors.containsKey(DateUtils.parseToMillis(DateUtils.format(day, "yyyy-MM-dd"), "yyyy-MM-dd"));
    }

    @Override
    public String getSelectedEmployeeNames() {
        // Names are joined with ", "; when no employee is chosen (null or empty), the "all" label
        // is returned, matching the empty id list that buildEmployeeIds sends.
        if (!ListUtils.isEmpty(lookupResults)) {
            StringBuilder result = new StringBuilder();
            for (LookupResult e : lookupResults) {
                if (result.length() > 0) {
                    result.append(", ");
                }
                result.append(e.getStDesc());
            }
            return result.toString();
        }
        return view.getString(R.string.m18leaveessp_all);
    }

    @Override
    @SuppressLint("checkResult")
    public void checkAccessRight() {
        // Both a false answer and an error give the view the no-access message; only true reports
        // success.
        ApiClient.hasMenuRight("mgtAttResult")
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.mainThread())
                .subscribe(this::onAccessChecked, new ErrorConsumer () {
                    @Override
                    public void accept(Throwable throwable) {
                        view.onLoadResult(false, view.getString(R.string.m18base_error_no_access_right));
                    }
                });
    }

    @Override
    public void openEmployeeSearch() {
        final LookupRequest lookupParams = new LookupRequest(view.getString(R.string.m18leaveessp_label_search),
                "employee",
                "employee",
                0L);
        // multiple lets the lookup return several employees; the results come back through
        // onLookupResult with the key "employee".
        lookupParams.multiple = true;
        view.openLookup(lookupParams);
    }

    @Override
    public void onLookupResult(LookupSearchEvent event) {
        // Results for any other lookup key are ignored.
        if (event.getKey().equals("employee")) {
            setEmployees(event.getResults());
        }
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public void onDateSelected(CalendarDay day) {
        long selectedTime = day.getDate().getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String formatted = sdf.format(selectedTime);
        // The first 7 characters of yyyy-MM-dd give the yyyy-MM key that loadMonth uses, so the
        // date's month is found in the cache.
        String monthKey = formatted.substring(0, 7);

        JSONArray monthData = JSON.parseArray(monthlyJsonCache.get(monthKey));
        List<AttendanceResult> attendanceResults = new ArrayList<>();

        // The null check covers a month that is not in the cache; the view then gets an empty
        // list.
        if (monthData != null) {
            if (!monthData.isEmpty()) {
                for (int i = 0; i < monthData.size(); i++) {
                    JSONObject entry = monthData.getJSONObject(i);
                    String fieldDate = entry.getString("dutyDate");
                    // Every row whose dutyDate equals the selected date becomes one
                    // AttendanceResult, so the list can hold several.
                    if (fieldDate.equals(formatted)) {
                        int logPoints = entry.getInteger("numLogPt");
                        // The numbered log points are copied into a JSON string stored as
                        // LogPointJsonString; with numLogPt 2 it holds numLogPt, logPoint1,
                        // actLogPoint1, logPoint2 and actLogPoint2.
                        JSONObject logPointJsonString = new JSONObject();
                        logPointJsonString.put("numLogPt", Integer.valueOf(logPoints));
                        for (int j = 1; j <= logPoints; j++) {
                            logPointJsonString.put("logPoint" + j, entry.getString("logPoint" + j));
                            logPointJsonString.put("actLogPoint" + j, entry.getString("actLogPoint" + j));
                        }
                        entry.put("LogPointJsonString", logPointJsonString.toJSONString());
                        AttendanceResult attendanceResult = JSON.parseObject(entry.toJSONString(), AttendanceResult.class);
                        attendanceResults.add(attendanceResult);
                    }
                }

            }
        }
        view.showAttendance(attendanceResults);
    }

    @Override
    public void selectDay(CalendarDay day) {
        // The shown list is emptied until a date is picked again; loadData(false) lets a cached
        // month be reused.
        this.selectedDay = day;
        view.loadData(false);
        view.showAttendance(new ArrayList<>());
    }

    @Override
    public void loadMonth(boolean forceReload) {
        String start = DateUtils.getMonthStart(selectedDay, "yyyy-MM-dd HH:mm:ss");
        String end = DateUtils.getMonthEnd(selectedDay, "yyyy-MM-dd HH:mm:ss");

        // start must hold at least the yyyy-MM-dd part, because the month key takes its first 7
        // characters and the request its first 10.
        if (start.length() < 10) return;

        String monthKey = start.substring(0, 7);

        // forceReload always refetches; otherwise a cached month only reapplies the colour map to
        // the view.
        if (forceReload) {
            fetchAttendance(start, end, monthKey);
        } else if (monthlyJsonCache.containsKey(monthKey)) {
            view.setShiftColors(shiftColors);
        } else {
            fetchAttendance(start, end, monthKey);
        }
    }

    @SuppressLint("CheckResult")
    public final void fetchAttendance(String start, String end, String monthKey) {
        // Employees are sent as the comma list from buildEmployeeIds, and the range as the date
        // part of the month's start and end; the subscription lasts until ON_DESTROY.
        ApiClient.getAttendanceResult(buildEmployeeIds(), start.substring(0, 10), end.substring(0, 10))
                .compose(view.getLifecycleProvider().bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                .compose(SchedulerProvider.mainThread())
                .doOnSubscribe(disposable -> view.showLoading())
                .doOnNext(this::onDataLoaded)
                .doOnError(this::onLoadError)
                .doFinally(view::hideLoading)
                .subscribe(jsonArray -> cacheMonthData(monthKey, jsonArray), new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        view.showError(throwable.getMessage());
                    }
                });
    }

    private void cacheMonthData(String monthKey, JSONArray jsonArray) throws Exception {
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject day = jsonArray.getJSONObject(i);
            String fieldDate = day.getString("dutyDate");
            long pastDate = DateUtils.parseToMillis(fieldDate, "yyyy-MM-dd");
            // The first colour stored for a date is kept; a later fetch, forced or not, does not
            // replace it, and only setEmployees clears the map.
            if(!shiftColors.containsKey(pastDate))
                shiftColors.put(pastDate, day.getString("shiftColor"));
        }
        // The month's JSON is kept as a string and parsed again in onDateSelected each time a date
        // is chosen.
        monthlyJsonCache.put(monthKey, jsonArray.toJSONString());
        view.setShiftColors(shiftColors);
    }

    public final void clearCache() {
        // Clears only the month JSON; the colour map is kept.
        monthlyJsonCache.clear();
    }

    public String buildEmployeeIds() {
        StringBuilder builder = new StringBuilder();
        if (lookupResults != null && !lookupResults.isEmpty()) {
            // Ids are joined with commas and no trailing comma, so keyIds 4, 7 and 9 give "4,7,9";
            // a null or empty selection gives an empty string.
            for (int i = 0; i < lookupResults.size(); i++) {
                builder.append(lookupResults.get(i).getKeyId());
                if (i != lookupResults.size() - 1) {
                    builder.append(",");
                }
            }
            return builder.toString();
        } else {
            return "";
        }
    }

    private void onAccessChecked(Boolean hasRight) throws Exception {
        if (!hasRight) {
            view.onLoadResult(false, view.getString(R.string.m18base_error_no_access_right));
        } else {
            view.onLoadResult(true, "");
        }
    }

    private void onLoadError(Throwable throwable) throws Exception {
        view.hideLoading();
    }

    private void onDataLoaded(JSONArray jsonArray) throws Exception {
        view.hideLoading();
    }

    public final void setEmployees(List<LookupResult> employees) {
        this.lookupResults = employees;
        // The cached JSON and the colour map are cleared before loadData(true), so data fetched
        // for the old selection is neither reused nor left in the colour map.
        clearCache();
        shiftColors.clear();
        view.setUserName(getSelectedEmployeeNames());
        view.loadData(true);
    }
}
