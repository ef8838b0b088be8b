package com.zaldator.m18mobile;

/** What the form of the manager's leave application enquiry asks of its presenter. */
public interface ManLeaveAppEnquiryPresenter extends BaseView2 {
    /** Loads the access right, the field rights and the default dates. */
    void loadFilterData();

    String getLeaveTypeNames();

    String getEntitleTypeNames();

    void openLeaveTypePicker();

    void setLeaveTypes(LeaveTypeSelection selection);

    String getDateFrom();

    void setDateFrom(String dateFrom);

    String getDateTo();

    void setDateTo(String dateTo);

    String getDeptDesc();

    void setDeptDesc(String deptDesc);

    String getEmpName();

    void setEmpName(String empName);

    String getApvStatus();

    void setApvStatus(String apvStatus);

    void applyFilter();
}
