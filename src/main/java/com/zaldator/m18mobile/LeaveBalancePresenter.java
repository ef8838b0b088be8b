/*
 * Presents an employee's leave balances: the two totals, clicks on list items, entitlement periods
 * per leave type, and the balance field labels. Shared settings live in the LeaveConfig model that
 * the view returns from getModel. loadEntitlementPeriods sends one request per balance. For each
 * request it stores the first period's dates in the config's entitle date map, keyed by
 * entitlement type id, and it ignores failures. loadBalanceFields stores the field list, marks the
 * fields as loaded and passes a joined unit label to the view.
 */
package com.zaldator.m18mobile;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18leaveessp.model.EmpLeaveBalance;
import com.zaldator.m18leaveessp.model.LeaveBalanceFields;

import java.util.List;

public class LeaveBalancePresenter implements LeaveBalanceContract {

    public LeaveBalanceListView view;
    public @NonNull List<EmpLeaveBalance> balances;

    public LeaveBalancePresenter(LeaveBalanceListView view, @NonNull List<EmpLeaveBalance> balances) {
        this.view = view;
        this.balances = balances;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public String getBalanceDate() {
        // The date comes from the view's LeaveConfig on every call, so it follows later changes to
        // that model.
        return getConfig().getBalanceDate();
    }

    @Override
    public List<EmpLeaveBalance> getBalances() {
        return balances;
    }

    @Override
    public LeaveConfig getConfig() {
        return view.getModel(LeaveConfig.class);
    }

    @Override
    public String getTotalBalance() {
        // Items measured in "h" or flagged to be excluded from sums are skipped. For example,
        // balances of 10 days, 5 days and 8 h sum to 15.
        double bal = 0;
        for (EmpLeaveBalance b : getBalances()) {
            if ("h".equals(b.getUom()) || b.isExcludeSum()) {
                continue;
            }
            bal += b.getBalAppDays();
        }
        return getConfig().formatNumber(bal);
    }

    @Override
    public String getTotalEntitlement() {
        double ent = 0;
        for (EmpLeaveBalance b : getBalances()) {
            if ("h".equals(b.getUom()) || b.isExcludeSum()) {
                continue;
            }
            ent += b.getLeaveEnt();
        }
        return getConfig().formatNumber(ent);
    }

    @Override
    public void onBalanceClick(int position) {
        // Positions at or beyond the list size are ignored, so a click on a list that has shrunk
        // does nothing.
        if (balances.size() > position) {
            view.openBalanceDetail(balances.get(position));
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void loadEntitlementPeriods() {
        // One independent request per balance. The requests can finish in any order, and each
        // writes only its own type id's entry.
        for (EmpLeaveBalance b : balances) {
            ApiClient.getEntitlementById(b.getEntitleTypeId(), getBalanceDate())
                    .map(jsonObject -> saveEntitlement(b, jsonObject))
                    .compose(view.getLifecycleProvider().bindToLifecycle())
                    .compose(SchedulerProvider.applySchedulers())
                    .subscribe(aBoolean -> {
                    }, new ErrorConsumer() {
                        @Override
                        public void onError(Throwable throwable) {
                        }
                    });
        }
    }

    private Boolean saveEntitlement(EmpLeaveBalance leaveBalance, JSONObject jsonObject) throws Exception {
        // Only the first element of "data" is used. A missing or empty array leaves the map
        // unchanged, and the method returns true in every case.
        JSONArray jsonArray = jsonObject.getJSONArray("data");
        if (jsonArray != null && !jsonArray.isEmpty()) {
            JSONObject jsonObject1 = jsonArray.getJSONObject(0);
            JSONObject data = new JSONObject();
            data.put("dateFrom", jsonObject1.getString("dateFrom"));
            data.put("dateTo", jsonObject1.getString("dateTo"));
            // The value is a JSON string holding only dateFrom and dateTo. A later response for
            // the same type id replaces it.
            getConfig().getEntitleDateMap().put(leaveBalance.getEntitleTypeId(), data.toJSONString());
        }
        return true;
    }

    @Override
    @SuppressLint("CheckResult")
    public String loadBalanceFields() {
        // The load is asynchronous. The unit name reaches the view through showLeaveDescription, and a
        // failure marks the fields as not loaded.
        ApiClient.getDefaults()
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(jsonObject -> handleFields(jsonObject), new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        getConfig().setFieldsLoaded(false);
                    }
                });
        // The result always reaches the caller through the view, never through this return value.
        return null;
    }

    private void handleFields(JSONObject json) throws Exception {
        // An exception thrown here, such as the one from a missing "fields" array, is routed by
        // RxJava's subscribe to the error consumer in loadBalanceFields.
        JSONArray array = json.getJSONArray("fields");
        StringBuilder divideUnitName = new StringBuilder();
        List<LeaveBalanceFields> fieldList = array.toJavaList(LeaveBalanceFields.class);
        view.getModel(LeaveConfig.class).setBalanceFields(fieldList);
        for (int i = 0; i < array.size(); i++) {
            JSONObject item = array.getJSONObject(i);
            // An item counts when its fieldName equals either the entitlement-days field or the
            // balance field named in the response. An item with no fieldName throws here.
            if (item.getString("fieldName").equals(json.getString("entDaysField"))
                    || item.getString("fieldName").equals(json.getString("balanceField"))) {
                if (!divideUnitName.toString().isEmpty()) {
                    // The "/" goes only between labels that were actually appended. For example,
                    // "Days" and "Balance" become "Days/Balance".
                    divideUnitName.append("/");
                }
                String local = LocaleUtils.getLanguage();
                // Only "en", "zh-CN" and "zh-TW" choose a label. In any other language nothing is
                // appended and no "/" is added, so the result is "". A missing label key makes
                // StringBuilder append "null".
                switch (local) {
                    case "en":
                        divideUnitName.append(item.getString("messEn"));
                        break;
                    case "zh-CN":
                        divideUnitName.append(item.getString("messSc"));
                        break;
                    case "zh-TW":
                        divideUnitName.append(item.getString("messTc"));
                        break;
                    default:
                        divideUnitName.append("");
                        break;
                }
            }
        }
        // Set only after every item has been processed, so a throw earlier in this method never
        // marks the fields as loaded.
        getConfig().setFieldsLoaded(true);
        view.showLeaveDescription(divideUnitName.toString());
    }
}
