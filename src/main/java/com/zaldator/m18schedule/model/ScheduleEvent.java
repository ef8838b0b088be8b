/*
 * Plain holder for one calendar event, with a getter and setter per field. The server's UTC start
 * and end, each with its own time zone, sit beside several derived start and end texts. Nothing in
 * this class converts between them; each field is set on its own. ScheduleDetailAdapter shows
 * startDate and endDate.
 */
package com.zaldator.m18schedule.model;

/**
 * A schedule event as the calendar lists it. The server sends start and end in UTC with their
 * time zones; the other start and end texts are worked out from those for showing.
 */
public class ScheduleEvent {
    private long id;
    private String code;
    private String desc;
    /**
     * Colour text: ScheduleDetailAdapter shows grey when it is empty and otherwise passes it to
     * Color.parseColor.
     */
    private String color;
    /**
     * Code of the event's type.
     */
    private String hcmEventTypeCode;
    /**
     * Start in UTC; sdTimeZone is its zone.
     */
    private String startDateUTC;
    /**
     * End in UTC; edTimeZone is its zone, which is kept apart from the start's and so can differ
     * from it.
     */
    private String endDateUTC;
    private String sdTimeZone;
    private String edTimeZone;
    /**
     * Derived texts named UTCBeijing, set only through their setters.
     */
    private String startDateUTCBeijing;
    private String endDateUTCBeijing;
    /**
     * Start and end texts in a default zone, set only through their setters.
     */
    private String startDateDefaultZone;
    private String endDateDefaultZone;
    /**
     * The texts ScheduleDetailAdapter joins into each row's time line.
     */
    private String startDate;
    private String endDate;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getHcmEventTypeCode() {
        return hcmEventTypeCode;
    }

    public void setHcmEventTypeCode(String hcmEventTypeCode) {
        this.hcmEventTypeCode = hcmEventTypeCode;
    }

    public String getStartDateUTC() {
        return startDateUTC;
    }

    public void setStartDateUTC(String startDateUTC) {
        this.startDateUTC = startDateUTC;
    }

    public String getEndDateUTC() {
        return endDateUTC;
    }

    public void setEndDateUTC(String endDateUTC) {
        this.endDateUTC = endDateUTC;
    }

    public String getSdTimeZone() {
        return sdTimeZone;
    }

    public void setSdTimeZone(String sdTimeZone) {
        this.sdTimeZone = sdTimeZone;
    }

    public String getEdTimeZone() {
        return edTimeZone;
    }

    public void setEdTimeZone(String edTimeZone) {
        this.edTimeZone = edTimeZone;
    }

    public String getStartDateUTCBeijing() {
        return startDateUTCBeijing;
    }

    public void setStartDateUTCBeijing(String startDateUTCBeijing) {
        this.startDateUTCBeijing = startDateUTCBeijing;
    }

    public String getEndDateUTCBeijing() {
        return endDateUTCBeijing;
    }

    public void setEndDateUTCBeijing(String endDateUTCBeijing) {
        this.endDateUTCBeijing = endDateUTCBeijing;
    }

    public String getStartDateDefaultZone() {
        return startDateDefaultZone;
    }

    public void setStartDateDefaultZone(String startDateDefaultZone) {
        this.startDateDefaultZone = startDateDefaultZone;
    }

    public String getEndDateDefaultZone() {
        return endDateDefaultZone;
    }

    public void setEndDateDefaultZone(String endDateDefaultZone) {
        this.endDateDefaultZone = endDateDefaultZone;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
