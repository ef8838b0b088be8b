package com.zaldator.m18mobile;

/** The roster's leave application detail. */
public interface LeaveAppDetailView extends BaseView {
    void reload();
}
