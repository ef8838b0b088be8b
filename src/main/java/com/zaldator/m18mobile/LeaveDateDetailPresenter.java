package com.zaldator.m18mobile;

import com.zaldator.m18leaveessp.model.LeaveApp;
import com.zaldator.m18leaveessp.model.LeaveCancel;

import java.util.List;

/** What the page of one date's leave applications and cancellations asks of its presenter. */
public interface LeaveDateDetailPresenter {
    /** Loads the applications and cancellations; the page is told by onLoadResult. */
    void loadData();

    /** True when the page shows a record opened from another module, without its actions. */
    boolean isFromOtherModule();

    /** The date as yyyy-MM-dd; only the lines of this date are shown. */
    String getSelectedDate();

    /** Applications waiting for approval. */
    List<LeaveApp> getLeaveApps();

    List<LeaveCancel> getLeaveCancels();

    /** Approved applications. */
    List<LeaveApp> getLeaveAppsOnDate();
}
