package com.zaldator.m18mobile;

import com.zaldator.m18leaveessp.model.LeaveBalance;
import com.zaldator.m18leaveessp.model.ManLeaveBalance;

import java.util.List;

/** The manager's list of his staff's leave balances, as its presenter and adapter drive it. */
public interface LeaveBalanceView extends BaseView {
    /** The employee row at the position opens: his balances are handed to the list. */
    void loadEmployeeBalances(int position);

    void showLeaveBalances(List<LeaveBalance> list);

    void showEmpty();

    void showData(List<ManLeaveBalance> data, boolean hasMore);

    void showMoreData(List<ManLeaveBalance> data, boolean isLoadMoreEnd);
}
