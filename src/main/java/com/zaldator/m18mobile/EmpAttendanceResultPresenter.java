/*
 * Drives the monthly attendance calendar. loadMonth stores the shown month and asks the view to
 * request data, and the view then calls fetchAttendance, which fetches the whole month's results.
 * showMonth keeps those results in rows and builds a day-to-colour map for the calendar
 * decorations. isAttendanceDay and onDaySelected both read that cached state, so they reflect only
 * the last month fetched; before the first answer rows is empty and no day is marked.
 */
package com.zaldator.m18mobile;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.asiabasehk.mcalendarview.CalendarDay;
import com.zaldator.m18leaveessp.model.AttendanceResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * The employee's attendance by month: each duty day is marked in its shift's colour, and a tapped
 * day lists its results with the planned and the actual log points.
 */
public class EmpAttendanceResultPresenter implements AttendanceResultPresenter {
    private static final String DATE = "yyyy-MM-dd";
    private final AttendanceResultView view;
    /**
     * Maps the millis of each duty day to the colour of its first row's shift; a day with two
     * shifts keeps the colour of the row listed first.
     */
    private final HashMap<Long, String> colors = new HashMap<>();
    private JSONArray rows = new JSONArray();
    private CalendarDay month = CalendarDay.today();

    public EmpAttendanceResultPresenter(AttendanceResultView view) {
        this.view = view;
    }

    @Override
    public void onCreate(Bundle arguments) {
    }

    @Override
    public void loadMonth(CalendarDay day) {
        month = day;
        view.requestData(true);
    }

    @Override
    @SuppressLint("CheckResult")
    public void fetchAttendance(boolean needLoading) {
        Calendar first = month.getCalendar();
        // The query covers the month's first to last day; getActualMaximum gives the true length
        // of the month, e.g. 29 for a leap-year February and 30 for April.
        first.set(Calendar.DAY_OF_MONTH, 1);
        Calendar last = month.getCalendar();
        last.set(Calendar.DAY_OF_MONTH, last.getActualMaximum(Calendar.DAY_OF_MONTH));
        ApiClient.getAttendanceResult(null, DateUtils.formatCalendar(first, DATE), DateUtils.formatCalendar(last, DATE))
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .doOnSubscribe(disposable -> {
                    // A silent refresh passes false, so no dialog shows, but doFinally still calls
                    // dismissLoadingDialog.
                    if (needLoading) {
                        view.showLoadingDialog();
                    }
                })
                .doFinally(view::dismissLoadingDialog)
                .subscribe(this::showMonth, error -> view.showError(error.getMessage()));
    }

    private void showMonth(JSONArray data) {
        rows = data;
        // Cleared so that days of the previously shown month do not stay marked.
        colors.clear();
        for (int i = 0; i < rows.size(); i++) {
            JSONObject row = rows.getJSONObject(i);
            long day = DateUtils.parseToMillis(row.getString("dutyDate"), DATE);
            // Only the first row of a day sets its colour.
            if (!colors.containsKey(day)) {
                colors.put(day, row.getString("shiftColor"));
            }
        }
        view.showDecorations(colors);
    }

    @Override
    public boolean isAttendanceDay(CalendarDay day) {
        return colors.containsKey(day.getDate().getTime());
    }

    /** The results of the day; each carries its log points as JSON for the list to lay out. */
    @Override
    public void onDaySelected(CalendarDay day) {
        // Rows are matched by their dutyDate text, so both values must use the same yyyy-MM-dd
        // form.
        String date = DateUtils.format(day, DATE);
        List<AttendanceResult> results = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            JSONObject row = rows.getJSONObject(i);
            if (date.equals(row.getString("dutyDate"))) {
                JSONObject logPoints = new JSONObject();
                int count = row.getIntValue("numLogPt");
                logPoints.put("numLogPt", count);
                // Log points are numbered from 1 to numLogPt; with numLogPt 2 the JSON holds
                // numLogPt, logPoint1, actLogPoint1, logPoint2 and actLogPoint2. A missing count
                // reads as 0 and adds no points.
                for (int j = 1; j <= count; j++) {
                    logPoints.put("logPoint" + j, row.getString("logPoint" + j));
                    logPoints.put("actLogPoint" + j, row.getString("actLogPoint" + j));
                }
                AttendanceResult result = row.toJavaObject(AttendanceResult.class);
                result.setLogPointJsonString(logPoints.toJSONString());
                results.add(result);
            }
        }
        view.showAttendance(results);
    }
}
