/*
 * Keeps the query's inputs, which are the as-at date, the include-future flag and the chosen
 * entitlement types, and turns them into the entitlement summary request. The type lookup posts
 * its pick back through onSearchResult, which replaces the chosen list and refreshes the view.
 * queryBalance then sends the ids, and the answer is stored in the view's LeaveConfig model and
 * shown either as a list or as empty.
 */
package com.zaldator.m18mobile;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18leaveessp.R;
import com.zaldator.m18leaveessp.model.EmpLeaveBalance;
import com.zaldator.m18leaveessp.model.LeaveType;

import java.util.ArrayList;
import java.util.List;

/**
 * The employee's leave balance query: as at a date, of the chosen entitlement types (all when none
 * is chosen), with or without leave applied for after that date.
 */
public class EmpLeaveBalancePresenter implements EmpLeaveBalanceContract {
    private final EmpLeaveBalanceView view;
    /**
     * Starts at the day the presenter is built, formatted yyyy-MM-dd.
     */
    private String asAtDate = DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd");
    private boolean includeFuture;
    /**
     * Kept in the order the lookup returned them; an empty list means all types.
     */
    private final List<LeaveType.EntitleType> entitleTypes = new ArrayList<>();

    public EmpLeaveBalancePresenter(EmpLeaveBalanceView view) {
        this.view = view;
    }

    @Override
    public void onCreate(Bundle arguments) {
    }

    @Override
    public String getAsAtDate() {
        return asAtDate;
    }

    @Override
    public void setAsAtDate(String date) {
        asAtDate = date;
    }

    @Override
    public String getEntitleType() {
        if (entitleTypes.isEmpty()) {
            return view.getString(R.string.m18leaveessp_all);
        }
        StringBuilder text = new StringBuilder();
        for (LeaveType.EntitleType type : entitleTypes) {
            // Descriptions are joined by a comma and a space, e.g. Annual, Sick.
            text.append(text.length() > 0 ? ", " : "").append(type.getDesc());
        }
        return text.toString();
    }

    @Override
    public void showEntitleTypeLookup() {
        view.openLookup(new EntitleTypeSearch(view.getString(R.string.m18leaveessp_label_entitle_type)));
    }

    @Override
    public void onSearchResult(SearchMultiEvent event) {
        // The new pick replaces the old one, and an empty pick brings back all types. Each item is
        // cast, so the event must carry only EntitleType objects.
        entitleTypes.clear();
        for (Object item : event.getItems()) {
            entitleTypes.add((LeaveType.EntitleType) item);
        }
        view.refreshView();
    }

    @Override
    public boolean isIncludeFuture() {
        return includeFuture;
    }

    @Override
    public void setIncludeFuture(boolean includeFuture) {
        this.includeFuture = includeFuture;
    }

    @Override
    @SuppressLint("CheckResult")
    public void queryBalance() {
        StringBuilder ids = new StringBuilder();
        for (LeaveType.EntitleType type : entitleTypes) {
            // Ids are joined by bare commas, e.g. 3,7; with nothing chosen, the empty string is
            // sent.
            ids.append(ids.length() > 0 ? "," : "").append(type.getId());
        }
        // The date is captured now so that the balance date stored with the answer is the one
        // queried, even if the user changes the date while the request runs.
        String date = asAtDate;
        ApiClient.getEntitlementSummary(ids.toString(), date, includeFuture)
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .doOnSubscribe(disposable -> view.showLoadingDialog())
                .doFinally(view::dismissLoadingDialog)
                .subscribe(json -> showBalances(date, json), error -> view.showError(error.getMessage()));
    }

    private void showBalances(String date, JSONObject json) {
        List<EmpLeaveBalance> balances = json.getJSONArray("data").toJavaList(EmpLeaveBalance.class);
        LeaveConfig config = view.getModel(LeaveConfig.class);
        config.setBalanceDate(date);
        // getBooleanValue reads a missing flag as false.
        config.setHourlyBased(json.getBooleanValue("hourlyBased"));
        if (balances.isEmpty()) {
            view.showEmptyData();
        } else {
            // The same list is passed as both the full and the filtered list, so nothing is
            // filtered at first.
            view.showBalanceList(balances, balances);
        }
    }
}
