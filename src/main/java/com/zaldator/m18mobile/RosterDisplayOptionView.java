package com.zaldator.m18mobile;

/** The roster's display options screen as its presenter and status chips see it. */
public interface RosterDisplayOptionView extends BaseView {
    void onStatusTagRemoved(String tag);
}
