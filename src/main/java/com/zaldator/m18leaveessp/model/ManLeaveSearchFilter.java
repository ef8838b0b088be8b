/*
 * Holds the criteria of one enquiry as strings and a list, set field by field and read back whole.
 * The bean itself does no checking or trimming, so empty and null values pass through as they are.
 */
package com.zaldator.m18leaveessp.model;

import java.util.List;

/** What a manager's enquiry of his staff's leave searches by; empty values do not filter. */
public class ManLeaveSearchFilter {
    /**
     * Dates are kept as strings; no format is checked here.
     */
    private String dateFrom;
    private String dateTo;
    private String deptDesc;
    private String empName;
    private String apvStatus;
    /**
     * The list is stored as given, so later changes to it by the caller show here too.
     */
    private List<LeaveType> leaveTypeList;

    public String getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public String getDateTo() {
        return dateTo;
    }

    public void setDateTo(String dateTo) {
        this.dateTo = dateTo;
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

    public String getApvStatus() {
        return apvStatus;
    }

    public void setApvStatus(String apvStatus) {
        this.apvStatus = apvStatus;
    }

    public List<LeaveType> getLeaveTypeList() {
        return leaveTypeList;
    }

    public void setLeaveTypeList(List<LeaveType> leaveTypeList) {
        this.leaveTypeList = leaveTypeList;
    }
}
