package com.zaldator.m18mobile;

import com.zaldator.m18leaveessp.model.ManLeaveBalance;

import java.util.List;

/** What the manager's list of leave balances asks of its presenter. */
public interface ManLeaveBalanceListPresenter extends BaseView2 {
    String getAsAtDate();

    void loadFirstPage();

    void loadNextPage();

    /** Loads the balances of each employee shown, which open under him. */
    void onEmployeesLoaded(List<ManLeaveBalance> employees);

    void loadLeaveBalances(long empId);
}
