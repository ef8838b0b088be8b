package com.zaldator.m18leaveessp.model;

/** One of the manager's staff with his balance and entitlement summed over the chosen types. */
public class ManLeaveBalance extends StaffGroup<LeaveBalance> {
    private double balAppDays;
    private double leaveEnt;

    public double getBalAppDays() {
        return balAppDays;
    }

    public void setBalAppDays(double balAppDays) {
        this.balAppDays = balAppDays;
    }

    public double getLeaveEnt() {
        return leaveEnt;
    }

    public void setLeaveEnt(double leaveEnt) {
        this.leaveEnt = leaveEnt;
    }
}
