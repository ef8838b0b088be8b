package com.zaldator.m18mobile;

import com.zaldator.m18leaveessp.model.AttendanceResult;

import java.util.HashMap;
import java.util.List;

/** The attendance calendar, as its presenter drives it. */
public interface AttendanceResultView extends BaseView {
    /** Marks the duty days: start-of-day millis to the shift's colour. */
    void showDecorations(HashMap<Long, String> colors);

    void showAttendance(List<AttendanceResult> results);

    /** Clears the results shown and loads the month again. */
    void requestData(boolean needLoading);
}
