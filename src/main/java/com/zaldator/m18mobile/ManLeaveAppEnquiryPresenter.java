package com.zaldator.m18mobile;

/** What the filter form of a manager's leave enquiry asks of its presenter. */
public interface ManLeaveAppEnquiryPresenter extends BaseView2 {
    /** Loads the access right, the field rights and the default dates. */
    void loadFilterData();

    String getLeaveTypeDesc();

    String getEntitleTypeDesc();

    void openLeaveTypeLookup();

    void onLeaveTypeSelected(LeaveTypeSelection selection);

    String getStartDate();

    void setStartDate(String startDate);

    String getEndDate();

    void setEndDate(String endDate);

    String getDepartment();

    void setDepartment(String department);

    String getEmployeeName();

    void setEmployeeName(String employeeName);

    String getStatus();

    void setStatus(String status);

    void search();
}
