package com.zaldator.m18mobile;

import com.zaldator.m18leaveessp.model.EmpLeaveBalance;

import java.util.List;

/** What the list of leave balances asks of its presenter. */
public interface LeaveBalanceContract extends BaseView2 {
    LeaveConfig getConfig();

    List<EmpLeaveBalance> getBalances();

    String getBalanceDate();

    String getTotalBalance();

    String getTotalEntitlement();

    void onBalanceClick(int position);

    /** Loads the entitlement period of each balance. */
    void loadEntitlementPeriods();

    /** Loads the balance columns; their labels come back through showLeaveDescription. */
    String loadBalanceFields();
}
