/*
 * Shows one employee's leave balance as six label-value rows, with every value taken as ready text
 * from the presenter. initView picks the label set first: with future leave included, the four day
 * rows get their expiry or future wording; otherwise they get the plain wording. The entitlement
 * label is then overwritten by the unit check, so that check decides its final text. Values are
 * filled last, and nothing is recomputed afterwards.
 */
package com.zaldator.m18leaveessp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldator.m18leaveessp.R;
import com.zaldator.m18leaveessp.R2;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.ManLeaveBalanceDetailPresenter;
import com.zaldator.m18mobile.ManLeaveBalanceDetailView;

public class ManLeaveBalanceDetailFragment extends BaseMvpFragment implements ManLeaveBalanceDetailView {

  @BindView(R2.id.iv_back) public ImageView ivBack;
  @BindView(R2.id.tv_title) public TextView tvTitle;
  @BindView(R2.id.label_entitle_type) public TextView labelEntitleType;
  @BindView(R2.id.tv_entitle_type) public TextView tvEntitleType;
  @BindView(R2.id.label_leave_ent) public TextView labelLeaveEnt;
  @BindView(R2.id.tv_leave_ent) public TextView tvLeaveEnt;
  @BindView(R2.id.label_apv_days) public TextView labelApvDays;
  @BindView(R2.id.tv_apv_days) public TextView tvApvDays;
  @BindView(R2.id.label_app_days) public TextView labelAppDays;
  @BindView(R2.id.tv_app_days) public TextView tvAppDays;
  @BindView(R2.id.label_bal_apv_days) public TextView labelBalApvDays;
  @BindView(R2.id.tv_bal_apv_days) public TextView tvBalApvDays;
  @BindView(R2.id.label_bal_app_days) public TextView labelBalAppDays;
  @BindView(R2.id.tv_bal_app_days) public TextView tvBalAppDays;

  /**
   * Must be set through setPresenter before initView, which reads it at once.
   */
  public ManLeaveBalanceDetailPresenter presenter;

  @Override
  public void initView() {
    ivBack.setOnClickListener(this::onBackClick);
    tvTitle.setText(getPageTitle());

    if (presenter.isIncludeFuture()) {
      // The entitle-type and entitlement labels are identical in both branches; only the four day
      // rows differ.
      labelEntitleType.setText(R.string.m18leaveessp_label_entitle_type_desc);
      labelLeaveEnt.setText(R.string.m18leaveessp_label_leave_ent);
      labelApvDays.setText(R.string.m18leaveessp_label_apv_days_expiry);
      labelAppDays.setText(R.string.m18leaveessp_label_app_days_expiry);
      labelBalApvDays.setText(R.string.m18leaveessp_label_bal_apv_days_future);
      labelBalAppDays.setText(R.string.m18leaveessp_label_bal_app_days_future);
    } else {
      labelEntitleType.setText(R.string.m18leaveessp_label_entitle_type_desc);
      labelLeaveEnt.setText(R.string.m18leaveessp_label_leave_ent);
      labelApvDays.setText(R.string.m18leaveessp_label_apv_days);
      labelAppDays.setText(R.string.m18leaveessp_label_app_days);
      labelBalApvDays.setText(R.string.m18leaveessp_label_bal_apv_days);
      labelBalAppDays.setText(R.string.m18leaveessp_label_bal_app_days);
    }

    // "h": the entitlement is counted in hours
    if ("h".equals(presenter.getUnit())) {
      // Overrides the label chosen above: unit "h" gives the hours wording whatever
      // isIncludeFuture returned.
      labelLeaveEnt.setText(getString(R.string.m18leaveessp_label_leave_hours_ent));
    } else {
      // Any other unit, including null, falls back to the day wording; the literal on the left
      // keeps a null unit from throwing.
      labelLeaveEnt.setText(getString(R.string.m18leaveessp_label_leave_ent));
    }

    // Each value is shown exactly as returned, with no formatting or unit suffix added here.
    tvEntitleType.setText(presenter.getEntitleType());
    tvLeaveEnt.setText(presenter.getLeaveEnt());
    tvApvDays.setText(presenter.getApvDays());
    tvAppDays.setText(presenter.getAppDays());
    tvBalApvDays.setText(presenter.getBalApvDays());
    tvBalAppDays.setText(presenter.getBalAppDays());
  }

  @Override
  public int getLayoutId() {
    return R.layout.m18leaveessp_fragment_man_leave_balance_detail;
  }

  @Override
  public ManLeaveBalanceDetailPresenter getPresenter() {
    return presenter;
  }

  public void setPresenter(ManLeaveBalanceDetailPresenter presenter) {
    this.presenter = presenter;
  }

  private void onBackClick(View view) {
    goBack();
  }
}
