package com.zaldator.m18mobile;

/** An employee's working hours on a day, which a leave by hours falls within. */
public class LeaveInfo {
    private String timeFrom;
    private String timeTo;

    public String getTimeFrom() {
        return timeFrom;
    }

    public void setTimeFrom(String timeFrom) {
        this.timeFrom = timeFrom;
    }

    public String getTimeTo() {
        return timeTo;
    }

    public void setTimeTo(String timeTo) {
        this.timeTo = timeTo;
    }
}
