package com.zaldator.m18mobile;

import com.zaldator.m18base.model.Attachment;
import com.zaldator.m18base.model.FieldRight;

import java.util.List;

/** What the compensation leave entitlement application asks of its presenter. */
public interface LeaveEntPresenter extends BaseView2 {
    /** Loads the rights, the employee's leave defaults and the default setup. */
    void loadData();

    String getSetupLabel();

    FieldRight getSetupRight();

    void openSetupPicker();

    void onSetupSelected(SetupEvent setupEvent);

    boolean isDayUnit();

    String getFilingDate();

    FieldRight getFilingDateRight();

    void setFilingDate(String date);

    String getStartDate();

    FieldRight getStartDateRight();

    void setStartDate(String date);

    String getEndDate();

    FieldRight getEndDateRight();

    void setEndDate(String date);

    String getStartTime();

    FieldRight getStartTimeRight();

    void setStartTime(String time);

    String getEndTime();

    FieldRight getEndTimeRight();

    void setEndTime(String time);

    String getAmountText();

    FieldRight getAmountRight();

    void setAmount(double amount);

    String getReason();

    FieldRight getReasonRight();

    void setReason(String reason);

    List<Attachment> getAttachments();

    void uploadAttachment(Attachment attachment, boolean usePath);

    void removeAttachment(Attachment attachment);

    /** Saves the attachment list of the stored application. */
    void uploadAttachments();

    void save();
}
