package com.zaldator.m18mobile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import com.zaldator.m18leaveessp.R;
import com.zaldator.m18leaveessp.model.LeaveBalanceFields;
import com.zaldator.m18leaveessp.model.LeaveType;

/**
 * The query form of the manager's leave balance enquiry; the query is kept in the module's
 * ManLeaveBalanceConfig. In SearchPageView's terms the keyword is the as-at date, the hint the
 * entitlement types, the empty text the department, the search text the employee's name and the
 * loading / enabled state whether leave after the date counts.
 */
public class ManLeaveBalancePresenter implements SearchPageView {
    private final DetailView view;
    private final Context context;

    public ManLeaveBalancePresenter(DetailView view, Context context) {
        this.view = view;
        this.context = context;
    }

    private ManLeaveBalanceConfig config() {
        return view.getModel(ManLeaveBalanceConfig.class);
    }

    @Override
    public void onCreate(Bundle arguments) {
    }

    /** Shows the query and loads the balance columns the server names. */
    @Override
    @SuppressLint("CheckResult")
    public void hideProgress() {
        view.hideContent();
        ApiClient.getDefaults()
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(json -> {
                    LeaveConfig columns = view.getModel(LeaveConfig.class);
                    columns.setBalanceFields(json.getJSONArray("fields").toJavaList(LeaveBalanceFields.class));
                    columns.setFieldsLoaded(true);
                }, error -> view.getModel(LeaveConfig.class).setFieldsLoaded(false));
    }

    @Override
    public String getHint() {
        StringBuilder text = new StringBuilder();
        for (LeaveType.EntitleType type : config().getEntitleTypes()) {
            text.append(text.length() > 0 ? ", " : "").append(type.getDesc());
        }
        return text.length() == 0 ? context.getString(R.string.m18leaveessp_all) : text.toString();
    }

    /** Opens the search of the entitlement types. */
    @Override
    public void clearFields() {
        view.openLookup(new EntitleTypeSearch(context.getString(R.string.m18leaveessp_entitlement_type)));
    }

    @Override
    public void setDataSource(SearchDataSource dataSource) {
        config().getEntitleTypes().clear();
        for (Object item : dataSource.getItems()) {
            config().getEntitleTypes().add((LeaveType.EntitleType) item);
        }
        view.hideContent();
    }

    @Override
    public String getSearchText() {
        return config().getEmpName();
    }

    @Override
    public void setEmpName(String empName) {
        config().setEmpName(empName);
    }

    @Override
    public void setKeyword(String keyword) {
        config().setAsAtDate(keyword);
    }

    @Override
    public String getKeyword() {
        return config().getAsAtDate();
    }

    @Override
    public void setLoading(boolean loading) {
        config().setIncludeFuture(loading);
    }

    @Override
    public boolean isEnabled() {
        return config().isIncludeFuture();
    }

    @Override
    public void setError(String error) {
        config().setDeptDesc(error);
    }

    @Override
    public String getEmptyText() {
        return config().getDeptDesc();
    }

    /** Opens the staff's balances by the query. */
    @Override
    public void refresh() {
        view.showErrorPage();
    }
}
