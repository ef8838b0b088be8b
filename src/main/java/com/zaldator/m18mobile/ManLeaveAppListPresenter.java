package com.zaldator.m18mobile;

import com.asiabasehk.mcalendarview.CalendarDay;
import com.zaldator.m18leaveessp.model.ManLeaveApp;

import java.util.List;

/** What the manager's list of leave applications asks of its presenter. */
public interface ManLeaveAppListPresenter extends BaseView2 {
    void refreshLeaveApps();

    void loadMoreLeaveApps();

    /** The days with leave of the applications loaded, marked on the calendar. */
    List<CalendarDay> getLeaveDates();

    List<ManLeaveApp> getLeaveAppList();
}
