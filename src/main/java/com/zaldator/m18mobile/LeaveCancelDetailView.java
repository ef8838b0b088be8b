package com.zaldator.m18mobile;

import com.zaldator.m18base.model.FieldRight;
import com.zaldator.m18leaveessp.model.LeaveCancelFooter;

import java.util.List;

/**
 * Read side of a leave cancellation detail screen. The FieldRight getters govern the employee,
 * leave type and cancelled days fields.
 */
public interface LeaveCancelDetailView extends BaseView2 {

    String getEmpName();

    String getCancelDaysText();

    FieldRight getCancelDaysRight();

    String getLeaveCancelNo();

    FieldRight getLeaveTypeFieldRight();

    String getDeptDesc();

    FieldRight getEmpRight();

    String getLeaveTypeText();

    String getPositionDesc();

    List<LeaveCancelFooter> getFooters();

    void openWorkflowTask();

    boolean isApprovable();

    boolean isLeaveInHours();

    void checkWorkflowStatus();
}
