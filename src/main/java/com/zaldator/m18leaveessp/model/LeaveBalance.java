package com.zaldator.m18leaveessp.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** The balance of one entitlement type of an employee, shown under him in the manager's list. */
public class LeaveBalance extends EmpLeaveBalance implements MultiItemEntity {
    /** Whether its table of columns is open. */
    private boolean expanded;

    @Override
    public int getItemType() {
        return 1;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
