/*
 * Holds a leave search filter for the view and loads what the form needs before it is used.
 * loadFilterData combines three sources with zip: the menu access check, field rights read from a
 * setting (or cleared when that feature is off), and default dates from the latest open item (or
 * skipped). When all three succeed the view gets showResult(true, ""). Any failure, a denied
 * access right included, ends the zip with showResult(false, message). The getters turn null
 * filter fields into empty text, the date setters refuse inverted ranges, and submitSearch hands
 * the filter object to the view.
 */
package com.zaldator.m18mobile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18base.model.FieldRight;
import com.zaldator.m18leaveessp.model.DefaultDate;
import com.zaldator.m18leaveessp.model.LeaveType;
import com.zaldator.m18leaveessp.model.ManLeaveSearchFilter;
import com.zaldator.m18networks.networkSetting.model.RxApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class LeaveSearchFilterPresenter implements LeaveSearchFilterContract {

    /**
     * Only assigned in the constructor, so the getters read it without a null check.
     */
    public @NonNull
    ManLeaveSearchFilter searchFilter;
    public LeaveSearchView view;
    public Context context;

    public LeaveSearchFilterPresenter(LeaveSearchView view, Context context) {
        this.view = view;
        this.context = context;
        this.searchFilter = new ManLeaveSearchFilter();
    }

    @Override
    @SuppressLint("checkResult")
    public void loadFilterData() {
        // checkAccessRight turns a false menu right into an error, which fails the whole zip.
        Observable<Boolean> accessRightObservable = ApiClient.hasMenuRight("mgtLeaveEnquiry")
                .map(this::checkAccessRight)
                .observeOn(Schedulers.io());

        Observable<Boolean> fieldRightObservable;
        if (FeatureFlags.isLeaveAppEnabled()) {
            fieldRightObservable = ApiClient
                    .getSetting("myLeaveAppli")
                    .map(this::applyFieldRights)
                    .observeOn(Schedulers.io());
        } else {
            // With the feature off, the stored field rights are still reset to an empty map, so
            // rights from an earlier load do not remain in the store.
            fieldRightObservable = Observable.just(true).map(this::clearFieldRights);
        }


        Observable<Boolean> latestOpenItemObservable;
        if (FeatureFlags.isLeaveHistoryEnabled()) {
            latestOpenItemObservable = ApiClient.getLatestOpenItem()
                    .compose(view.getLifecycleProvider().bindToLifecycle())
                    .compose(AndroidSchedulers.mainThread())
                    .map(this::applyDefaultDates)
                    .observeOn(Schedulers.io());

        } else {
            // A constant item keeps the three-way zip complete when default dates are not fetched;
            // the filter dates then stay as they are.
            latestOpenItemObservable = Observable.just(true);
        }

        // zip waits for one item from each source. The combined value is ignored because each
        // source has already applied its result.
        Observable
                .zip(accessRightObservable, fieldRightObservable, latestOpenItemObservable, (accessRight, fieldRight, latestOpenItem) -> true)
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(AndroidSchedulers.mainThread())
                .subscribe(this::onSearchDone, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        view.showResult(false, throwable.getMessage());
                    }
                });
    }

    private Boolean checkAccessRight(Boolean accessRight) throws Exception {
        if (!accessRight) {
            // Error code 400 carries the no-access-right text, which the error consumer then
            // shows.
            throw new RxApiException(400, view.getString(com.zaldator.m18leaveessp.R.string.m18base_error_no_access_right));
        }
        return true;
    }

    /**
     * Turns the setting's data array into table name → field name → right. Code 7 becomes
     * CENSORED, 9 HIDDEN and 3 READ_ONLY; any other code leaves the field out. For example, an
     * entry with tableName t and fieldRight [{a:7, b:1}] yields t → {a: CENSORED}. Entries with an
     * empty table name are dropped, and a repeated table name replaces the earlier one. The
     * finished map replaces everything in the store.
     */
    private Boolean applyFieldRights(JSONObject jsonObject) throws Exception {

        Map<String, Map<String, FieldRight>> tableFieldRights = new HashMap<>();
        JSONObject jsonObject2 = JSON.parseObject(jsonObject.toJSONString());

        JSONArray jsonArray = jsonObject2.getJSONArray("data");
        if (jsonArray != null){
            FieldRight fieldRight;
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject jsonObject3 = jsonArray.getJSONObject(i);
                Map<String, FieldRight> fieldRights = new HashMap<>();

                JSONArray jsonArray2 = jsonObject3.getJSONArray("fieldRight");
                if (jsonArray2 != null){
                    for (int i2 = 0; i2 < jsonArray2.size(); i2++) {
                        JSONObject jsonObject4 = jsonArray2.getJSONObject(i2);
                        Set<String> keys = jsonObject4.keySet();
                        for (String k : keys) {
                            int right = jsonObject4.getInteger(k);
                            switch (right) {
                                case 7:
                                    fieldRight = FieldRight.CENSORED;
                                    fieldRights.put(k, fieldRight);
                                    break;
                                case 9:
                                    fieldRight = FieldRight.HIDDEN;
                                    fieldRights.put(k, fieldRight);
                                    break;
                                case 3:
                                    fieldRight = FieldRight.READ_ONLY;
                                    fieldRights.put(k, fieldRight);
                                    break;
                            }
                        }
                    }
                }
                String tableName = jsonObject3.getString("tableName");
                if (!TextUtils.isEmpty(tableName)) {
                    tableFieldRights.put(tableName, fieldRights);
                }
            }
        }

        getFieldRightStore().setFieldRights(tableFieldRights);
        return true;
    }

    private Boolean clearFieldRights(Boolean needClear) throws Exception {
        getFieldRightStore().setFieldRights(new HashMap<>());
        return true;
    }

    /**
     * Server dates are set directly, without the range check that the setters apply.
     */
    private Boolean applyDefaultDates(JSONObject jsonObject) throws Exception {
        JSONObject result = jsonObject.getJSONObject("data");
        DefaultDate defaultDate = result.toJavaObject(DefaultDate.class);
        searchFilter.setDateFrom(defaultDate.getDateFrom());
        searchFilter.setDateTo(defaultDate.getDateTo());
        return true;
    }

    private void onSearchDone(Boolean success) throws Exception {
        view.showResult(true,"");
    }

    /**
     * The store is obtained from the view by class on each call rather than kept in a field.
     */
    public final FieldRightStore getFieldRightStore() {
        return view.getStore(FieldRightStore.class);
    }


    @Override
    public String getEmpName() {
        String empName = searchFilter.getEmpName();
        return empName == null ? "" : empName;
    }

    @Override
    public void setEmpName(String empName) {
        searchFilter.setEmpName(empName);
    }


    @Override
    public String getDeptDesc() {
        String deptDesc = searchFilter.getDeptDesc();
        return deptDesc == null ? "" : deptDesc;
    }

    @Override
    public void setDeptDesc(String desc) {
        searchFilter.setDeptDesc(desc);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {

    }


    /**
     * Joins the entitle type of each selected leave type with commas. The code is used when the
     * description is empty, and leave types without an entitle type are skipped. An empty result
     * gives the "all" string resource. Descriptions A and empty-with-code-B give A,B, and repeated
     * entitle types appear repeatedly.
     */
    @Override
    public String getEntitleTypeText() {
        List<LeaveType> leaveTypeList = searchFilter.getLeaveTypeList();
        String result = "";
        StringBuffer entitleType = new StringBuffer();
        if (leaveTypeList != null) {
            for (LeaveType leaveType : leaveTypeList) {
                if(leaveType.getEntitleType() != null){
                    result = leaveType.getEntitleType().getDesc();
                    if (TextUtils.isEmpty(result)) {
                        result = leaveType.getEntitleType().getCode();
                    }
                    if (!TextUtils.isEmpty(entitleType)) {
                        entitleType.append(",");
                    }
                    entitleType.append(result);
                }
            }
        }
        if (entitleType.length() == 0) {
            return context.getString(com.zaldator.m18leaveessp.R.string.m18leaveessp_all);
        } else {
            return entitleType.toString();
        }
    }


    @Override
    public String getDateFrom() {
        String dateFrom = searchFilter.getDateFrom();
        return dateFrom == null ? "" : dateFrom;
    }

    @Override
    public String getDateTo() {
        String dateTo = searchFilter.getDateTo();
        return dateTo == null ? "" : dateTo;
    }


    @Override
    public void setDateFrom(String stDate) {
        // An invalid start leaves the old value in place, but the view refreshes either way so
        // that it shows what the filter actually holds.
        if(isDateRangeValid(stDate,getDateTo())){
            searchFilter.setDateFrom(stDate);
        }
        view.refresh();
    }

    @Override
    public void setDateTo(String enDate) {
        if(isDateRangeValid(getDateFrom(),enDate)
        ){
            searchFilter.setDateTo(enDate);
        }
        view.refresh();
    }

    /**
     * Dates are compared as strings, so the order is chronological only when both use the same
     * zero-padded, year-first layout. An empty date on either side always passes, and a failure
     * also shows the must-be-earlier message.
     */
    public final boolean isDateRangeValid(String sDate, String eDate){
        if(!TextUtils.isEmpty(sDate) && !TextUtils.isEmpty(eDate) &&  sDate.compareTo(eDate) > 0) {
            view.showMessage(context.getString(com.zaldator.m18leaveessp.R.string.m18leaveessp_app_date_from_must_be_earlier));
            return false;
        }
        return true;
    }

    @Override
    public void openLeaveTypePicker() {
        LeaveTypeSearchPresenter presenter = new LeaveTypeSearchPresenter(context.getString(com.zaldator.m18leaveessp.R.string.m18leaveessp_leave_type));
        List<LeaveType> list = new ArrayList<>();
        // The picker gets a copy of the selection list, so its list edits do not reach the filter
        // until onLeaveTypesSelected stores the result.
        if(!ListUtil.isEmpty(searchFilter.getLeaveTypeList())){
            list.addAll(searchFilter.getLeaveTypeList());
        }
        presenter.setLeaveTypes(list);
        view.showLeaveTypePicker(presenter);
    }

    @Override
    public void onLeaveTypesSelected(LeaveTypeSelection selection) {
        searchFilter.setLeaveTypeList(selection.getLeaveTypes());
        view.refresh();
    }

    /**
     * Joins like getEntitleTypeText but uses each leave type's stDesc, falling back to its code,
     * and every listed leave type adds one entry.
     */
    @Override
    public String getLeaveTypeText() {
        List<LeaveType> leaveTypeList = searchFilter.getLeaveTypeList();
        String result;
        StringBuffer leaveType = new StringBuffer();
        if(leaveTypeList != null){
            for(LeaveType leavetypeObj : leaveTypeList){
                result = leavetypeObj.getStDesc();
                if(TextUtils.isEmpty(result)){
                    result = leavetypeObj.getCode();
                }
                if(!TextUtils.isEmpty(leaveType)){
                    leaveType.append(",");
                }
                leaveType.append(result);
            }
        }
        if(leaveType.length() == 0) {
            return context.getString(com.zaldator.m18leaveessp.R.string.m18leaveessp_all);
        }else{
            return leaveType.toString();
        }

    }

    @Override
    public String getApvStatus() {
        String apvStatus = searchFilter.getApvStatus();
        return apvStatus == null ? "" : apvStatus;
    }

    @Override
    public void setApvStatus(String apvStatus) {
        searchFilter.setApvStatus(apvStatus);
    }


    @Override
    public void submitSearch() {
        // The filter object itself is passed, not a copy, so later changes made through this
        // presenter are visible to whoever keeps it.
        view.submitFilter(searchFilter);
    }
}
