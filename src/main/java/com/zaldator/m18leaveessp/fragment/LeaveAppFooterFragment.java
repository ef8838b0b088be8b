/*
 * Shows and edits a leave application. initView labels the bound fields, connects each user action
 * to a presenter call, and ends with refresh(), which copies every value and field right from the
 * presenter onto the screen. User input flows one way, into the presenter through setters, and
 * most handlers do not redraw. The leave type choice goes out through
 * presenter.openLeaveTypeSearch and comes back as a LeaveTypeSearchEvent on EventBus. The days
 * value is entered through a numeric keypad dialog, which redraws its own field after saving.
 */
package com.zaldator.m18leaveessp.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldator.m18base.custom.field.comboField.ComboFieldHorizontal;
import com.zaldator.m18base.custom.field.lookupField.LookupFieldHorizontal;
import com.zaldator.m18base.custom.field.timeField.TimeFieldHorizontal;
import com.zaldator.m18leaveessp.R;
import com.zaldator.m18leaveessp.R2;
import com.zaldator.m18mobile.AppDialog;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.LeaveAppFooterView;
import com.zaldator.m18mobile.LeaveAppContract;
import com.zaldator.m18mobile.LeaveTypeCloseEvent;
import com.zaldator.m18mobile.LeaveTypeSearchEvent;
import com.zaldator.m18mobile.NumKeypadDialog;
import com.zaldator.m18mobile.PickerType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Leave application form. The presenter owns every value and field right, and the fragment only
 * mirrors them. Any presenter change that should show on screen has to be followed by
 * refresh().
 */
public class LeaveAppFooterFragment extends BaseMvpFragment implements LeaveAppFooterView {

  @BindView(R2.id.iv_back)
  public ImageView ivBack;
  @BindView(R2.id.tv_title)
  public TextView tvTitle;
  @BindView(R2.id.lk_leave_type)
  public LookupFieldHorizontal lkLeaveType;
  @BindView(R2.id.dp_filing_date)
  public TimeFieldHorizontal dpFilingDate;
  @BindView(R2.id.lcb_period)
  public ComboFieldHorizontal lcbPeriod;
  @BindView(R2.id.dp_start_date)
  public TimeFieldHorizontal dpStartDate;
  @BindView(R2.id.dp_end_date)
  public TimeFieldHorizontal dpEndDate;
  @BindView(R2.id.dp_start_time)
  public TimeFieldHorizontal dpStartTime;
  @BindView(R2.id.dp_end_time)
  public TimeFieldHorizontal dpEndTime;
  @BindView(R2.id.lk_days)
  public LookupFieldHorizontal lkDays;
  @BindView(R2.id.lk_grant)
  public LookupFieldHorizontal lkGrant;
  @BindView(R2.id.btn_confirm)
  public Button btnConfirm;

  /**
   * Must be set through setPresenter before initView runs, because initView ends in
   * refresh(), which dereferences it on every line.
   */
  public LeaveAppContract presenter;

  /**
   * Labels and listeners are attached first, and refresh() runs last so the fields start with the
   * presenter's current state.
   */
  @Override
  public void initView() {
    ivBack.setOnClickListener(this::onBackClicked);
    tvTitle.setText(getPageTitle());

    lkLeaveType.setLabel(R.string.m18leaveessp_leave_type);
    dpFilingDate.setLabel(R.string.m18leaveessp_filing_date);
    lcbPeriod.setLabel(R.string.m18leaveessp_leave_period);
    dpStartDate.setLabel(R.string.m18leaveessp_start_date);
    dpEndDate.setLabel(R.string.m18leaveessp_end_date);
    dpStartTime.setLabel(R.string.m18leaveessp_start_time);
    dpEndTime.setLabel(R.string.m18leaveessp_end_time);
    lkDays.setLabel(R.string.m18leaveessp_leave_days);
    lkGrant.setLabel(R.string.m18leaveessp_grant);

    lkLeaveType.setOnLookupListener(this::onLeaveTypeClicked);
    dpStartDate.setOnDateSelectListener(this::onStartDateSelected);
    dpEndDate.setOnDateSelectListener(this::onEndDateSelected);
    // The two time fields are switched to hour-and-minute picking; the date fields keep their
    // default picker type.
    dpStartTime.setType(PickerType.HOUR_MIN);
    dpStartTime.setOnDateSelectListener(this::onStartTimeSelected);
    dpEndTime.setType(PickerType.HOUR_MIN);
    dpEndTime.setOnDateSelectListener(this::onEndTimeSelected);
    lkDays.setOnLookupListener(this::onDaysClicked);
    btnConfirm.setOnClickListener(this::onConfirmClicked);
    refresh();
  }

  @Override
  public int getLayoutId() {
    return R.layout.m18leaveessp_fragment_leave_app_footer;
  }

  @Override
  public LeaveAppContract getPresenter() {
    return presenter;
  }

  public void setPresenter(LeaveAppContract presenter) {
    this.presenter = presenter;
  }

