/*
 * Lists the staff matching the shared ManLeaveBalanceConfig page by page, then fetches each listed
 * employee's balances. load requests one page with the query read from the view's model, keeps the
 * employees found in employees, and tells the view whether more remain. onEmployeesLoaded fetches
 * the balances of the given employees one after another and stores them as each employee's
 * sub-items. loadLeaveBalances later hands those sub-items to the view.
 */
package com.zaldator.m18mobile;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18leaveessp.model.LeaveBalance;
import com.zaldator.m18leaveessp.model.ManLeaveBalance;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/** The staff matching the module's query, 20 a page, each with his balances of the chosen types. */
public class ManLeaveBalanceListPresenterImpl implements ManLeaveBalanceListPresenter {
    private final LeaveBalanceView view;
    private final List<ManLeaveBalance> employees = new ArrayList<>();
    /**
     * The last page that loaded successfully; loadNextPage asks for the one after it.
     */
    private int pageNo;

    public ManLeaveBalanceListPresenterImpl(LeaveBalanceView view) {
        this.view = view;
    }

    private ManLeaveBalanceConfig config() {
        return view.getModel(ManLeaveBalanceConfig.class);
    }

    @Override
    public void onCreate(Bundle arguments) {
    }

    @Override
    public String getAsAtDate() {
        return config().getAsAtDate();
    }

    @Override
    public void loadFirstPage() {
        // The list is cleared before the request, so hasMore counts only this search.
        employees.clear();
        load(0);
    }

    @Override
    public void loadNextPage() {
        load(pageNo + 1);
    }

    @SuppressLint("CheckResult")
    private void load(int page) {
        ManLeaveBalanceConfig query = config();
        ApiClient.searchEmployees(query.getEntitleTypeIds(), query.getAsAtDate(), query.getDeptDesc(), query.getEmpName(),
                        query.isIncludeFuture(), page)
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(json -> {
                    // pageNo is set only on success, so after a failed next page the same page
                    // number is asked for again.
                    pageNo = page;
                    List<ManLeaveBalance> found = json.getJSONArray("data").toJavaList(ManLeaveBalance.class);
                    employees.addAll(found);
                    // For example, with totalEmp 45: page 0 brings 20, so more remain. Page 2
                    // brings the last 5, and 45 of 45 ends the list.
                    boolean hasMore = employees.size() < json.getIntValue("totalEmp");
                    if (page > 0) {
                        view.showMoreData(found, !hasMore);
                    } else if (found.isEmpty()) {
                        view.showEmpty();
                    } else {
                        view.showData(found, hasMore);
                    }
                }, error -> view.showError(error.getMessage()));
    }

    @Override
    @SuppressLint("CheckResult")
    public void onEmployeesLoaded(List<ManLeaveBalance> loaded) {
        ManLeaveBalanceConfig query = config();
        // The guard stays set until the chain ends. doFinally clears it on success, on error, or
        // on disposal.
        view.getModel(ProcessingGuard.class).setProcessing(true);
        // A copy of the list is iterated. concatMap sends one request per employee, in order, and
        // toList waits for all of them. So a single failure leaves every employee of the call
        // without balances.
        Observable.fromIterable(new ArrayList<>(loaded))
                .concatMap(employee -> ApiClient.getEntitlements(employee.getEmpId(), query.getEntitleTypeIds(),
                                query.getAsAtDate(), query.isIncludeFuture())
                        .map(json -> new AbstractMap.SimpleEntry<>(employee, balances(json))))
                .toList().toObservable()
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .doFinally(() -> view.getModel(ProcessingGuard.class).setProcessing(false))
                .subscribe(entries -> {
                    for (AbstractMap.SimpleEntry<ManLeaveBalance, List<LeaveBalance>> entry : entries) {
                        entry.getKey().setSubItems(entry.getValue());
                    }
                }, error -> view.showError(error.getMessage()));
    }

    private static List<LeaveBalance> balances(JSONObject json) {
        return json.getJSONArray("data").toJavaList(LeaveBalance.class);
    }

    @Override
    public void loadLeaveBalances(long empId) {
        for (ManLeaveBalance employee : employees) {
            // An employee whose balances have not arrived shows nothing.
            if (employee.getEmpId() == empId && employee.getSubItems() != null) {
                view.showLeaveBalances(employee.getSubItems());
            }
        }
    }
}
