/*
 * Collects a manager's leave cancellation search filter and opens the result list. Each widget's
 * listener writes its value straight into the presenter, which holds the whole filter. On every
 * resume, refresh copies the presenter's values back into the widgets. The leave type is chosen on
 * a separate lookup screen, and that choice returns as a LeaveTypeSelection event.
 * showSearchResult takes the resulting filter and opens ManLeaveCancelListFragment with a new
 * LeaveCancelListPresenter built from it.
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
import com.zaldator.m18leaveessp.model.ManLeaveSearchFilter;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.LeaveCancelListPresenter;
import com.zaldator.m18mobile.ManLeaveAppEnquiryPresenter;
import com.zaldator.m18mobile.LeaveSearchView;
import com.zaldator.m18mobile.LeaveTypeSelection;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ManLeaveCancelEnquiryFragment extends BaseMvpFragment implements
    LeaveSearchView {

  @BindView(4135)
  public LookupFieldHorizontal lookupLeaveType;
  @BindView(4134)
  public LookupFieldHorizontal lookupEntitleType;
  @BindView(3808)
  public TimeFieldHorizontal dpStartDate;
  @BindView(3804)
  public TimeFieldHorizontal dpEndDate;
  @BindView(3837)
  public CharEditorFieldHorizontal etDepartment;
  @BindView(3839)
  public CharEditorFieldHorizontal etEmployeeName;
  @BindView(3941)
  public ComboFieldHorizontal isvStatus;
  @BindView(3682)
  public Button btnSubmit;
  @BindView(4593)
  public TextView tvTitle;
  @BindView(3993)
  public ImageView ivBack;
  /**
   * This must be set through setPresenter before initView or onFragmentResume runs.
   */
  public ManLeaveAppEnquiryPresenter presenter;

  private void onBackClicked(View view) {
    goBack();
  }

  /**
   * The presenter opens the lookup screen, and the chosen type arrives later in
   * onLeaveTypeSearchMultiEvent.
   */
  private void onLeaveTypeLookupClicked(View view) {
    presenter.openLeaveTypeLookup();
  }

  /**
   * The date, text and status handlers below each push one field into the presenter as the user
   * edits. This makes the presenter, not the widgets, the source that refresh reads from.
   */
  private void onStartDateSelected(String date) {
    presenter.setStartDate(date);
  }

  private void onEndDateSelected(String date) {
    presenter.setEndDate(date);
  }

  private void onDepartmentChanged(String department) {
    presenter.setDepartment(department);
  }

  private void onEmployeeNameChanged(String employeeName) {
    presenter.setEmployeeName(employeeName);
  }

  private void onStatusChanged(String status) {
    presenter.setStatus(status);
  }

  private void onSubmitClicked(View view) {
    presenter.search();
  }

  @Override
  public void initView() {
    ivBack.setOnClickListener(this::onBackClicked);
    tvTitle.setText(getPageTitle());
    lookupLeaveType.setOnLookupListener(this::onLeaveTypeLookupClicked);
    dpStartDate.setOnDateSelectListener(this::onStartDateSelected);
    dpEndDate.setOnDateSelectListener(this::onEndDateSelected);
    etDepartment.setOnTextChangeListener(this::onDepartmentChanged);
    etEmployeeName.setOnTextChangeListener(this::onEmployeeNameChanged);
    isvStatus.setOnTextChangeListener(this::onStatusChanged);
    btnSubmit.setOnClickListener(this::onSubmitClicked);
    // Approval status codes, in the same order as the labels below
    List<String> status = new ArrayList<>();
    // The empty code is paired with the All label.
    status.add("");
    status.add("I");
    status.add("Y");
    status.add("N");
    status.add("R");

    // Labels must stay index-aligned with the codes above, so a new status needs an entry in both
    // lists at the same position.
    List<String> statusName = new ArrayList<>();
    statusName.add(getString(R.string.m18leaveessp_all));
    statusName.add(getString(R.string.m18leaveessp_status_approving));
    statusName.add(getString(R.string.m18leaveessp_status_approved));
    statusName.add(getString(R.string.m18leaveessp_status_not_submitted));
    statusName.add(getString(R.string.m18leaveessp_status_reject));

    isvStatus.setItems(status, statusName);
    // Only the leave type lookup is marked required.
    lookupLeaveType.setRequire(true);
    lookupLeaveType.setLabel(R.string.m18leaveessp_leave_type);
    lookupEntitleType.setLabel(R.string.m18leaveessp_entitlement_type);
    dpStartDate.setLabel(R.string.m18leaveessp_label_date_from);
    dpEndDate.setLabel(R.string.m18leaveessp_label_to);
    etDepartment.setLabel(R.string.m18leaveessp_label_department);
    etEmployeeName.setLabel(R.string.m18leaveessp_label_employee_name);
    isvStatus.setLabel(R.string.m18leaveessp_label_approval_status);
    presenter.loadFilterData();
  }

  @Override
  public void onFragmentResume() {
    // Each resume re-reads the filter from the presenter, so values that changed while the
    // fragment was not showing appear in the widgets.
    super.onFragmentResume();
    refresh();
  }

  @Override
  public int getLayoutId() {
    return R.layout.m18leaveessp_fragment_man_leave_cancel_enquiry;
  }

  @Override
  public ManLeaveAppEnquiryPresenter getPresenter() {
    return presenter;
  }

  @Override
  public void refresh() {
    // Leave and entitlement types are shown by their descriptions, not their codes.
    lookupLeaveType.setValue(presenter.getLeaveTypeDesc());
    lookupEntitleType.setValue(presenter.getEntitleTypeDesc());
    dpStartDate.setValue(presenter.getStartDate());
    dpEndDate.setValue(presenter.getEndDate());
    etDepartment.setValue(presenter.getDepartment());
    etEmployeeName.setValue(presenter.getEmployeeName());
    // The status is selected by its code, so the presenter's value must be one of the codes listed
    // in initView.
    isvStatus.setSelection(presenter.getStatus());
  }

  public void setPresenter(ManLeaveAppEnquiryPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void showSearchResult(ManLeaveSearchFilter filter) {
    // Each search result gets a new list fragment and presenter, built from the filter object
    // handed in.
    final ManLeaveCancelListFragment fragment = new ManLeaveCancelListFragment();
    fragment.setPresenter(new LeaveCancelListPresenter(fragment, filter));
    startFragment(fragment);
  }

  /**
   * Delivered on the main thread, so the presenter is updated on the same thread that refresh and
   * the widget listeners use.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLeaveTypeSearchMultiEvent(LeaveTypeSelection event) {
    presenter.onLeaveTypeSelected(event);
  }
}
