package com.zaldator.m18mobile;

import com.asiabasehk.mcalendarview.CalendarDay;
import com.zaldator.m18base.model.Attachment;
import com.zaldator.m18base.model.FieldRight;
import com.zaldator.m18leaveessp.model.DayRangeDetail;
import com.zaldator.m18leaveessp.model.LeaveType;

import java.util.List;
import java.util.Map;

/** What the leave application screen asks of its presenter. */
public interface LeaveAppActions extends BaseView2 {
    /** Loads the rights, the employee's leave defaults and the calendar's holidays. */
    void loadAll();

    boolean isDateInRange(CalendarDay day, boolean isSelect);

    void onDateSelected(CalendarDay day, boolean isSelect);

    void onFooterSelected(CalendarDay day, boolean isSelect);

    List<CalendarDay> getFilingDates();

    CalendarDay getInitialDay();

    void onMonthChanged(CalendarDay day);

    void onDateRangeChange(CalendarDay day);

    List<CalendarDay> getPublicHolidays();

    List<CalendarDay> getRestDays();

    Map<CalendarDay, List<DayRangeDetail.OrderInfo>> getApprovedLeaves();

    Map<CalendarDay, List<DayRangeDetail.OrderInfo>> getNonApvLeaveCancels();

    Map<CalendarDay, List<DayRangeDetail.OrderInfo>> getNonApvLeaves();

    FieldRight getLeaveTypeIdRight();

    String getLeaveTypeLabel();

    void openLeaveTypePicker();

    void selectLeaveType(LeaveType leaveType);

    FieldRight getReasonRight();

    String getReason();

    void openReason();

    void setReason(String reason);

    List<Attachment> getAttachmentList();

    /** The same list, as the screen shows it. */
    List<Attachment> getAttachments();

    void uploadAttachment(Attachment attachment, boolean removeOriFile);

    void removeAttachment(Attachment attachment);

    String getLeaveUnit();

    String getLeaveTotal();

    /** Opens the header screen on a copy of the header. */
    void saveDraft();

    void submit();

    void submitSkipDayRange();

    void submitSkipOverApp();

    void submitSkipLeaveCircle();

    void confirmHkslConCheck();

    /** Forgets the checks the user let pass, so the next submit runs all of them. */
    void cancelCheck();
}
