/*
 * Fetches one leave application by leaveAppId through RosterApi and copies its JSON fields into
 * the fragment's display fields. loadData ties the request to the fragment's lifecycle and fills
 * the fields in show once the result arrives. reload simply fetches and fills again. There is no
 * cache, so each call is a new request.
 */
package com.zaldator.m18mobile;

import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18roster.R;
import com.zaldator.m18roster.fragment.LeaveAppDetailFragment;

/** The leave application behind a leave entry of the roster, shown field by field. */
public class LeaveAppDetailPresenter {
    public final LeaveAppDetailFragment view;
    public final long empId;
    public final long leaveAppId;
    public final String path;

    public LeaveAppDetailPresenter(LeaveAppDetailFragment view, long empId, long leaveAppId, String path) {
        this.view = view;
        this.empId = empId;
        this.leaveAppId = leaveAppId;
        this.path = path;
    }

    public void loadData() {
        // Bound to the fragment's lifecycle, so the result is not delivered to a fragment that has
        // gone.
        RosterApi.getLeaveApp(leaveAppId)
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(this::show, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        // On failure only the message is shown; fields filled by an earlier load
                        // keep their values.
                        view.showError(throwable.getMessage());
                    }
                });
    }

    public void reload() {
        loadData();
    }

    private void show(JSONObject app) {
        view.ctvLeaveCode.setValue(app.getString("code"));
        view.ctvDateFrom.setValue(app.getString("dateFrom"));
        view.ctvDateTo.setValue(app.getString("dateTo"));
        view.ctvTtlDays.setValue(app.getString("days"));
        view.ctvApvStatus.setValue(app.getString("status"));
        // String.valueOf turns a missing period into "null", which avoids the NullPointerException
        // a switch on a null String throws. That value, like any other code not listed, matches no
        // case and leaves ctvPeriod unchanged.
        switch (String.valueOf(app.getString("period"))) {
            case "am": view.ctvPeriod.setValue(R.string.m18roster_period_am); break;
            case "pm": view.ctvPeriod.setValue(R.string.m18roster_period_pm); break;
            case "fullDay": view.ctvPeriod.setValue(R.string.m18roster_period_full_day); break;
            case "nil": view.ctvPeriod.setValue(R.string.m18roster_period_nil); break;
        }
        view.ctvLeaveType.setValue(app.getString("leaveType"));
        view.ctvFilingDate.setValue(app.getString("filingDate"));
        // dateFrom, dateTo and days each fill two display fields: here the start date, end date
        // and day count, and above the date range and total days.
        view.ctvStartDate.setValue(app.getString("dateFrom"));
        view.ctvEndDate.setValue(app.getString("dateTo"));
        view.ctvStartTime.setValue(app.getString("timeFrom"));
        view.ctvEndTime.setValue(app.getString("timeTo"));
        view.ctvDay.setValue(app.getString("days"));
    }
}
