package com.zaldator.m18mobile;

import com.zaldator.m18leaveessp.model.AttendanceResult;

import java.util.HashMap;
import java.util.List;

/** The manager's attendance calendar of the employees he looked up, as its presenter drives it. */
public interface ManAttendanceResultContract extends BaseView {
    /** The names of the employees looked up. */
    void setUserName(String name);

    /** Marks the duty days: start-of-day millis to the shift's colour. */
    void setShiftColors(HashMap<Long, String> dates);

    /** Loads the month shown; forced, it is fetched again. */
    void loadData(boolean forceRefresh);

    void showAttendance(List<AttendanceResult> attendances);

    /** The access check ended; without the right its message shows. */
    void onLoadResult(boolean success, String message);
}
