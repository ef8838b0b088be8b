package com.zaldator.m18payessp.model;

/** The pay slip of one pay period (e.g. "2024-05"). */
public class PaySlip extends Payroll {
    private String period;

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }
}
