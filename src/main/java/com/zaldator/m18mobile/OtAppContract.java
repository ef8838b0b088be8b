/*
 * Contract between the overtime application form and its presenter. The form sends edits through
 * the setters and asks for access rights and existing data to be loaded. It reads the field rights
 * and the current OtApp back to draw itself, and calls submit.
 */
package com.zaldator.m18mobile;

import com.zaldator.m18attessp.model.OtApp;
import com.zaldator.m18attessp.model.OtType;
import com.zaldator.m18base.model.Attachment;
import com.zaldator.m18base.model.FieldRight;

import java.util.List;

/** Presenter of the overtime application form: holds the application and submits it. */
public interface OtAppContract extends BaseView2 {
    void openOtTypePicker();

    /**
     * The OT type can be given as a picked object or by its id alone.
     */
    void setOtType(OtType type);

    void setOtTypeId(int id);

    void setFilingDate(String filingDate);

    /**
     * The field rights that this load provides are read through the get...Right methods below.
     */
    void loadAccessRight();

    void loadOtAppData();

    void submit();

    void setStartDate(String startDate);

    void setEndDate(String endDate);

    void setStartTime(String startTime);

    void setEndTime(String endTime);

    void setReason(String reason);

    void setOtMins(double otMins);

    List<Attachment> getAttachList();

    void uploadAttachment(Attachment attachment, boolean fromCamera);

    FieldRight getStartDateRight();

    FieldRight getEndDateRight();

    FieldRight getFilingDateRight();

    FieldRight getStartTimeRight();

    FieldRight getEndTimeRight();

    FieldRight getReasonRight();

    FieldRight getOtMinsRight();

    OtApp getOtApp();

    String getReason();

    /**
     * The counterpart of uploadAttachment for taking an attachment out of getAttachList.
     */
    void removeAttachment(Attachment attachment);
}
