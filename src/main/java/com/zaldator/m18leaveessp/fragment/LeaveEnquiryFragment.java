/*
 * Shows a read-only month calendar that marks presenter-supplied date sets, and opens a per-date
 * detail screen when a day with leave is tapped. initView wires the back button, pull-to-refresh
 * and the calendar listeners, then starts the first load. updateDecorators copies the presenter's
 * date sets into five decorators and redraws, and it runs again on every resume. Month changes and
 * refreshes go to the presenter, and the swipe-refresh spinner serves as the loading indicator.
 */
package com.zaldator.m18leaveessp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.asiabasehk.mcalendarview.CalendarDay;
import com.asiabasehk.mcalendarview.DayView;
import com.asiabasehk.mcalendarview.MaterialCalendarView;
import com.zaldator.m18base.custom.view.VerticalSwipeRefreshLayout;
import com.zaldator.m18leaveessp.R;
import com.zaldator.m18leaveessp.R2;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.HighlightDecorator;
import com.zaldator.m18mobile.LeaveDateDetailBinder;
import com.zaldator.m18mobile.LeaveEnquiryContract;
import com.zaldator.m18mobile.LeaveEnquiryPresenter;
import com.zaldator.m18mobile.NonApvLeaveDecorator;
import com.zaldator.m18mobile.SelectedDayDecorator;
import com.zaldator.m18mobile.TodayDecorator;
import com.zaldator.m18mobile.WeekendDecorator;

public class LeaveEnquiryFragment extends BaseMvpFragment implements LeaveEnquiryContract {

  @BindView(R2.id.iv_back)
  public ImageView ivBack;
  @BindView(R2.id.tv_title)
  public TextView tvTitle;
  @BindView(R2.id.srl_refresh)
  public VerticalSwipeRefreshLayout srlRefresh;
  @BindView(R2.id.calendar_view)
  public MaterialCalendarView calendarView;

  /**
   * Each decorator receives one presenter date set in updateDecorators; the pairing there, not the
   * field name, decides which dates it marks.
   */
  public TodayDecorator todayDecorator = new TodayDecorator();
  public SelectedDayDecorator selectedDecorator = new SelectedDayDecorator();
  public WeekendDecorator weekendDecorator = new WeekendDecorator();
  public NonApvLeaveDecorator disabledDecorator = new NonApvLeaveDecorator();
  public HighlightDecorator highlightDecorator = new HighlightDecorator();

  public LeaveEnquiryPresenter presenter;

  private void onBackClick(View view) {
    goBack();
  }

  /**
   * Reloads around whichever month the calendar currently shows, not the month that was first
   * loaded.
   */
  private void onRefresh() {
    presenter.loadMonthAround(calendarView.getCurrentDate());
  }

  private void onDateClick(DayView widget, CalendarDay date, boolean selected) {
    openDayDetail(date);
  }

  private void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
    presenter.onDaySelected(date);
  }

  @Override
  public void initView() {
    ivBack.setOnClickListener(view -> onBackClick(view));
    tvTitle.setText(getPageTitle());

    srlRefresh.setColorSchemeResources(R.color.colorPrimary);
    // Refresh, month-change handling and the initial load are wired only when a presenter was set
    // beforehand.
    if(presenter != null) {
      srlRefresh.setOnRefreshListener(this::onRefresh);
    }

    calendarView.setReadOnly(true);
    calendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_MULTIPLE);
    // Removing existing decorators first keeps a repeated initView from stacking duplicates.
    calendarView.removeDecorators();

    calendarView.addDecorators(
        todayDecorator,
        selectedDecorator,
        weekendDecorator,
        highlightDecorator,
        disabledDecorator
    );
    calendarView.setOnDateClickListener((widget, date, selected)
        -> onDateClick(widget, date, selected));

    if(presenter != null) {
      calendarView.setOnMonthChangedListener((widget, date)
          -> onMonthChanged(widget, date));
      presenter.loadLeaveData();
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.m18leaveessp_fragment_leave_enquiry;
  }

  @Override
  public LeaveEnquiryPresenter getPresenter() {
    return presenter;
  }

  /**
   * invalidateDecorators after the setDates calls makes the calendar redraw with the new sets.
   */
  @Override
  public void updateDecorators() {
    todayDecorator.setDates(presenter.getNonApvLeaveCancels());
    selectedDecorator.setDates(presenter.getHolidays());
    weekendDecorator.setDates(presenter.getRestDays());
    disabledDecorator.setDates(presenter.getNonApvLeaves());
    highlightDecorator.setDates(presenter.getApprovedLeaves());
    calendarView.invalidateDecorators();
  }

  public final void openDayDetail(CalendarDay date) {
    // Days without leave do nothing. The detail fragment gets its presenter, a
    // LeaveDateDetailBinder over that day's detail, before it starts, because its initView reads
    // that presenter.
    if(presenter.hasLeave(date)) {
      LeaveDateDetailFragment fragment = new LeaveDateDetailFragment();
      fragment.setPresenter(new LeaveDateDetailBinder(fragment, presenter.getDayDetail(date)));
      startFragment(fragment);
    }
  }

  public void setPresenter(LeaveEnquiryPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void showLoading() {
    srlRefresh.setRefreshing(true);
  }

  @Override
  public void hideLoading() {
    srlRefresh.setRefreshing(false);
  }

  /**
   * Re-applies the presenter's current date sets each time the page resumes.
   */
  @Override
  public void onFragmentResume() {
    super.onFragmentResume();
    updateDecorators();
  }
}
