/*
 * Holds the leave balance of one entitlement type as numbers that were already computed. Nothing
 * here adds them up or checks them. The amounts come in parallel groups: five plain fields, the
 * same five with an Exp suffix, and two Future balances.
 */
package com.zaldator.m18leaveessp.model;

/**
 * The balance of one entitlement type: entitled, approved and applied days, and balances, also for
 * expiring and future entitlement.
 */
public class EmpLeaveBalance {
    /**
     * Identifies the entitlement type; the description beside it is display text.
     */
    private long entitleTypeId;
    private String entitleTypeDesc;
    /**
     * The unit all the amounts below are in, as text; the amounts carry no unit of their own.
     */
    private String uom;
    /**
     * Carried as set. This class does no summing, so honouring the flag is up to the code that
     * totals balances.
     */
    private boolean excludeSum;
    /**
     * Every amount is a double that defaults to 0.0, so a value that is never set reads as zero,
     * the same as a real zero.
     */
    private double leaveEnt;
    private double apvDays;
    private double appDays;
    private double balApvDays;
    private double balAppDays;
    /**
     * The Exp group mirrors the five fields above, each in the same role for expiring entitlement.
     */
    private double leaveEntExp;
    private double apvDaysExp;
    private double appDaysExp;
    private double balApvDaysExp;
    private double balAppDaysExp;
    /**
     * Future entitlement has only these two balances, with no entitled, approved or applied
     * amounts.
     */
    private double balApvDaysFuture;
    private double balAppDaysFuture;

    public long getEntitleTypeId() {
        return entitleTypeId;
    }

    public void setEntitleTypeId(long entitleTypeId) {
        this.entitleTypeId = entitleTypeId;
    }

    public String getEntitleTypeDesc() {
        return entitleTypeDesc;
    }

    public void setEntitleTypeDesc(String entitleTypeDesc) {
        this.entitleTypeDesc = entitleTypeDesc;
    }

    public String getUom() {
        return uom;
    }

    public void setUom(String uom) {
        this.uom = uom;
    }

    public boolean isExcludeSum() {
        return excludeSum;
    }

    public void setExcludeSum(boolean excludeSum) {
        this.excludeSum = excludeSum;
    }

    public double getLeaveEnt() {
        return leaveEnt;
    }

    public void setLeaveEnt(double leaveEnt) {
        this.leaveEnt = leaveEnt;
    }

    public double getApvDays() {
        return apvDays;
    }

    public void setApvDays(double apvDays) {
        this.apvDays = apvDays;
    }

    public double getAppDays() {
        return appDays;
    }

    public void setAppDays(double appDays) {
        this.appDays = appDays;
    }

    public double getBalApvDays() {
        return balApvDays;
    }

    public void setBalApvDays(double balApvDays) {
        this.balApvDays = balApvDays;
    }

    public double getBalAppDays() {
        return balAppDays;
    }

    public void setBalAppDays(double balAppDays) {
        this.balAppDays = balAppDays;
    }

    public double getLeaveEntExp() {
        return leaveEntExp;
    }

    public void setLeaveEntExp(double leaveEntExp) {
        this.leaveEntExp = leaveEntExp;
    }

    public double getApvDaysExp() {
        return apvDaysExp;
    }

    public void setApvDaysExp(double apvDaysExp) {
        this.apvDaysExp = apvDaysExp;
    }

    public double getAppDaysExp() {
        return appDaysExp;
    }

    public void setAppDaysExp(double appDaysExp) {
        this.appDaysExp = appDaysExp;
    }

    public double getBalApvDaysExp() {
        return balApvDaysExp;
    }

    public void setBalApvDaysExp(double balApvDaysExp) {
        this.balApvDaysExp = balApvDaysExp;
    }

    public double getBalAppDaysExp() {
        return balAppDaysExp;
    }

    public void setBalAppDaysExp(double balAppDaysExp) {
        this.balAppDaysExp = balAppDaysExp;
    }

    public double getBalApvDaysFuture() {
        return balApvDaysFuture;
    }

    public void setBalApvDaysFuture(double balApvDaysFuture) {
        this.balApvDaysFuture = balApvDaysFuture;
    }

    public double getBalAppDaysFuture() {
        return balAppDaysFuture;
    }

    public void setBalAppDaysFuture(double balAppDaysFuture) {
        this.balAppDaysFuture = balAppDaysFuture;
    }
}
