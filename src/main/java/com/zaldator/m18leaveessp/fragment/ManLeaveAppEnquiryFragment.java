/*
 * Collects leave-application search criteria from a form and, on submit, hands them to a result
 * list page. The presenter holds all criteria: each field's listener writes its change into the
 * presenter, and refresh copies the presenter's values back into the fields. refresh runs each
 * time the page becomes visible, which is how a leave type picked on the lookup screen, delivered
 * to the presenter as an event, reaches the form. A successful search comes back through
 * showSearchResult, which builds the list page from the filter it is given.
 */
package com.zaldator.m18leaveessp.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldator.m18base.custom.field.charEditorField.CharEditorFieldHorizontal;
import com.zaldator.m18base.custom.field.comboField.ComboFieldHorizontal;
import com.zaldator.m18base.custom.field.lookupField.LookupFieldHorizontal;
import com.zaldator.m18base.custom.field.timeField.TimeFieldHorizontal;
import com.zaldator.m18leaveessp.R;
import com.zaldator.m18leaveessp.R2;
import com.zaldator.m18leaveessp.model.ManLeaveSearchFilter;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.LeaveTypeSelection;
import com.zaldator.m18mobile.ManLeaveAppEnquiryPresenter;
import com.zaldator.m18mobile.LeaveSearchView;
import com.zaldator.m18mobile.ManLeaveAppListPresenterImpl;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ManLeaveAppEnquiryFragment extends BaseMvpFragment
        implements LeaveSearchView {

    @BindView(R2.id.iv_back)
    public ImageView ivBack;
    @BindView(R2.id.tv_title)
    public TextView tvTitle;

    @BindView(R2.id.lookup_leave_type)
    public LookupFieldHorizontal lookupLeaveType;
    @BindView(R2.id.lookup_entitle_type)
    public LookupFieldHorizontal lookupEntitleType;
    @BindView(R2.id.dp_start_date)
    public TimeFieldHorizontal dpStartDate;
    @BindView(R2.id.dp_end_date)
    public TimeFieldHorizontal dpEndDate;
    @BindView(R2.id.et_department)
    public CharEditorFieldHorizontal etDepartment;
    @BindView(R2.id.et_employee_name)
    public CharEditorFieldHorizontal etEmployeeName;
    @BindView(R2.id.isv_status)
    public ComboFieldHorizontal isvStatus;
    @BindView(R2.id.btn_submit)
    public Button btnSubmit;

    /**
     * Set through setPresenter before initView, which calls loadFilterData on it.
     */
    public ManLeaveAppEnquiryPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.m18leaveessp_fragment_man_leave_app_enquiry;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Re-reading every field here picks up changes made while another page was on top, such as
        // the leave type chosen through the lookup.
        refresh();
    }

    @Override
    public ManLeaveAppEnquiryPresenter getPresenter() {
        return presenter;
    }

    public void setPresenter(ManLeaveAppEnquiryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initView() {
        ivBack.setOnClickListener(this::onBackClick);
        tvTitle.setText(getPageTitle());

        // Only the leave type field gets a lookup listener; the entitlement type field receives a
        // value and a label but no click handling in this fragment.
        lookupLeaveType.setOnLookupListener(this::onLeaveTypeClick);
        dpStartDate.setOnDateSelectListener(this::onStartDateSelected);
        dpEndDate.setOnDateSelectListener(this::onEndDateSelected);
        etDepartment.setOnTextChangeListener(this::onDepartmentChanged);
        etEmployeeName.setOnTextChangeListener(this::onEmployeeNameChanged);
        isvStatus.setOnTextChangeListener(this::onStatusChanged);
        btnSubmit.setOnClickListener(this::onSubmitClick);

        // Status codes, paired by position with the labels below.
        List<String> keyList = new ArrayList<>();
        keyList.add("");
        keyList.add("I");
        keyList.add("Y");
        keyList.add("N");
        keyList.add("R");
        List<String> valueList = new ArrayList<>();
        valueList.add(getString(R.string.m18leaveessp_all));
        valueList.add(getString(R.string.m18leaveessp_status_approving));
        valueList.add(getString(R.string.m18leaveessp_status_approved));
        valueList.add(getString(R.string.m18leaveessp_status_not_submitted));
        valueList.add(getString(R.string.m18leaveessp_status_reject));
        // Both lists must keep the same length and order for setItems; the first key is paired
        // with the label for all statuses.
        isvStatus.setItems(keyList, valueList);

        // The requirement is set only on the field's display; submit goes straight to
        // presenter.search without a check in this fragment.
        lookupLeaveType.setRequire(true);

        lookupLeaveType.setLabel(R.string.m18leaveessp_leave_type);
        lookupEntitleType.setLabel(R.string.m18leaveessp_entitlement_type);
        dpStartDate.setLabel(R.string.m18leaveessp_label_date_from);
        dpEndDate.setLabel(R.string.m18leaveessp_label_to);
        etDepartment.setLabel(R.string.m18leaveessp_label_department);
        etEmployeeName.setLabel(R.string.m18leaveessp_label_employee_name);
        isvStatus.setLabel(R.string.m18leaveessp_label_approval_status);
        // Filter data is requested last, once every listener and label is in place.
        presenter.loadFilterData();
    }

    @Override
    public void refresh() {
        // Each field is set from the presenter, so the presenter's state replaces whatever the
        // field showed before.
        lookupLeaveType.setValue(presenter.getLeaveTypeDesc());
        lookupEntitleType.setValue(presenter.getEntitleTypeDesc());
        dpStartDate.setValue(presenter.getStartDate());
        dpEndDate.setValue(presenter.getEndDate());
        etDepartment.setValue(presenter.getDepartment());
        etEmployeeName.setValue(presenter.getEmployeeName());
        isvStatus.setSelection(presenter.getStatus());
    }

    /**
     * The lookup result arrives on the main thread and goes only to the presenter. The field shows
     * it the next time refresh runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLeaveTypeSearchMultiEvent(LeaveTypeSelection event) {
        presenter.onLeaveTypeSelected(event);
    }

    @Override
    public void showSearchResult(ManLeaveSearchFilter searchFilter) {
        // The result page's presenter is created with the new fragment and the given filter, and
        // then the page is started.
        ManLeaveAppListFragment fragment = new ManLeaveAppListFragment();
        fragment.setPresenter(new ManLeaveAppListPresenterImpl(fragment, searchFilter));
        startFragment(fragment);
    }

    private void onBackClick(View v) {
        goBack();
    }

    private void onSubmitClick(View v) {
        // Submitting only asks the presenter to search; the result page opens when the presenter
        // calls showSearchResult.
        presenter.search();
    }

    private void onLeaveTypeClick(View v) {
        // The chosen leave type comes back later through onLeaveTypeSearchMultiEvent, not as a
        // return value.
        presenter.openLeaveTypeLookup();
    }

    private void onStartDateSelected(String date) {
        // Date callbacks pass the selected date string to the presenter unchanged; refresh later
        // shows whatever the presenter holds.
        presenter.setStartDate(date);
    }

    private void onEndDateSelected(String date) {
        presenter.setEndDate(date);
    }

    private void onDepartmentChanged(String department) {
        presenter.setDepartment(department);
    }

    private void onEmployeeNameChanged(String name) {
        presenter.setEmployeeName(name);
    }

    private void onStatusChanged(String status) {
        presenter.setStatus(status);
    }

}
