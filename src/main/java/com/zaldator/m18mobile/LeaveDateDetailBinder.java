/*
 * Fetches the leave records to show for one date. Each constructor queues one request observable
 * per record, and each request maps the reply's "data" object into a model and adds it to one of
 * three lists: pending applications, approved applications or cancellations. loadData empties the
 * lists and subscribes to the queued requests one after another. It then tells the page through
 * onLoadResult, and a failing request ends the run with its message. The getters hand out the live
 * lists, so they are complete only after a successful load.
 */
package com.zaldator.m18mobile;

import android.annotation.SuppressLint;

import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18leaveessp.model.DayRangeDetail;
import com.zaldator.m18leaveessp.model.LeaveApp;
import com.zaldator.m18leaveessp.model.LeaveCancel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * Loads the leave of one date: from the calendar, the applications and cancellations listed on
 * the day; from another module, the one application it names by id and code.
 */
public class LeaveDateDetailBinder implements LeaveDateDetailPresenter {
    private final LeaveDateDetailContract view;
    private final boolean fromOtherModule;
    private final String selectedDate;
    /**
     * The list is built once in a constructor and reused by every loadData, so a reload fetches
     * the same records again.
     */
    private final List<Observable<Boolean>> requests = new ArrayList<>();
    private final List<LeaveApp> leaveApps = new ArrayList<>();
    private final List<LeaveApp> approvedApps = new ArrayList<>();
    private final List<LeaveCancel> leaveCancels = new ArrayList<>();

    /**
     * The application with this id and code, shown on its first day: the day of startDate (a
     * schedule event's start, "yyyy-MM-dd HH:mm:ss"), as the lines' filing dates are written.
     */
    public LeaveDateDetailBinder(LeaveDateDetailContract view, boolean detailMode, long id, String code,
                                 String startDate, String endDate, boolean fromOtherModule) {
        this.view = view;
        this.fromOtherModule = fromOtherModule;
        // Only the first ten characters, the yyyy-MM-dd part, are kept; a shorter string is kept
        // whole and null stays null.
        this.selectedDate = startDate == null ? null : startDate.substring(0, Math.min(10, startDate.length()));
        // A single record opened this way always lands in the pending list, whatever its status.
        requests.add(loadApp(id, code, leaveApps));
    }

    public LeaveDateDetailBinder(LeaveDateDetailContract view, DayRangeDetail day) {
        this.view = view;
        this.fromOtherModule = false;
        this.selectedDate = day.getDate();
        // Any of the day's three order lists may be null; orders() turns null into an empty list
        // so the loops simply skip it.
        for (DayRangeDetail.OrderInfo order : orders(day.getNonAppLeave())) {
            requests.add(loadApp(order.getId(), order.getCode(), leaveApps));
        }
        for (DayRangeDetail.OrderInfo order : orders(day.getNonAppLeaveCancel())) {
            requests.add(ApiClient.getLeaveCancel(order.getId(), order.getCode())
                    .map(json -> leaveCancels.add(data(json).toJavaObject(LeaveCancel.class))));
        }
        for (DayRangeDetail.OrderInfo order : orders(day.getAppLeave())) {
            requests.add(loadApp(order.getId(), order.getCode(), approvedApps));
        }
    }

    private static List<DayRangeDetail.OrderInfo> orders(List<DayRangeDetail.OrderInfo> orders) {
        return orders == null ? new ArrayList<>() : orders;
    }

    private static Observable<Boolean> loadApp(long id, String code, List<LeaveApp> into) {
        // The mapped Boolean is only whether add succeeded; loadData ignores each emitted item.
        return ApiClient.getLeaveApp(id, code).map(json -> into.add(data(json).toJavaObject(LeaveApp.class)));
    }

    private static JSONObject data(JSONObject json) {
        return json.getJSONObject("data");
    }

    @Override
    @SuppressLint("CheckResult")
    public void loadData() {
        // The lists must be emptied first because rerunning the same requests adds the records
        // again.
        leaveApps.clear();
        approvedApps.clear();
        leaveCancels.clear();
        // concat runs the requests in the order queued and stops at the first error, so the lists
        // fill in that order.
        Observable.concat(requests)
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .doOnSubscribe(disposable -> view.showLoadingDialog())
                .doFinally(view::dismissLoadingDialog)
                .subscribe(done -> {
                }, error -> view.onLoadResult(false, error.getMessage()), () -> view.onLoadResult(true, ""));
    }

    @Override
    public boolean isFromOtherModule() {
        return fromOtherModule;
    }

    @Override
    public String getSelectedDate() {
        return selectedDate;
    }

    @Override
    public List<LeaveApp> getLeaveApps() {
        return leaveApps;
    }

    @Override
    public List<LeaveCancel> getLeaveCancels() {
        return leaveCancels;
    }

    @Override
    public List<LeaveApp> getLeaveAppsOnDate() {
        return approvedApps;
    }
}
