package com.zaldator.m18mobile;

import com.zaldator.m18base.model.FieldRight;
import com.zaldator.m18leaveessp.model.LeaveAppFooter;

import java.util.List;

/** What a manager's page of one leave application asks of its presenter. */
public interface ManLeaveAppPresenter extends BaseView2 {
    /** Finds whether the application waits for the user's approval in its workflow. */
    void checkWorkflowStatus();

    /** Opens the application's workflow task. */
    void submitWorkflow();

    boolean isSubmitting();

    FieldRight getReasonFieldRight();

    FieldRight getEmpIdFieldRight();

    FieldRight getLeaveTypeFieldRight();

    FieldRight getDaysFieldRight();

    String getDaysText();

    String getDeptDesc();

    String getPositionDesc();

    String getLeaveTypeDesc();

    boolean isLeaveInHours();

    String getEmpName();

    String getLeaveAppNo();

    String getReason();

    List<LeaveAppFooter> getFooters();
}