  /**
   * Each field gets its right before its value. The period combo is rebuilt in full on every call,
   * so its items follow the current leave setting.
   */
  @Override
  public void refresh() {
    lkLeaveType.setFieldRight(presenter.getLeaveTypeRight());
    lkLeaveType.setValue(presenter.getLeaveTypeName());

    dpFilingDate.setFieldRight(presenter.getFilingDateRight());
    dpFilingDate.setValue(presenter.getFilingDate());

    // Only a flag equal to 0 enables an option. With disableAdHoc 0 and disableAMPM 1, the combo
    // lists nil and full day. With both 0 it lists nil, full day, AM and PM. With both nonzero,
    // only full day remains.
    List<String> labels = new ArrayList<>();
    if (presenter.getLeaveSetting().getDisableAdHoc() == 0)
      labels.add(getString(R.string.m18leaveessp_period_nil));
    labels.add(getString(R.string.m18leaveessp_period_full_day));
    if (presenter.getLeaveSetting().getDisableAMPM() == 0) {
      labels.add(getString(R.string.m18leaveessp_period_am));
      labels.add(getString(R.string.m18leaveessp_period_pm));
    }

    // Period codes, in the same order as the labels above
    List<String> values = new ArrayList<>();
    if (presenter.getLeaveSetting().getDisableAdHoc() == 0)
      values.add("nil");
    values.add("fullDay");
    if (presenter.getLeaveSetting().getDisableAMPM() == 0) {
      values.add("am");
      values.add("pm");
    }
    // values and labels are built as two parallel lists, so any change to one condition block
    // above must be made in the other too, or codes and captions fall out of step.
    lcbPeriod.setItems(values, labels);
    lcbPeriod.setOnTextChangeListener(this::onPeriodTextChanged);
    lcbPeriod.setFieldRight(presenter.getPeriodRight());
    lcbPeriod.setSelection(presenter.getPeriod());

    dpStartDate.setFieldRight(presenter.getStartDateRight());
    dpStartDate.setValue(presenter.getStartDate());

    dpEndDate.setFieldRight(presenter.getEndDateRight());
    dpEndDate.setValue(presenter.getEndDate());

    dpStartTime.setFieldRight(presenter.getStartTimeRight());
    dpStartTime.setValue(presenter.getStartTime());

    dpEndTime.setFieldRight(presenter.getEndTimeRight());
    dpEndTime.setValue(presenter.getEndTime());

    // When the presenter is not in day units, the days field is labelled as hours; showDaysDialog
    // uses the same rule for its keypad label.
    lkDays.setLabel(!presenter.isDayUnit() ? R.string.m18leaveessp_leave_hours : R.string.m18leaveessp_leave_days);
    lkDays.setFieldRight(presenter.getDaysRight());
    lkDays.setValue(presenter.getLeaveDays());

    lkGrant.setFieldRight(presenter.getGrantRight());
    lkGrant.setValue(presenter.isGrant() ? R.string.m18leaveessp_btn_yes : R.string.m18leaveessp_btn_no);
  }

  /**
   * Passes the combo's reported string straight to the presenter without redrawing.
   */
  private void onPeriodTextChanged(String value) {
    presenter.setPeriod(value);
  }

  private void onBackClicked(View view) {
    goBack();
  }

  private void onLeaveTypeClicked(View view) {
    presenter.openLeaveTypeSearch();
  }

  /**
   * Any listener of LeaveTypeCloseEvent on the default bus is notified before this fragment
   * navigates back.
   */
  @Override
  public void onCloseRequested() {
    EventBus.getDefault().post(new LeaveTypeCloseEvent());
    goBack();
  }

  /**
   * The date and time pickers hand their strings unchanged to the presenter; the screen changes
   * only on the next refresh().
   */
  private void onStartDateSelected(String date) {
    presenter.setStartDate(date);
  }

  private void onEndDateSelected(String date) {
    presenter.setEndDate(date);
  }

  private void onStartTimeSelected(String time) {
    presenter.setStartTime(time);
  }

  private void onEndTimeSelected(String time) {
    presenter.setEndTime(time);
  }

  private void onDaysClicked(View view) {
    showDaysDialog();
  }

  private void onConfirmClicked(View view) {
    presenter.save();
  }

  /**
   * The keypad starts from presenter.getDays(), while the field shows presenter.getLeaveDays().
   * Confirming writes through setDays and then reads getLeaveDays again for display. Input is set
   * to an integer length of 3 and 4 decimal places.
   */
  public final void showDaysDialog() {
    NumKeypadDialog dialog = new NumKeypadDialog(getContext());
    dialog.setTitle(null);
    dialog.setLabel(!presenter.isDayUnit() ? R.string.m18leaveessp_leave_hours : R.string.m18leaveessp_leave_days);
    dialog.setValue(presenter.getDays());
    dialog.setPositiveText(R.string.m18base_btn_confirm);
    dialog.setOnConfirmListener(this::onDaysConfirmed);
    dialog.setNegativeText(R.string.m18base_btn_cancel);
    dialog.setIntegerLength(3);
    dialog.setDecimalPlaces(4);
    dialog.build().show();
  }

  /**
   * Only the days field is redrawn here, not the whole form through refresh().
   */
  private void onDaysConfirmed(AppDialog dialog, double value) {
    presenter.setDays(value);
    lkDays.setValue(presenter.getLeaveDays());
  }


  /**
   * EventBus calls this on the main thread, so setLeaveType runs on the UI thread; the form shows
   * the new type only after refresh().
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLeaveTypeSearchEvent(LeaveTypeSearchEvent event) {
    // Only handle results of lookups started by this fragment
    if (hashCode() == event.getRequestId()) {
      presenter.setLeaveType(event.getLeaveType());
    }
  }
}
