package com.zaldator.m18mobile;

import com.zaldator.m18leaveessp.model.LeaveType;

import java.util.ArrayList;
import java.util.List;

/**
 * The query of the manager's leave balance enquiry, shared by its pages: as at a date, of the
 * chosen entitlement types (all when none is chosen), of the staff matching the department and
 * name, with or without leave applied for after the date.
 */
public class ManLeaveBalanceConfig {
    private String asAtDate = DateUtils.formatNow("yyyy-MM-dd");
    private final List<LeaveType.EntitleType> entitleTypes = new ArrayList<>();
    private String deptDesc = "";
    private String empName = "";
    private boolean includeFuture;

    public String getAsAtDate() {
        return asAtDate;
    }

    public void setAsAtDate(String asAtDate) {
        this.asAtDate = asAtDate;
    }

    public List<LeaveType.EntitleType> getEntitleTypes() {
        return entitleTypes;
    }

    /** The ids of the chosen types joined with commas; empty for all. */
    public String getEntitleTypeIds() {
        StringBuilder ids = new StringBuilder();
        for (LeaveType.EntitleType type : entitleTypes) {
            ids.append(ids.length() > 0 ? "," : "").append(type.getId());
        }
        return ids.toString();
    }

    public String getDeptDesc() {
        return deptDesc;
    }

    public void setDeptDesc(String deptDesc) {
        this.deptDesc = deptDesc;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public boolean isIncludeFuture() {
        return includeFuture;
    }

    public void setIncludeFuture(boolean includeFuture) {
        this.includeFuture = includeFuture;
    }
}
