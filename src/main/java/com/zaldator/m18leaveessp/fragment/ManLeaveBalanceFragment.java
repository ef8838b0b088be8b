/*
 * Presents a search form for employee leave balances: an as-at date, an entitlement-type lookup,
 * department and employee-name text, an include-future switch and a query button. Every edit is
 * pushed to the presenter at once. hideContent copies the presenter's values back into the fields
 * each time the page becomes visible, so the presenter holds the form state. Lookup results arrive
 * as EntitleTypeSearchMultiEvent over EventBus and are filtered by this fragment's hash code.
 * While shown, the activity is locked to portrait; once hidden, it returns to sensor orientation.
 */
package com.zaldator.m18leaveessp.fragment;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldator.m18base.custom.field.charEditorField.CharEditorFieldHorizontal;
import com.zaldator.m18base.custom.field.lookupField.LookupFieldHorizontal;
import com.zaldator.m18base.custom.field.switchField.SwitchFieldHorizontal;
import com.zaldator.m18base.custom.field.timeField.TimeFieldHorizontal;
import com.zaldator.m18leaveessp.R;
import com.zaldator.m18leaveessp.R2;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.DetailView;
import com.zaldator.m18mobile.EntitleTypeSearchMultiEvent;
import com.zaldator.m18mobile.ManLeaveBalanceListPresenterImpl;
import com.zaldator.m18mobile.SearchPageView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ManLeaveBalanceFragment extends BaseMvpFragment implements DetailView {

  @BindView(R2.id.iv_back) public ImageView ivBack;
  @BindView(R2.id.tv_title) public TextView tvTitle;
  @BindView(R2.id.tv_header_info) public TextView tvHeaderInfo;
  @BindView(R2.id.dp_end_date) public TimeFieldHorizontal dpEndDate;
  @BindView(R2.id.llh_entitle_type) public LookupFieldHorizontal llhEntitleType;
  @BindView(R2.id.cet_dept_desc) public CharEditorFieldHorizontal cetDeptDesc;
  @BindView(R2.id.cet_emp_name) public CharEditorFieldHorizontal cetEmpName;
  @BindView(R2.id.sbh_inc_future) public SwitchFieldHorizontal sbhIncFuture;
  @BindView(R2.id.btn_confirm) public Button btnConfirm;

  /**
   * Typed as SearchPageView. The form's values are stored and read through it under the method
   * names used in hideContent and the listeners.
   */
  public SearchPageView presenter;

  @Override
  @SuppressLint("SourceLockedOrientationActivity")
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (!hidden) {
      requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    } else {
      requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }
  }

  @Override
  public void initView() {
    ivBack.setOnClickListener(this::onBackClick);
    dpEndDate.setOnDateSelectListener(this::onEffectiveDateChanged);
    llhEntitleType.setOnLookupListener(this::onEntitleTypeLookupClick);
    cetDeptDesc.setOnTextChangeListener(this::onDeptDescChanged);
    cetEmpName.setOnTextChangeListener(this::onEmpNameChanged);
    sbhIncFuture.setOnCheckListener(this::onIncludeFutureChanged);
    btnConfirm.setOnClickListener(this::onConfirmClick);
    presenter.hideProgress();
    tvTitle.setText(getPageTitle());
    tvHeaderInfo.setText(R.string.m18leaveessp_welcome_to_inquire_employee_leave_balance);
    dpEndDate.setLabel(R.string.m18leaveessp_label_as_at);
    llhEntitleType.setLabel(R.string.m18leaveessp_entitlement_type);
    cetDeptDesc.setLabel(R.string.m18leaveessp_label_department);
    // Both text fields cap input at 40 characters.
    cetDeptDesc.setMaxLength(40);
    cetEmpName.setLabel(R.string.m18leaveessp_label_employee_name);
    cetEmpName.setMaxLength(40);
    sbhIncFuture.setLabel(R.string.m18leaveessp_label_include_future_leave);
    btnConfirm.setText(R.string.m18leaveessp_btn_query);
  }

  @Override
  public int getLayoutId() {
    return R.layout.m18leaveessp_fragment_man_leave_balance;
  }

  @Override
  public void onVisible() {
    super.onVisible();
    hideContent();
  }

  @Override
  public void showErrorPage() {
    ManLeaveBalanceListFragment manLeaveBalanceListFragment = new ManLeaveBalanceListFragment();
    manLeaveBalanceListFragment.setPresenter(new ManLeaveBalanceListPresenterImpl(manLeaveBalanceListFragment));
    startFragment(manLeaveBalanceListFragment);
  }

  @Override
  public SearchPageView getPresenter() {
    return presenter;
  }

  @Override
  public void hideContent() {
    dpEndDate.setValue(presenter.getKeyword());
    llhEntitleType.setValue(presenter.getHint());
    cetDeptDesc.setValue(presenter.getEmptyText());
    cetEmpName.setValue(presenter.getSearchText());
    sbhIncFuture.setSelected(presenter.isEnabled());
  }

  public void setPresenter(SearchPageView presenter) {
    this.presenter = presenter;
  }

  /**
   * Delivered on the main thread, so setDataSource runs on the UI thread.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEntitleTypeSearchMultiEvent(EntitleTypeSearchMultiEvent event) {
    // only handle lookup results requested from this page
    if (hashCode() == event.getRequestId()) {
      presenter.setDataSource(event);
    }
  }

  private void onBackClick(View view) {
    goBack();
  }

  private void onEffectiveDateChanged(String date) {
    presenter.setKeyword(date);
  }

  /**
   * A lookup click only calls presenter.clearFields here.
   */
  private void onEntitleTypeLookupClick(View view) {
    presenter.clearFields();
  }

  private void onDeptDescChanged(String desc) {
    presenter.setError(desc);
  }

  private void onEmpNameChanged(String name) {
    presenter.setEmpName(name);
  }

  private void onIncludeFutureChanged(boolean includeFuture) {
    presenter.setLoading(includeFuture);
  }

  /**
   * The query runs presenter.refresh with whatever the listeners have stored so far.
   */
  private void onConfirmClick(View view) {
    presenter.refresh();
  }
}
