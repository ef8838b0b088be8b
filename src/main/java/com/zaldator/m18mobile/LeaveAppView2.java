package com.zaldator.m18mobile;

import com.zaldator.m18base.model.Attachment;
import com.zaldator.m18base.model.essp.SaveResult;
import com.zaldator.m18leaveessp.model.LeaveApp;
import com.zaldator.m18leaveessp.model.LeaveAppFooter;
import com.zaldator.m18leaveessp.model.LeaveAppMain;

/** The leave application screen, as its presenter drives it. */
public interface LeaveAppView2 extends BaseView {
    void refreshView();

    void refreshCalendar();

    void showActions();

    void onLoadResult(boolean success, String message);

    /** Opens the line editor; index -1 adds a new line. */
    void updateFooter(LeaveApp leaveApp, LeaveAppFooter footer, int index);

    void openHeaderFragment(LeaveApp leaveApp, LeaveAppMain main);

    void openHtmlEditor(String html);

    void openAttachFragment(Attachment attachment);

    /** Asks whether to go on with the submit despite the warning. */
    void showWarning(int resId);

    /** Server checks: "rem" asks whether to go on, "pro" refuses. */
    void onOverAppCheck(String action);

    void onLeaveCircleCheck(String action);

    void onHkslConCheck(String action);

    void onSaveResult(SaveResult saveResult);
}
