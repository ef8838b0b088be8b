/*
 * Shows a month calendar of attendance for the employees picked through a lookup search, with a
 * list of attendance results below it. initView configures the calendar, header, refresh and
 * lookup controls, creates the list adapter, selects the current date through the presenter and
 * checks access; only after that does it listen for month changes. The presenter calls back
 * through setUserName, setShiftColors and showAttendance. Lookup results arrive as event-bus
 * events filtered by this fragment's hash code. The year and month header is recomputed from the
 * calendar whenever the month changes by swipe or by picker.
 */
package com.zaldator.m18leaveessp.fragment;

import android.annotation.SuppressLint;
import android.util.Log;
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
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.DateUtils;
import com.zaldator.m18mobile.LookupEntity;
import com.zaldator.m18mobile.LookupSearchEvent;
import com.zaldator.m18mobile.ManAttendanceResultContract;
import com.zaldator.m18mobile.ManAttendanceResultPresenter;
import com.zaldator.m18mobile.PickerDialogBuilder;
import com.zaldator.m18mobile.PickerType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ManAttendanceResultFragment extends BaseMvpFragment implements ManAttendanceResultContract {

  @BindView(R2.id.iv_back)
  public ImageView ivBack;
  @BindView(R2.id.tv_title)
  public TextView tvTitle;
  @BindView(R2.id.mcv_calendar)
  public MaterialCalendarView mcvCalendar;
  @BindView(R2.id.tv_year)
  public TextView tvYear;
  @BindView(R2.id.tv_month)
  public TextView tvMonth;
  @BindView(R2.id.attendance_result)
  public RecyclerView attendanceResult;
  @BindView(R2.id.iv_refresh)
  public ImageView ivRefresh;
  @BindView(R2.id.iv_lookup)
  public ImageView ivLookup;
  @BindView(R2.id.tv_user)
  public TextView tvUser;

  public ManAttendanceResultPresenter presenter;
  public AttendanceResultAdapter attendanceAdapter;

  private void onBackClick(View view) {
    goBack();
  }

  /**
   * Taps go to the presenter through showDay.
   */
  private void onDateClick(DayView widget, CalendarDay date, boolean selected) {
    showDay(date);
  }

    private void onLookupClick(View view) {
      presenter.openEmployeeSearch();
    }

  private void onRefreshClick(View view) {
    loadData(true);
  }

  /**
   * The header text is refreshed before the presenter is told, and a null date skips the presenter
   * call.
   */
  private void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
    updateHeaderDate();
    if (date != null) {
      presenter.selectDay(date);
    }
  }

    @Override
    public void setUserName(String name) {
      tvUser.setText(name);
    }

    /**
     * The timestamp is formatted as yyyy-MM, so characters 0–3 are the year and 5–6 the month, and
     * the month is made zero-based before CalendarDay.from: a month text of 03 becomes 2. The
     * calendar jumps to day 1 of that month, then the header and the presenter follow.
     */
    private void onMonthPicked(LookupEntity lookupEntity, long timeStamp) {
      String date = DateUtils.format(timeStamp, "yyyy-MM");
      int year = Integer.parseInt(date.substring(0, 4));
      int month = Integer.parseInt(date.substring(5, 7)) - 1;
      CalendarDay day = CalendarDay.from(year, month, 1);
      mcvCalendar.setCurrentDate(day);
      updateHeaderDate();
      presenter.selectDay(day);
    }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public void initView() {
    ivBack.setOnClickListener(view -> onBackClick(view));
    tvTitle.setText(R.string.m18leaveessp_m_attendance_result);
    // The year and month labels replace the calendar's own top bar and open the picker when
    // tapped.
    mcvCalendar.hideTopBar();
    mcvCalendar.setSelectionMode(MaterialCalendarView.SELECTION_MODE_MULTIPLE);
    mcvCalendar.setReadOnly(true);
    mcvCalendar.setNestedScrollingEnabled(false);
    mcvCalendar.setOnDateClickListener((widget, date, selected) ->
        onDateClick(widget, date, selected)
    );

    tvMonth.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showMonthPicker();
      }
    });

    tvYear.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showMonthPicker();
      }
    });

    // Keep the parent from intercepting drags on the calendar
    mcvCalendar.setOnTouchListener(new View.OnTouchListener() {
      @SuppressLint("ClickableViewAccessibility")
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // Only move events ask the parent to stop intercepting. Returning false leaves every event
        // for the calendar's own handling.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
          v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        return false;
      }
    });

      ivLookup.setOnClickListener(this::onLookupClick);
      tvUser.setText(presenter.getSelectedEmployeeNames());
      ivRefresh.setOnClickListener(this::onRefreshClick);

      attendanceResult.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
      // The adapter is created empty before the first presenter call, because showAttendance and
      // setShiftColors write into it.
      attendanceAdapter = new AttendanceResultAdapter(null);
      attendanceAdapter.bindToRecyclerView(attendanceResult);

      presenter.selectDay(mcvCalendar.getCurrentDate());
    presenter.checkAccessRight();
    mcvCalendar.setOnMonthChangedListener((widget, date) ->
        onMonthChanged(widget, date)
    );
  }

  @Override
  public int getLayoutId() {
    return R.layout.m18leaveessp_fragment_man_attendance_result;
  }

  @Override
  public void onFragmentResume() {
    super.onFragmentResume();
  }

  @Override
  public void onViewCreated() {
    updateHeaderDate();
    super.onViewCreated();
  }

  @Override
  public ManAttendanceResultPresenter getPresenter() {
    return presenter;
  }

  @Override
  public void setShiftColors(HashMap<Long, String> dates) {
    showAttendance(new ArrayList<>());
    mcvCalendar.addDecorator(new DayViewDecorator() {
      @Override
      public boolean shouldDecorate(CalendarDay day) {
        return presenter.hasShiftOn(day);
      }

      @Override
      public void decorate(DayViewFacade facade) {

      }
    }, dates);
  }

  /**
   * Year and month text come straight from the calendar's current page, so this must be called
   * after any page change.
   */
  public final void updateHeaderDate() {
    tvYear.setText(mcvCalendar.getCurrentYear());
    tvMonth.setText(mcvCalendar.getCurrentMonthDesc());
  }

  @Override
  public void loadData(boolean forceRefresh) {
    presenter.loadMonth(forceRefresh);
  }

  public void setPresenter(ManAttendanceResultPresenter presenter) {
    this.presenter = presenter;
  }

  public void showDay(CalendarDay day) {
    presenter.onDateSelected(day);
  }

  /**
   * The picker opens on the calendar's current date in milliseconds, limited to year and month,
   * and its choice comes back through onMonthPicked.
   */
  public void showMonthPicker() {
    LookupEntity.Builder builder = PickerDialogBuilder.create(context, mcvCalendar.getCurrentDate().getDate().getTime());
    builder.setType(PickerType.YEAR_MONTH);
    builder.setCallBack((lookupEntity, timeStamp) -> {
      onMonthPicked(lookupEntity, timeStamp);
    });

    builder.build().show(requireActivity().getSupportFragmentManager(), "PickerDialogTag");
  }

  @Override
  public void showAttendance(List<AttendanceResult> attendances) {
    // The adapter is reset before the new data is set; an empty list clears the rows.
    attendanceAdapter.reset();
    attendanceAdapter.setNewData(attendances);
  }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLookupSearchMultipleEvent(LookupSearchEvent event) {
      Log.d(getClass().getName(), "onLookupSearchEvent: " + event.getResults());

      // Results with another request id are ignored, so lookups started elsewhere never reach this
      // presenter.
      if (event.getRequestId() != this.hashCode()) { return; }

      presenter.onLookupResult(event);
    }
}
