package com.zaldator.m18mobile;

import com.zaldator.m18leaveessp.model.EmpLeaveBalance;

import java.util.List;

/** The leave balance query, as its presenter drives it. */
public interface EmpLeaveBalanceView extends BaseView {
    void refreshView();

    void showEmptyData();

    void showBalanceList(List<EmpLeaveBalance> allBalances, List<EmpLeaveBalance> filterBalance);
}
