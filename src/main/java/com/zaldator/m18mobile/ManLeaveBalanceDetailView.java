package com.zaldator.m18mobile;

/** The manager's page of one employee's balance of one type; it is driven as a balance detail. */
public interface ManLeaveBalanceDetailView extends LeaveBalanceDetailView {
}
