package com.zaldator.m18mobile;

import com.zaldator.m18leaveessp.model.LeaveBalanceFields;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * State of the leave balance screens: the query's as-at date, the balance columns the server
 * names, and the entitlement period (JSON with dateFrom and dateTo) of each entitlement type.
 */
public class LeaveConfig {
    private String balanceDate;
    private boolean hourlyBased;
    private boolean fieldsLoaded;
    private List<LeaveBalanceFields> balanceFields = new ArrayList<>();
    private final Map<Long, String> entitleDateMap = new HashMap<>();

    public String getBalanceDate() {
        return balanceDate;
    }

    public void setBalanceDate(String balanceDate) {
        this.balanceDate = balanceDate;
    }

    /** Leave counted in hours has no per-type detail page. */
    public boolean isHourlyBased() {
        return hourlyBased;
    }

    public void setHourlyBased(boolean hourlyBased) {
        this.hourlyBased = hourlyBased;
    }

    /** A balance row expands to its columns once the server named them. */
    public boolean isDetailEnabled() {
        return fieldsLoaded;
    }

    public void setFieldsLoaded(boolean fieldsLoaded) {
        this.fieldsLoaded = fieldsLoaded;
    }

    public List<LeaveBalanceFields> getBalanceFields() {
        return balanceFields;
    }

    public void setBalanceFields(List<LeaveBalanceFields> balanceFields) {
        this.balanceFields = balanceFields;
    }

    public Map<Long, String> getEntitleDateMap() {
        return entitleDateMap;
    }

    public String formatNumber(double value) {
        return CensorUtil.formatNumber(value, 4);
    }
}
