package com.zaldator.m18mobile;

import com.zaldator.m18roster.bean.WorkShift;

/** The roster entry editor as its presenter sees it. */
public interface RosterArrangeDetailView extends BaseView {
    void closePage();

    void setTimeRangeVisible(boolean visible);

    void showWorkShift(WorkShift workShift);
}
