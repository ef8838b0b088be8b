/*
 * Loads the manager's staff leave applications batch by batch and keeps every employee loaded in
 * leaveAppList, which getLeaveDates reads. Each load asks nextEmployees for a batch. nextEmployees
 * requests server pages into the ResultPoor pool until 20 employees are held or enableLoadMore
 * turns false, parsing each page with readPage. The batch is then appended to leaveAppList and
 * sent to the view. refreshLeaveApps resets the pool and the list, while loadMoreLeaveApps
 * continues from the same pool.
 */
package com.zaldator.m18mobile;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.asiabasehk.mcalendarview.CalendarDay;
import com.zaldator.m18leaveessp.model.LeaveApp;
import com.zaldator.m18leaveessp.model.LeaveAppFooter;
import com.zaldator.m18leaveessp.model.LeaveAppMain;
import com.zaldator.m18leaveessp.model.LeaveType;
import com.zaldator.m18leaveessp.model.ManLeaveApp;
import com.zaldator.m18leaveessp.model.ManLeaveSearchFilter;
import com.zaldator.m18common.model.ResultPoor;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * Finds the leave applications of the manager's staff by the filter. The server answers a page of
 * 20 employees each with their applications; the list takes 20 employees at a time.
 */
public class ManLeaveAppListPresenterImpl implements ManLeaveAppListPresenter {
    private final ManLeaveAppListView view;
    private final ManLeaveSearchFilter filter;
    /**
     * Holds every employee loaded since the last refresh, in load order.
     */
    private final List<ManLeaveApp> leaveAppList = new ArrayList<>();
    /**
     * Holds the employees fetched but not yet shown, the next page number and the total count; it
     * is replaced on each refresh.
     */
    private ResultPoor<ManLeaveApp> result = new ResultPoor<>();

    public ManLeaveAppListPresenterImpl(ManLeaveAppListView view, ManLeaveSearchFilter filter) {
        this.view = view;
        this.filter = filter;
    }

    @Override
    public void onCreate(Bundle arguments) {
    }

    @Override
    public void refreshLeaveApps() {
        // A new pool drops the employees held from the last search, along with its page number.
        result = new ResultPoor<>();
        leaveAppList.clear();
        load(true);
    }

    @Override
    public void loadMoreLeaveApps() {
        load(false);
    }

    @SuppressLint("CheckResult")
    private void load(boolean firstPage) {
        nextEmployees().compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(list -> {
                    // The batch is added before the view is told, so dates read from the callback
                    // on include it.
                    leaveAppList.addAll(list);
                    // More remains while the pool may still fetch (enableLoadMore) or still holds
                    // employees beyond the batch taken.
                    boolean hasNext = result.enableLoadMore() || result.poorSize() > 0;
                    // Every load after the first appends, even an empty batch. Only the first load
                    // can show the empty state.
                    if (!firstPage) {
                        view.appendLeaves(list, !hasNext);
                    } else if (list.isEmpty()) {
                        view.showEmptyState();
                    } else {
                        view.showLeaves(list, hasNext);
                    }
                }, error -> view.showError(error.getMessage()));
    }

    /** Fetches pages until 20 employees are held or the server has no more; takes out 20. */
    private Observable<List<ManLeaveApp>> nextEmployees() {
        // The flatMap calls this method again after each page, so the condition is checked afresh
        // against the grown pool. For example, with pages of 8 employees: the first page makes 8,
        // the second 16, the third 24. Then 20 are taken out and 4 stay for the next load.
        if (result.enableLoadMore() && result.poorSize() < 20) {
            return ApiClient.searchLeaveRequests(text(filter.getDateFrom()), text(filter.getDateTo()), leaveTypeIds(),
                    text(filter.getDeptDesc()), text(filter.getEmpName()), text(filter.getApvStatus()), result.getPageNo())
                    .flatMap(json -> {
                        readPage(json);
                        return nextEmployees();
                    });
        }
        return Observable.just(result.pop(20));
    }

    /** Each employee's applications come in "leaveAppArray", each with its days in "detail". */
    private void readPage(JSONObject json) {
        // Each page's totalEmp overwrites the count stored in the pool.
        result.setTotalEmp(json.getIntValue("totalEmp"));
        JSONArray data = json.getJSONArray("data");
        List<ManLeaveApp> employees = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            ManLeaveApp employee = data.getJSONObject(i).toJavaObject(ManLeaveApp.class);
            JSONArray apps = data.getJSONObject(i).getJSONArray("leaveAppArray");
            List<LeaveApp> leaveApps = new ArrayList<>();
            // A missing "leaveAppArray" leaves the employee with an empty list instead of failing.
            for (int j = 0; apps != null && j < apps.size(); j++) {
                LeaveAppMain main = apps.getJSONObject(j).toJavaObject(LeaveAppMain.class);
                main.updateLeaveType();
                // Each application gets its employee's id, code, name, department and position
                // copied in, so it carries them on its own.
                main.setEmpId(employee.getEmpId());
                main.setEmpCode(employee.getEmpCode());
                main.setEmpName(employee.getEmpName());
                main.setDeptDesc(employee.getDeptDesc());
                main.setPositionDesc(employee.getPositionDesc());
                LeaveApp leaveApp = new LeaveApp();
                leaveApp.setOrderMain(main);
                // The application's days come from its "detail" array.
                leaveApp.setOrderFooter(apps.getJSONObject(j).getJSONArray("detail").toJavaList(LeaveAppFooter.class));
                leaveApps.add(leaveApp);
            }
            employee.setLeaveAppList(leaveApps);
            employee.setSubItems(leaveApps);
            employees.add(employee);
        }
        result.push(employees);
        // The page number moves on only after the page is parsed, so the next request asks for the
        // following page.
        result.setPageNo(result.getPageNo() + 1);
    }

    private static String text(String value) {
        // Null filter fields are sent as empty strings.
        return value == null ? "" : value;
    }

    /** The ids of the chosen leave types, joined with commas; empty for all. */
    private String leaveTypeIds() {
        StringBuilder ids = new StringBuilder();
        // For example, types with ids 3 and 7 give "3,7". A null or empty selection gives an empty
        // string.
        for (LeaveType leaveType : ListUtils.isEmpty(filter.getLeaveTypeList()) ? new ArrayList<LeaveType>() : filter.getLeaveTypeList()) {
            ids.append(ids.length() == 0 ? "" : ",").append(leaveType.getId());
        }
        return ids.toString();
    }

    @Override
    public List<CalendarDay> getLeaveDates() {
        List<CalendarDay> days = new ArrayList<>();
        for (ManLeaveApp employee : leaveAppList) {
            for (LeaveApp leaveApp : employee.getLeaveAppList()) {
                for (LeaveAppFooter footer : leaveApp.getOrderFooter()) {
                    // Repeats are dropped with contains, which relies on CalendarDay equality. The
                    // days keep the order in which they were first seen.
                    CalendarDay day = DateUtils.parseDay(footer.getFilingDate(), "yyyy-MM-dd");
                    if (!days.contains(day)) {
                        days.add(day);
                    }
                }
            }
        }
        return days;
    }

    @Override
    public List<ManLeaveApp> getLeaveAppList() {
        // The live list is returned, so callers see later loads and the clearing done by a
        // refresh.
        return leaveAppList;
    }
}
