package com.zaldator.m18mobile;

/** The header screen of a leave application (its span and exclusions), as its presenter drives it. */
public interface LeaveAppView extends BaseView {
    void refreshView();

    /** The header was applied to the application; the screen closes. */
    void onSaved();
}
