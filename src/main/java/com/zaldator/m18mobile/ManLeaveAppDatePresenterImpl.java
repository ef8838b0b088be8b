/*
 * Builds the rows of one day's page from the employees' applications already in memory, without
 * asking the server. The constructor turns the day into a "yyyy-MM-dd" string once. loadFirstPage
 * filters each employee's applications by that string and hands every match to the view in a
 * single page, and loadNextPage only reports that the list has ended.
 */
package com.zaldator.m18mobile;

import android.os.Bundle;

import com.asiabasehk.mcalendarview.CalendarDay;
import com.zaldator.m18leaveessp.model.LeaveApp;
import com.zaldator.m18leaveessp.model.LeaveAppFooter;
import com.zaldator.m18leaveessp.model.ManLeaveApp;

import java.util.ArrayList;
import java.util.List;

/** The applications of the list already loaded that have leave on the day; all on one page. */
public class ManLeaveAppDatePresenterImpl implements ManLeaveAppDatePresenter {
    private final ManLeaveAppDateView view;
    private final List<ManLeaveApp> leaveAppList;
    private final String date;

    public ManLeaveAppDatePresenterImpl(ManLeaveAppDateView view, List<ManLeaveApp> leaveAppList, CalendarDay day) {
        this.view = view;
        this.leaveAppList = leaveAppList;
        // This string is compared with equals against each footer's filing date, so the footers
        // must use exactly this pattern.
        this.date = DateUtils.format(day, "yyyy-MM-dd");
    }

    @Override
    public void onCreate(Bundle arguments) {
    }

    /** Each employee with leave on the day, with only those of his applications. */
    @Override
    public void loadFirstPage() {
        List<ManLeaveApp> found = new ArrayList<>();
        for (ManLeaveApp employee : leaveAppList) {
            List<LeaveApp> onDay = new ArrayList<>();
            for (LeaveApp leaveApp : employee.getLeaveAppList()) {
                for (LeaveAppFooter footer : leaveApp.getOrderFooter()) {
                    // The contains check keeps an application once, even when two of its footers
                    // fall on the day.
                    if (date.equals(footer.getFilingDate()) && !onDay.contains(leaveApp)) {
                        onDay.add(leaveApp);
                    }
                }
            }
            if (!onDay.isEmpty()) {
                // A new row is filled so that the employee in the shared list keeps all of his
                // applications.
                ManLeaveApp row = new ManLeaveApp();
                row.setEmpId(employee.getEmpId());
                row.setEmpCode(employee.getEmpCode());
                row.setEmpName(employee.getEmpName());
                row.setDeptDesc(employee.getDeptDesc());
                row.setPositionDesc(employee.getPositionDesc());
                row.setLeaveAppList(onDay);
                row.setSubItems(onDay);
                found.add(row);
            }
        }
        if (found.isEmpty()) {
            view.showEmptyView();
        } else {
            // hasMore is false because every match is already in this page.
            view.onRefreshSuccess(found, false);
        }
    }

    /** Everything is on the first page. */
    @Override
    public void loadNextPage() {
        view.onLoadMoreSuccess(new ArrayList<>(), true);
    }
}
