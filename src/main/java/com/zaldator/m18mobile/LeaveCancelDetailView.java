package com.zaldator.m18mobile;

import com.zaldator.m18base.model.FieldRight;
import com.zaldator.m18leaveessp.model.LeaveCancelFooter;

import java.util.List;

/**
 * Read side of a leave cancellation detail screen. The FieldRight getters govern the date, reason
 * and quantity fields.
 */
public interface LeaveCancelDetailView extends BaseView2 {

    String getCode();

    String getLeaveTypeName();

    FieldRight getDateRight();

    String getReasonText();

    FieldRight getReasonRight();

    String getRemarkText();

    FieldRight getQtyRight();

    String getApplicantName();

    String getStatusText();

    List<LeaveCancelFooter> getFooters();

    void refresh();

    boolean isSubmitEnabled();

    boolean isEditable();

    void clearInput();
}
