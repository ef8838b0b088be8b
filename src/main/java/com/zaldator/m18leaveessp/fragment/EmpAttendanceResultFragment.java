/*
 * Shows an employee's attendance as a read-only month calendar, with a list of attendance results
 * below it. The first month is loaded in initView. Later months come from swipes or from the
 * year-month picker, and each one updates the year and month header and calls presenter.loadMonth.
 * The presenter answers through showDecorations and showAttendance. Days are marked by asking
 * presenter.isAttendanceDay, and the list is filled with results. Tapping a day forwards it to
 * presenter.onDaySelected, and the refresh icon clears the list before presenter.fetchAttendance.
 */
package com.zaldator.m18leaveessp.fragment;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.asiabasehk.mcalendarview.CalendarDay;
import com.asiabasehk.mcalendarview.DayView;
import com.asiabasehk.mcalendarview.DayViewDecorator;
import com.asiabasehk.mcalendarview.DayViewFacade;
import com.asiabasehk.mcalendarview.MaterialCalendarView;
import com.zaldator.m18leaveessp.R;
import com.zaldator.m18leaveessp.R2;
import com.zaldator.m18leaveessp.adapter.AttendanceResultAdapter;
import com.zaldator.m18leaveessp.model.AttendanceResult;
import com.zaldator.m18mobile.AttendanceResultPresenter;
import com.zaldator.m18mobile.AttendanceResultView;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.DateUtils;
import com.zaldator.m18mobile.LookupEntity;
import com.asiabasehk.mcalendarview.MaterialCalendarView.MonthChangeListener;
import com.zaldator.m18mobile.PickerDialogBuilder;
import com.zaldator.m18mobile.PickerType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EmpAttendanceResultFragment extends BaseMvpFragment implements AttendanceResultView {

  @BindView(R2.id.iv_back) public ImageView ivBack;
  @BindView(R2.id.tv_title) public TextView tvTitle;
  @BindView(R2.id.mcv_calendar) public MaterialCalendarView mcvCalendar;
  @BindView(R2.id.tv_year) public TextView tvYear;
  @BindView(R2.id.tv_month) public TextView tvMonth;
  @BindView(R2.id.attendance_result) public RecyclerView attendanceResult;
  @BindView(R2.id.iv_refresh) public ImageView ivRefresh;

  public AttendanceResultPresenter presenter;
  public AttendanceResultAdapter adapter;

  @Override
  @SuppressLint("ClickableViewAccessibility")
  public void initView() {
    ivBack.setOnClickListener(this::onBackClick);
    tvTitle.setText(R.string.m18leaveessp_e_attendance_result);
    // The month and the year text both open the same combined year-month picker.
    tvMonth.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        showYearMonthPicker();
      }
    });
    tvYear.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        showYearMonthPicker();
      }
    });
    mcvCalendar.hideTopBar();
    mcvCalendar.setSelectionMode(MaterialCalendarView.SELECTION_MODE_MULTIPLE);
    mcvCalendar.setReadOnly(true);
    mcvCalendar.setNestedScrollingEnabled(true);
    mcvCalendar.setOnDateClickListener(this::onDateClick);
    // This listener does nothing. The one that reloads data is set at the end of initView, after
    // the first loadMonth call.
    mcvCalendar.setOnMonthChangedListener(new MonthChangeListener() {
      @Override
      public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {

      }
    });
    // On a move, the parent is asked not to intercept, so drags over the calendar are not taken by
    // a scrolling container. Returning false leaves the event for the calendar itself.
    mcvCalendar.setOnTouchListener(new View.OnTouchListener() {
      @SuppressLint("ClickableViewAccessibility")
      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
          view.getParent().requestDisallowInterceptTouchEvent(true);
        }
        return false;
      }
    });
    ivRefresh.setOnClickListener(view -> onRefreshClick(view));

    attendanceResult.setLayoutManager(new LinearLayoutManager(this.context,  LinearLayoutManager.VERTICAL, false));
    adapter = new AttendanceResultAdapter(null);
    adapter.bindToRecyclerView(attendanceResult);
    // The first load uses whatever month the calendar shows when initView runs.
    presenter.loadMonth(mcvCalendar.getCurrentDate());
    mcvCalendar.setOnMonthChangedListener((widget, date) -> onMonthChanged(widget, date));
  }

  @Override
  public int getLayoutId() {
    return R.layout.m18leaveessp_fragment_emp_leave_attendance_result_calendar;
  }

  @Override
  public void onFragmentResume() {
    super.onFragmentResume();
  }

  @Override
  public void onViewCreated() {
    // The header is set once the views are built, so it shows the calendar's month on opening.
    updateHeaderText();
    super.onViewCreated();
  }

  public final void updateHeaderText() {
    // The year and month labels are copied from the calendar. Any code that changes the calendar's
    // month calls this afterward to keep the header in step.
    tvYear.setText(mcvCalendar.getCurrentYear());
    tvMonth.setText(mcvCalendar.getCurrentMonthDesc());
  }

  @Override
  public AttendanceResultPresenter getPresenter() {
    return presenter;
  }

  public void setPresenter(AttendanceResultPresenter presenter) {
    this.presenter = presenter;
  }

  public void showYearMonthPicker() {
    // The picker opens at the millisecond time of the calendar's current date.
    LookupEntity.Builder pickerBuilder = PickerDialogBuilder.create(context,
        mcvCalendar.getCurrentDate().getDate().getTime());
    pickerBuilder.setType(PickerType.YEAR_MONTH);
    pickerBuilder.setCallBack((item, milliseconds) -> {
      // The picked time is formatted as "yyyy-MM", and the year and month are cut back out of that
      // text. The month is reduced by one before CalendarDay.from, so a month part of "03" becomes
      // 2.
      String yearMonth = DateUtils.format(milliseconds,"yyyy-MM");
      /*
       * Use first day of month as default date
       */
      CalendarDay date = CalendarDay.from(Integer.parseInt(yearMonth.substring(0, 4)),
          Integer.parseInt(yearMonth.substring(5, 7)) - 1, 1);
      // The calendar moves first, then the header is refreshed from it, then data for the new
      // month is requested.
      mcvCalendar.setCurrentDate(date);
      updateHeaderText();
      presenter.loadMonth(date);
    });
    pickerBuilder.build().show(requireActivity().getSupportFragmentManager(), "PickerDialogTag");
  }

  @Override
  public void showDecorations(HashMap<Long, String> decolatedDate) {
        // The result list is emptied before the new month's days are decorated.
        this.adapter.setNewData(new ArrayList<>());
        mcvCalendar.addDecorator(new DayViewDecorator() {

          @Override
          public boolean shouldDecorate(CalendarDay date) {
            // Each day is checked against the presenter. The decorate method leaves the facade
            // unchanged, and the map is passed to addDecorator with this decorator.
            return presenterOf(EmpAttendanceResultFragment.this).isAttendanceDay(date);
          }

          @Override
          public void decorate(DayViewFacade view) {
          }
        }, decolatedDate);
  }

  @Override
  public void showAttendance(List<AttendanceResult> listResult) {
    // The adapter is reset before the new list is set.
    this.adapter.reset();
    this.adapter.setNewData(listResult);
  }

  public void onDaySelected(CalendarDay date) {
    presenter.onDaySelected(date);
  }

  private void onBackClick(View view) {
    goBack();
  }

  private void onDateClick(DayView view, CalendarDay date, boolean isSelected) {
    onDaySelected(date);
  }

  private void onRefreshClick(View view) {
    this.requestData(true);
  }

  @Override
  public void requestData(boolean needLoading) {
    // The list is emptied first, so stale rows do not show while the presenter fetches.
    // needLoading is passed through unchanged.
    showAttendance(new ArrayList<>());
    presenter.fetchAttendance(needLoading);
  }

  private void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
    updateHeaderText();
    // The header is updated even for a null date, but a load is requested only for a non-null one.
    if (date != null) {
      this.presenter.loadMonth(date);
    }
  }

  /**
   * This returns the fragment's presenter field as it stands, which is null before setPresenter.
   */
  public static AttendanceResultPresenter presenterOf(final EmpAttendanceResultFragment fragment) {
    return fragment.presenter;
  }
}
