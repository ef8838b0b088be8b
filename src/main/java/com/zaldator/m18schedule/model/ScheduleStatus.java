/*
 * Records the loading state of one schedule event type code, optionally together with the RxJava
 * Disposable of the related subscription. Every field can be replaced through its setter.
 */
package com.zaldator.m18schedule.model;

import io.reactivex.disposables.Disposable;

public class ScheduleStatus {

    private String scheduleEventTypeCode;
    private Status status;
    private Disposable disposable;

    /**
     * Leaves disposable null, so callers of getDisposable must allow for that.
     */
    public ScheduleStatus(Status status, String scheduleEventTypeCode) {
        this.status = status;
        this.scheduleEventTypeCode = scheduleEventTypeCode;
    }

    public ScheduleStatus(Status status, String scheduleEventTypeCode, Disposable disposable) {
        this.scheduleEventTypeCode = scheduleEventTypeCode;
        this.status = status;
        this.disposable = disposable;
    }

    /**
     * Three load states: finished successfully, still running, or failed.
     */
    public enum Status {
        SUCCESS,
        LOADING,
        FAIL
    }

    public Disposable getDisposable() {
        return disposable;
    }

    public String getScheduleEventTypeCode() {
        return scheduleEventTypeCode;
    }

    public Status getStatus() {
        return status;
    }

    public void setDisposable(Disposable disposable) {
        this.disposable = disposable;
    }

    public void setScheduleEventTypeCode(String scheduleEventTypeCode) {
        this.scheduleEventTypeCode = scheduleEventTypeCode;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
