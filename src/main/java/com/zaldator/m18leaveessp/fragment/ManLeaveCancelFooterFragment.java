/*
 * Shows a read-only summary of one leave cancellation. initView first applies a field right from
 * the presenter to each summary field, picks an hours or days label for the duration and locks the
 * cancel reason against editing. bindFooter then fills every field from the presenter's
 * LeaveCancelFooter. The presenter must be set through setPresenter before initView, which reads
 * both the rights and the footer from it.
 */
package com.zaldator.m18leaveessp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldator.m18base.custom.field.charTextField.CharTextFieldHorizontal;
import com.zaldator.m18base.custom.field.htmlField.HtmlField;
import com.zaldator.m18leaveessp.R;
import com.zaldator.m18leaveessp.model.LeaveCancelFooter;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.FeatureFlags;
import com.zaldator.m18mobile.LeaveCancelFooterPresenter;
import com.zaldator.m18mobile.LeaveAppRules;
import com.zaldator.m18mobile.LeaveCancelFooterView;

public class ManLeaveCancelFooterFragment extends BaseMvpFragment implements
    LeaveCancelFooterView {

  @BindView(4142)
  public CharTextFieldHorizontal ltvLeaveType;
  @BindView(4139)
  public CharTextFieldHorizontal ltvFillingDate;
  @BindView(4141)
  public CharTextFieldHorizontal ltvLeavePeriod;
  @BindView(4136)
  public CharTextFieldHorizontal ltvDateFrom;
  @BindView(4144)
  public CharTextFieldHorizontal ltvStartTime;
  @BindView(4137)
  public CharTextFieldHorizontal ltvDateTo;
  @BindView(4138)
  public CharTextFieldHorizontal ltvEndTime;
  @BindView(4140)
  public CharTextFieldHorizontal ltvLeaveDays;
  @BindView(4143)
  public CharTextFieldHorizontal ltvSpecifiedDate;
  @BindView(3900)
  public HtmlField hfCancelReason;
  @BindView(4593)
  public TextView tvTitle;
  @BindView(3993)
  public ImageView ivBack;
  /**
   * Set through setPresenter; initView reads it without a null check.
   */
  public LeaveCancelFooterPresenter presenter;

  private void onBackClick(View view) {
    goBack();
  }

  @Override
  public void initView() {
    ivBack.setOnClickListener(this::onBackClick);
    tvTitle.setText(getPageTitle());
    ltvLeaveType.setFieldRight(presenter.getLeaveTypeRight());
    ltvFillingDate.setFieldRight(presenter.getFilingDateRight());
    ltvLeavePeriod.setFieldRight(presenter.getLeavePeriodRight());
    ltvDateFrom.setFieldRight(presenter.getDateFromRight());
    ltvStartTime.setFieldRight(presenter.getStartTimeRight());
    ltvDateTo.setFieldRight(presenter.getDateToRight());
    ltvEndTime.setFieldRight(presenter.getEndTimeRight());
    // Only the label switches with isHourUnit; bindFooter formats the value the same way for
    // either unit.
    ltvLeaveDays.setLabel(presenter.isHourUnit() ?
        R.string.m18leaveessp_leave_hours : R.string.m18leaveessp_leave_days);
    ltvLeaveDays.setFieldRight(presenter.getLeaveDaysRight());
    ltvSpecifiedDate.setFieldRight(presenter.getSpecifiedDateRight());
    hfCancelReason.setEditable(false);
    bindFooter(presenter.getFooter());
  }

  @Override
  public int getLayoutId() {
    return R.layout.m18leaveessp_fragment_man_leave_cancel_footer;
  }

  @Override
  public LeaveCancelFooterPresenter getPresenter() {
    return presenter;
  }

  public void setPresenter(LeaveCancelFooterPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Can be called again with another footer. It overwrites every field except the period, which
   * keeps its old text when the new period code is not one of the four handled.
   */
  public final void bindFooter(LeaveCancelFooter footer) {
    ltvLeaveType.setValue(footer.getLeaveTypeStDesc());
    ltvFillingDate.setValue(footer.getFilingDate());
    // A switch on a String throws NullPointerException when getPeriod returns null. Any code other
    // than the four listed, such as an upper-case "AM", matches no case and leaves the period
    // field unchanged.
    switch (footer.getPeriod()) {
      case "am":
        ltvLeavePeriod.setValue(R.string.m18leaveessp_period_am);
        break;
      case "pm":
        ltvLeavePeriod.setValue(R.string.m18leaveessp_period_pm);
        break;
      case "fullDay":
        ltvLeavePeriod.setValue(R.string.m18leaveessp_period_full_day);
        break;
      case "nil":
        ltvLeavePeriod.setValue(R.string.m18leaveessp_period_nil);
        break;
      default:
        break;
    }
    ltvDateFrom.setValue(footer.getStartDate());
    ltvStartTime.setValue(footer.getStartTime());
    ltvDateTo.setValue(footer.getEndDate());
    ltvEndTime.setValue(footer.getEndTime());
    // The day count goes through LeaveAppRules.formatDays even when the label reads hours.
    ltvLeaveDays.setValue(LeaveAppRules.formatDays(footer.getDays()));
    ltvSpecifiedDate.setValue(footer.getSpecifyDate());
    hfCancelReason.setLabel(R.string.m18leaveessp_cancel_reason);
    // The reason is rendered as HTML using the settings from FeatureFlags.getHtmlConfig.
    hfCancelReason.setHtml(footer.getCancelReason(), FeatureFlags.getHtmlConfig());
  }
}
