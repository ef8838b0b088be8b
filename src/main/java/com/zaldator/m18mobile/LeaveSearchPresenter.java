/*
 * Presenter for the manager leave enquiry filter screen. It keeps the search criteria in one
 * ManLeaveSearchFilter, shows them to the view as display strings, and hands the filter to the
 * view on search. loadFilterData fetches the menu access right, the field rights when that feature
 * flag is on, and a default date range when leave history is on. It joins these with
 * Observable.zip and reports success only when all three succeed. Setters whose value is shown on
 * screen call view.refresh so the view reads the getters again.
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

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.Observable;

public class LeaveSearchPresenter implements ManLeaveAppEnquiryPresenter {

    public LeaveSearchView view;
    public Context context;
    /**
     * Created in the constructor and changed in place by every setter. search passes this same
     * object, not a copy, to the view.
     */
    @NonNull
    public ManLeaveSearchFilter filter;

    public LeaveSearchPresenter(LeaveSearchView view, Context context) {
        this.view = view;
        this.context = context;
        this.filter = new ManLeaveSearchFilter();
    }

    /**
     * A denied menu right becomes an RxApiException with HTTP 400 and the no-access text, which
     * fails the whole zip in loadFilterData.
     */
    private Boolean checkAccessRight(Boolean isEnabled) throws Exception {
        if(isEnabled) {
            return true;
        } else {
            throw new RxApiException(HttpURLConnection.HTTP_BAD_REQUEST, view.getString(com.zaldator.m18leaveessp.R.string.m18base_error_no_access_right));
        }
    }

    /**
     * Builds a map from table name to a map from field name to FieldRight, then stores it in the
     * FieldRightStore taken from the view. Field codes 3, 7 and 9 become read-only, censored and
     * hidden, and any other code adds no entry. For example,
     * {"tableName":"t","fieldRight":[{"a":3,"b":1}]} gives {t: {a: READ_ONLY}}.
     */
    private Boolean loadFieldRights(JSONObject obj) throws Exception {
        Map<String, Map<String, FieldRight>> map = new HashMap<>();

        // The object is re-parsed from its JSON text. When "data" is missing, an empty map is
        // still stored, which clears any rights loaded earlier.
        final JSONArray data = JSON.parseObject(obj.toJSONString()).getJSONArray("data");
        if (data != null) {
            for (int n = 0; n < data.size(); n++) {
                JSONObject tableObj = data.getJSONObject(n);
                Map<String, FieldRight> fieldMap = new HashMap<>();
                final JSONArray fieldArray = tableObj.getJSONArray("fieldRight");
                if (fieldArray != null) {
                    for (int i = 0; i < fieldArray.size(); i++) {
                        JSONObject o = fieldArray.getJSONObject(i);
                        // One fieldRight object may hold several field entries, and a later entry
                        // for the same field name overwrites an earlier one.
                        for (String key : o.keySet()) {
                            final int value = o.getInteger(key);
                            switch (value) {
                                case 3:
                                    fieldMap.put(key, FieldRight.READ_ONLY);
                                    break;
                                case 7:
                                    fieldMap.put(key, FieldRight.CENSORED);
                                    break;
                                case 9:
                                    fieldMap.put(key, FieldRight.HIDDEN);
                                    break;
                            }
                        }
                    }
                }
                final String tableName = tableObj.getString("tableName");
                // A table without a name is dropped along with its field map, and a repeated table
                // name replaces the earlier table's map.
                if (!TextUtils.isEmpty(tableName)) {
                    map.put(tableName, fieldMap);
                }
            }
        }
        getRightService().setFieldRights(map);

        return true;
    }

    /**
     * Used when field rights are off. It stores an empty map so that rights from an earlier load
     * no longer apply.
     */
    private Boolean clearFieldRights(Boolean isSuccess) throws Exception {
        getRightService().setFieldRights(new HashMap<>());
        return true;
    }

    /**
     * Copies the server's default from and to dates into the filter without the range check used
     * by the setters. "data" must be present or this throws, which fails the zip.
     */
    private Boolean applyDefaultDate(JSONObject obj) throws Exception {
        final JSONObject data = obj.getJSONObject("data");
        DefaultDate defaultDate = data.toJavaObject(DefaultDate.class);
        filter.setDateFrom(defaultDate.getDateFrom());
        filter.setDateTo(defaultDate.getDateTo());
        return true;
    }

    /**
     * Runs once, after all three zipped sources succeed. refresh lets the view show the dates that
     * were just loaded.
     */
    private void onLoadSuccess(Boolean isSuccess) throws Exception {
        view.onLoadResult(true, "");
        view.refresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void setDepartment(String deptDesc) {
        filter.setDeptDesc(deptDesc);
    }

    /**
     * This getter and the other single-value getters turn a null filter value into an empty
     * string, so the view never receives null.
     */
    @Override
    public String getDepartment() {
        final String deptDesc = filter.getDeptDesc();
        return deptDesc == null ? "" : deptDesc;
    }

    @Override
    public void setEmployeeName(String empName) {
        filter.setEmpName(empName);
    }

    @Override
    public String getEmployeeName() {
        final String empName = filter.getEmpName();
        return empName == null ? "" : empName;
    }

    @Override
    public String getStartDate() {
        final String dateFrom = filter.getDateFrom();
        return dateFrom == null ? "" : dateFrom;
    }

    /**
     * Compares the texts as plain strings, so date texts must have equal width with the most
     * significant part first. An empty value on either side always passes, and a failure shows the
     * date-order message.
     */
    public final boolean validateDateRange(String dateFrom, String dateTo) {
        if (!TextUtils.isEmpty(dateFrom) && !TextUtils.isEmpty(dateTo) && dateFrom.compareTo(dateTo) > 0) {
            view.showMessage(context.getString(com.zaldator.m18leaveessp.R.string.m18leaveessp_app_date_from_must_be_earlier));
            return false;
        }
        return true;
    }

    @Override
    public void setStartDate(String dateFrom) {
        // The end date comes through getEndDate, so an unset end always passes. A rejected start
        // is not stored, but refresh still runs so the view shows the previous value again.
        if (validateDateRange(dateFrom, getEndDate())) {
            filter.setDateFrom(dateFrom);
        }
        view.refresh();
    }

    @Override
    public String getEndDate() {
        final String dateTo = filter.getDateTo();
        return dateTo == null ? "" : dateTo;
    }

    @Override
    public void setEndDate(String dateTo) {
        // Mirrors setStartDate: a rejected end date is not stored, and the view is refreshed
        // either way.
        if (validateDateRange(getStartDate(), dateTo)) {
            filter.setDateTo(dateTo);
        }
        view.refresh();
    }

    @Override
    public String getStatus() {
        final String apvStatus = filter.getApvStatus();
        return apvStatus == null ? "" : apvStatus;
    }

    @Override
    public void setStatus(String apvStatus) {
        filter.setApvStatus(apvStatus);
    }

    @SuppressLint("checkResult")
    @Override
    public void loadFilterData() {
        // zip waits for one item from each of the three streams. The combiner ignores the values
        // because each source signals failure by erroring, and any error reaches the ErrorConsumer
        // instead of onLoadSuccess. When a flag is off, its slot is filled by
        // Observable.just(true), and for field rights clearFieldRights still runs.
        Observable.zip(
                ApiClient.hasMenuRight("mgtLeaveEnquiry")
                        .map(this::checkAccessRight)
                        .compose(view.getLifecycleProvider().bindToLifecycle())
                        .compose(SchedulerProvider.applySchedulers()),
                FeatureFlags.isFieldRightEnabled() ?
                        ApiClient.getSetting("myLeaveAppli")
                                .map(this::loadFieldRights)
                                .compose(view.getLifecycleProvider().bindToLifecycle())
                                .compose(SchedulerProvider.applySchedulers()) :
                        Observable.just(true)
                                .map(this::clearFieldRights),
                FeatureFlags.isLeaveHistoryEnabled() ?
                        ApiClient.getLatestOpenItem()
                            .compose(view.getLifecycleProvider().bindToLifecycle())
                            .compose(SchedulerProvider.applySchedulers())
                            .map(this::applyDefaultDate)
                            .compose(view.getLifecycleProvider().bindToLifecycle())
                            .compose(SchedulerProvider.applySchedulers()) :
                        Observable.just(true),
                (isEnabled, isFieldRightsLoaded, isDefaultDateLoaded) -> true)
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(this::onLoadSuccess, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.onLoadResult(false, throwable.getMessage());
                    }
                });
    }

    /**
     * Joins the entitle type of each selected leave type with commas, using the description or
     * else the code, and skips leave types without an entitle type. Descriptions A and B give
     * "A,B". An empty result, including when nothing is selected, shows the localized "all" text.
     */
    @Override
    public String getEntitleTypeDesc() {
        final List<LeaveType> leaveTypeList = filter.getLeaveTypeList();
        final StringBuffer buffer = new StringBuffer();
        if (leaveTypeList != null) {
            for (LeaveType leaveType : leaveTypeList) {
                if (leaveType.getEntitleType() != null) {
                    String text = leaveType.getEntitleType().getDesc();
                    if (TextUtils.isEmpty(text)) {
                        text = leaveType.getEntitleType().getCode();
                    }
                    if (!TextUtils.isEmpty(buffer)) {
                        buffer.append(",");
                    }
                    buffer.append(text);
                }
            }
        }

        if (buffer.length() == 0) {
            return context.getString(com.zaldator.m18leaveessp.R.string.m18leaveessp_all);
        } else {
            return buffer.toString();
        }
    }

    /**
     * Same joining over the leave types themselves, using the short description or else the code.
     * No selection shows the "all" text.
     */
    @Override
    public String getLeaveTypeDesc() {
        final List<LeaveType> leaveTypeList = filter.getLeaveTypeList();
        final StringBuffer buffer = new StringBuffer();
        if (leaveTypeList != null) {
            for (LeaveType leaveType : leaveTypeList) {
                String text = leaveType.getStDesc();
                if (TextUtils.isEmpty(text)) {
                    text = leaveType.getCode();
                }
                if (!TextUtils.isEmpty(buffer)) {
                    buffer.append(",");
                }
                buffer.append(text);
            }
        }

        if (buffer.length() == 0) {
            return context.getString(com.zaldator.m18leaveessp.R.string.m18leaveessp_all);
        } else {
            return buffer.toString();
        }
    }

    @Override
    public void openLeaveTypeLookup() {
        // The lookup gets a new list holding the current selection. Its changes reach the filter
        // only through onLeaveTypeSelected.
        final LeaveTypeSearchPresenter presenter = new LeaveTypeSearchPresenter(context.getString(com.zaldator.m18leaveessp.R.string.m18leaveessp_leave_type));
        final List<LeaveType> list = new ArrayList<>();
        if (!CollectionUtils.isEmpty(filter.getLeaveTypeList())) {
            list.addAll(filter.getLeaveTypeList());
        }
        presenter.setLeaveTypes(list);
        view.openLookup(presenter);
    }

    @Override
    public void onLeaveTypeSelected(LeaveTypeSelection leaveTypeEvent) {
        // Replaces the whole selection with the event's list, then redraws.
        filter.setLeaveTypeList(leaveTypeEvent.getLeaveTypes());
        view.refresh();
    }

    @Override
    public void search() {
        view.showSearchResult(filter);
    }

    /**
     * The store is fetched from the view on every call. loadFieldRights and clearFieldRights write
     * into it.
     */
    public final FieldRightStore getRightService() {
        return view.getModel(FieldRightStore.class);
    }
}
