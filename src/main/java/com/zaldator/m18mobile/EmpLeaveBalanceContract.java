package com.zaldator.m18mobile;

/** What the leave balance query asks of its presenter. */
public interface EmpLeaveBalanceContract extends BaseView2 {
    String getAsAtDate();

    void setAsAtDate(String date);

    /** The chosen entitlement types, or all when none is chosen. */
    String getEntitleType();

    void showEntitleTypeLookup();

    void onSearchResult(SearchMultiEvent event);

    boolean isIncludeFuture();

    void setIncludeFuture(boolean includeFuture);

    void queryBalance();
}
