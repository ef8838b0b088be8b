package com.zaldator.m18leaveessp.model;

/**
 * Hong Kong maternity leave setup: days of leave and how many of them come before the expected date
 * of confinement.
 */
public class HKMLSetup {
    private int days;
    private int daysBeforeConfine;

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getDaysBeforeConfine() {
        return daysBeforeConfine;
    }

    public void setDaysBeforeConfine(int daysBeforeConfine) {
        this.daysBeforeConfine = daysBeforeConfine;
    }
}
