package com.zaldator.m18mobile;

/** What the manager's page of one balance asks of its presenter. */
public interface ManLeaveBalanceDetailPresenter {
    /** Whether the query counted leave applied for after the as-at date. */
    boolean isIncludeFuture();

    String getUnit();

    String getEntitleType();

    String getLeaveEnt();

    String getApvDays();

    String getAppDays();

    String getBalApvDays();

    String getBalAppDays();
}
