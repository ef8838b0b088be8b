/*
 * Contract for a leave application detail screen. It supplies display text for each field and a
 * FieldRight for most of them, along with flags for edit, delete, cancel, callback and attach, and
 * the LeaveApp and LeaveCancel models. It also declares actions on attachments and on the
 * application itself.
 */
package com.zaldator.m18mobile;

import androidx.annotation.StringRes;

import com.zaldator.m18base.model.Attachment;
import com.zaldator.m18base.model.FieldRight;
import com.zaldator.m18leaveessp.model.LeaveApp;
import com.zaldator.m18leaveessp.model.LeaveCancel;

import java.util.List;

public interface LeaveDetailView {

  @StringRes
  int getStatusRes();

  @StringRes
  int getPeriodRes();

  boolean isEditable();

  boolean isDeleteAllowed();

  boolean isCancelAllowed();

  boolean isCallbackAllowed();

  boolean isAttachAllowed();

  String getEndDateTime();

  String getDateToText();

  String getTotalDaysText();

  String getDaysText();

  String getDateFromText();

  String getStartDateText();

  String getEndTimeText();

  String getLeaveTypeText();

  String getLeaveAppNo();

  String getEndDateText();

  String getStartDateTime();

  String getStartTimeText();

  String getFilingDateText();

  FieldRight getDaysRight();

  FieldRight getStartTimeRight();

  FieldRight getEndDateRight();

  FieldRight getPeriodRight();

  FieldRight getEndTimeRight();

  FieldRight getFilingDateRight();

  FieldRight getDateFromRight();

  FieldRight getStartDateRight();

  FieldRight getLeaveAppIdRight();

  FieldRight getLeaveTypeIdRight();

  FieldRight getStatusRight();

  FieldRight getTotalDaysRight();

  FieldRight getDateToRight();

  boolean isLeaveInHours();

  LeaveApp getLeaveApp();

  LeaveCancel getLeaveCancel();

  boolean isFromOtherModule();

  List<Attachment> getAttachments();

  void removeAttachment(Attachment attachment);

  void uploadAttachment(Attachment attachment, boolean cached);

  void deleteLeaveApp();

  void callbackLeaveApp();

  void saveAttachments();
}
