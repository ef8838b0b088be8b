package com.zaldator.m18mobile;

import android.annotation.SuppressLint;

import com.zaldator.m18leaveessp.model.EmpLeaveBalance;
import com.zaldator.m18leaveessp.model.LeaveEnt;

import java.util.ArrayList;
import java.util.List;

/** One leave balance and the entitlement records behind it, as at the query's date. */
public class LeaveBalanceDetailPresenter {
    private final LeaveBalanceDetailView view;
    private final EmpLeaveBalance balance;
    private List<LeaveEnt> leaveEntList = new ArrayList<>();

    public LeaveBalanceDetailPresenter(LeaveBalanceDetailView view, EmpLeaveBalance balance) {
        this.view = view;
        this.balance = balance;
    }

    /** Loads the entitlement records of the balance's type. */
    @SuppressLint("CheckResult")
    public void loadLeaveEnts() {
        ApiClient.getEntitlementById(balance.getEntitleTypeId(), view.getModel(LeaveConfig.class).getBalanceDate())
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(json -> {
                    leaveEntList = json.getJSONArray("data").toJavaList(LeaveEnt.class);
                    view.onLoadSuccess();
                }, error -> view.onLoadResult(false, error.getMessage()));
    }

    public List<LeaveEnt> getLeaveEntList() {
        return leaveEntList;
    }

    /** Entitlement that expires is shown with its own rows. */
    public boolean isShowExpiry() {
        return balance.getLeaveEntExp() != 0;
    }

    /** Leave applied for after the as-at date is shown with its own rows. */
    public boolean isShowFuture() {
        return balance.getBalAppDaysFuture() != balance.getBalAppDays()
                || balance.getBalApvDaysFuture() != balance.getBalApvDays();
    }

    public String getUnit() {
        return balance.getUom();
    }

    public String getEntitleType() {
        return balance.getEntitleTypeDesc();
    }

    public String format(double days) {
        return LeaveAppRules.formatDays(days);
    }

    public String getLeaveEnt() {
        return format(balance.getLeaveEnt());
    }

    public String getApvDays() {
        return format(balance.getApvDays());
    }

    public String getAppDays() {
        return format(balance.getAppDays());
    }

    public String getBalApvDays() {
        return format(balance.getBalApvDays());
    }

    public String getBalAppDays() {
        return format(balance.getBalAppDays());
    }

    public String getLeaveEntExp() {
        return format(balance.getLeaveEntExp());
    }

    public String getApvDaysExp() {
        return format(balance.getApvDaysExp());
    }

    public String getAppDaysExp() {
        return format(balance.getAppDaysExp());
    }

    public String getBalApvDaysExp() {
        return format(balance.getBalApvDaysExp());
    }

    public String getBalAppDaysExp() {
        return format(balance.getBalAppDaysExp());
    }

    public String getBalApvDaysFuture() {
        return format(balance.getBalApvDaysFuture());
    }

    public String getBalAppDaysFuture() {
        return format(balance.getBalAppDaysFuture());
    }
}
