package com.zaldator.m18mobile;

import com.zaldator.m18leaveessp.model.EmpLeaveBalance;

/** The list of leave balances, as its presenter drives it. */
public interface LeaveBalanceListView extends BaseView {
    void openBalanceDetail(EmpLeaveBalance balance);

    /** The labels of the entitlement and balance columns, e.g. "Entitlement/Balance". */
    void showLeaveDescription(String leaveDescription);
}
