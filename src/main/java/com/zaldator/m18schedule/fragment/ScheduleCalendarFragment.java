/*
 * Shows a month calendar of schedules and sends the user's taps to a presenter and to follow-on
 * screens. initView wires the click listeners and the calendar, then asks the presenter for
 * rights. A successful load result runs onVisible, which sets the header, filter label and
 * year/month labels and starts a data load. Results come back through showEventColors or
 * showLoadError, which can end the swipe spinner. Event-bus messages about lookups, deleted
 * schedules and modified schedules feed the presenter or trigger a reload, and tapping a day or
 * the add icon pushes a detail or editor fragment with a fresh presenter.
 */
package com.zaldator.m18schedule.fragment;

import android.os.Bundle;
import android.util.Log;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zaldator.m18base.custom.view.SearchView;
import com.zaldator.m18base.custom.view.VerticalSwipeRefreshLayout;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.DateUtils;
import com.zaldator.m18mobile.LookupSearchEvent;
import com.zaldator.m18mobile.OnSearchListener;
import com.zaldator.m18mobile.ScheduleCalendarPresenter;
import com.zaldator.m18mobile.ScheduleCalendarView;
import com.zaldator.m18mobile.ScheduleDeleteEvent;
import com.zaldator.m18mobile.ScheduleEventPresenter;
import com.zaldator.m18mobile.ScheduleDetailPresenterImpl;
import com.zaldator.m18mobile.ScheduleHelper;
import com.zaldator.m18mobile.ScheduleModifyEvent;
import com.zaldator.m18schedule.R;
import com.zaldator.m18schedule.R2;
import com.zaldator.m18schedule.adapter.ScheduleEventTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * setPresenter must be called before initView, because initView calls loadRights on the presenter
 * straight away and every handler below dereferences it.
 */
public class ScheduleCalendarFragment extends BaseMvpFragment implements ScheduleCalendarView {

    /**
     * Each id must exist in the layout from getLayoutId, since the binding class looks every one
     * of them up as required.
     */
    @BindView(R2.id.iv_back) public ImageView ivBack;
    @BindView(R2.id.iv_refresh) public ImageView ivRefresh;
    @BindView(R2.id.iv_switch) public ImageView ivSwitch;
    @BindView(R2.id.iv_add) public ImageView ivAdd;
    @BindView(R2.id.iv_lookup) public ImageView ivLookup;
    @BindView(R2.id.tv_title) public TextView tvTitle;
    @BindView(R2.id.tv_user) public TextView tvUser;
    @BindView(R2.id.srl_refresh) public VerticalSwipeRefreshLayout srlRefresh;
    @BindView(R2.id.mcv_calendar) public MaterialCalendarView mcvCalendar;
    @BindView(R2.id.tv_year) public TextView tvYear;
    @BindView(R2.id.tv_month) public TextView tvMonth;
    @BindView(R2.id.tv_filter) public TextView tvFilter;
    @BindView(R2.id.iv_filter) public ImageView ivFilter;

    public ScheduleCalendarPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.m18schedule_fragment_schedule_calendar;
    }

    @Override
    public ScheduleCalendarPresenter getPresenter() {
        return presenter;
    }

    public void setPresenter(ScheduleCalendarPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * INVISIBLE keeps the icons' space in the header, so the title does not shift. onVisible makes
     * them visible again.
     */
    @Override
    public void hideActions() {
        super.hideActions();
        ivRefresh.setVisibility(View.INVISIBLE);
        ivSwitch.setVisibility(View.INVISIBLE);
        ivAdd.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showUserName(String name) {
        tvUser.setText(name);
    }

    @Override
    public void initView() {

        // The user label and the lookup icon open the same lookup, and the filter text and filter
        // icon open the same event-type dialog.
        ivBack.setOnClickListener(this::onBackClick);
        ivRefresh.setOnClickListener(this::onRefreshClick);
        ivSwitch.setOnClickListener(this::onSwitchClick);
        ivAdd.setOnClickListener(this::onAddClick);
        tvUser.setOnClickListener(this::onUserClick);
        ivLookup.setOnClickListener(this::onLookupClick);
        tvFilter.setOnClickListener(this::onFilterTextClick);
        ivFilter.setOnClickListener(this::onFilterClick);

        srlRefresh.setColorSchemeResources(R.color.colorPrimary);
        srlRefresh.setOnRefreshListener(this::refreshData);

        // The calendar's own top bar is hidden; the month is shown in tvYear and tvMonth through
        // updateYearMonth instead.
        mcvCalendar.hideTopBar();
        mcvCalendar.setSelectionMode(MaterialCalendarView.SELECTION_MODE_MULTIPLE);
        mcvCalendar.setReadOnly(true);
        mcvCalendar.setOnDateClickListener(this::onDateClick);
        mcvCalendar.setOnMonthChangedListener(this::onMonthChanged);
        // The answer arrives in onLoadResult, which runs onVisible only on success.
        presenter.loadRights();
    }

    /** Once the rights are known, the header follows them and the month's schedules load. */
    @Override
    public void onLoadResult(boolean success, String message) {
        super.onLoadResult(success, message);
        // On failure nothing further happens here, so no calendar data is requested.
        if (success) {
            onVisible();
        }
    }

    /**
     * The three icons are shown first, then updateHeaderUi may set switch and add to GONE again
     * when the presenter denies them. The data load starts before super.onVisible runs.
     */
    @Override
    public void onVisible() {
        ivRefresh.setVisibility(View.VISIBLE);
        ivSwitch.setVisibility(View.VISIBLE);
        ivAdd.setVisibility(View.VISIBLE);
        tvFilter.setText(presenter.getSelectedEventType());
        updateYearMonth();
        updateHeaderUi();
        refreshData();
        super.onVisible();
    }

    private void onBackClick(View view) {
        goBack();
    }

    /**
     * Unlike refreshData, the refresh icon asks for data without turning on the swipe spinner.
     */
    private void onRefreshClick(View view) {
        presenter.loadCalendarData();
    }

    private void onSwitchClick(View view) {
        presenter.switchScheduleType();
    }

    private void onAddClick(View view) {
        openNewScheduleEvent();
    }

    private void onUserClick(View view) {
        presenter.openLookup();
    }

    private void onLookupClick(View view) {
        presenter.openLookup();
    }

    private void onFilterTextClick(View view) {
        showEventTypeDialog();
    }

    private void onFilterClick(View view) {
        showEventTypeDialog();
    }

    /**
     * The selected flag is ignored; every tap opens the detail screen for that day.
     */
    private void onDateClick(DayView dayView, CalendarDay calendarDay, boolean selected) {
        openScheduleDetail(calendarDay);
    }

    /**
     * The labels update on every month change. The presenter is told only when the calendar passes
     * a day, so a null day just refreshes the labels.
     */
    private void onMonthChanged(MaterialCalendarView materialCalendarView, CalendarDay calendarDay) {
        updateYearMonth();
        if (calendarDay != null) {
            presenter.onDateSelected(calendarDay);
        }
    }

    @Override
    public void refreshData() {
        // The swipe gesture already sets refreshing before it calls this, so the spinner is
        // switched on here only for calls from code. showEventColors with fromServer true, or
        // showLoadError with endRefreshing true, turns it off.
        if (!srlRefresh.isRefreshing()) srlRefresh.setRefreshing(true);
        presenter.loadCalendarData();
    }

    @Override
    public void showEventColors(boolean fromServer, HashMap<Long, String> calendarDayIds) {
        // All view work is posted to the UI thread through the activity. requireActivity throws
        // IllegalStateException once the fragment is detached.
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a server result ends the spinner and shows the updated message; with
                // fromServer false the marks are redrawn and the spinner keeps its state.
                if (fromServer) {
                    srlRefresh.setRefreshing(false);
                    showMessage(R.string.m18schedule_message_schedule_updated);
                }

                // A new decorator is added on each call and the loaded id map goes along with it.
                mcvCalendar.addDecorator(new DayViewDecorator()   {

                    @Override
                    public boolean shouldDecorate(CalendarDay calendarDay) {
                        // The presenter is asked at decoration time, so each day follows the
                        // presenter's current data rather than a copy taken here.
                        return presenterOf(ScheduleCalendarFragment.this).hasSchedule(calendarDay);
                    }

                    @Override
                    public void decorate(DayViewFacade dayViewFacade) {
                    }
                },calendarDayIds);
            }
        });
    }

    @Override
    public void showLoadError(String errorMsg, boolean endRefreshing) {
        // With endRefreshing false the spinner keeps its state; the message is shown either way.
        if (endRefreshing) srlRefresh.setRefreshing(false);
        showMessage(errorMsg);
    }

    @Override
    public void updateHeaderUi() {
        tvTitle.setText(presenter.isMySchedule() ? R.string.m18schedule_title_my_schedule
                : R.string.m18schedule_title_shared_schedule);
        // In my-schedule mode the lookup icon and user label are GONE, so the lookup can only be
        // opened in shared mode. Switch and add follow their own rights, independent of the mode.
        ivLookup.setVisibility(presenter.isMySchedule() ? View.GONE : View.VISIBLE);
        tvUser.setVisibility(presenter.isMySchedule() ? View.GONE : View.VISIBLE);
        ivSwitch.setVisibility(presenter.canSwitch() ? View.VISIBLE : View.GONE);
        ivAdd.setVisibility(presenter.canAddEvent() ? View.VISIBLE : View.GONE);
        // The label text is set in both modes, even while the label is hidden.
        tvUser.setText(presenter.getUserFilterText());
        // An empty id map is passed here. showEventColors passes the ids that were loaded.
        HashMap<Long, String> ids = new HashMap<>();
        mcvCalendar.addDecorator(new DayViewDecorator()   {
            @Override
            public boolean shouldDecorate(CalendarDay day) {
                return presenterOf(ScheduleCalendarFragment.this).hasSchedule(day);
            }

            @Override
            public void decorate(DayViewFacade dayViewFacade) {
            }
        },ids);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLookupSearchMultipleEvent(LookupSearchEvent event) {
        Log.d(getClass().getName(), "onLookupSearchEvent: " + event.getResults());
        // Lookup results reach every subscriber. Only an event whose request id equals this
        // fragment's hashCode is passed on, and results for other screens are dropped after the
        // log line.
        if (event.getRequestId() != hashCode()) {
            return;
        }
        presenter.onLookupResult(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScheduleDeleteEvent(ScheduleDeleteEvent event) {
        // The presenter updates its state first. The reload is posted on the refresh layout, so it
        // runs on a later pass of the main loop, after this event dispatch ends.
        presenter.onScheduleDeleted(event);
        srlRefresh.post(this::refreshData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScheduleModifyEvent(ScheduleModifyEvent event) {
        srlRefresh.post(this::refreshData);
    }

    /**
     * Reads the month the calendar shows now, so it must run after the calendar has moved, as
     * onMonthChanged does.
     */
    public final void updateYearMonth() {
        tvYear.setText(mcvCalendar.getCurrentYear());
        tvMonth.setText(mcvCalendar.getCurrentMonthDesc());
    }

    /**
     * Builds a new bottom sheet on each call, starting with the presenter's full list of names.
     * Typing filters that list, and picking a row sets the filter and closes the sheet.
     */
    public final void showEventTypeDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(getContext());
        View view = getLayoutInflater().inflate(R.layout.m18schedule_dialog_schedule_type, null);
        RecyclerView recyclerView = view.findViewById(R.id.rv_schedule_type);
        SearchView searchView = view.findViewById(R.id.tv_schedule_type_search);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        ScheduleEventTypeAdapter adapter = new ScheduleEventTypeAdapter(presenter.getEventTypeNames());
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener((quickAdapter, itemView, position) -> onEventTypeSelected(adapter, dialog, quickAdapter, itemView, position));
        searchView.setOnSearchListener(new OnSearchListener() {
            @Override
            public void onSearch(String query) {
                List<String> mEventTypeNames = presenterOf(ScheduleCalendarFragment.this).getEventTypeNames();
                List<String> eventTypeNames = new ArrayList<>();
                String sValue = searchView.getSearchValue();
                // An empty query puts the full list back. Otherwise the match is a
                // case-insensitive substring test in Locale.ROOT: query "ann" keeps "Annual Leave"
                // and drops "Sick".
                if (!sValue.isEmpty()) {
                    for (String name : mEventTypeNames) {
                        if (name.toLowerCase(Locale.ROOT).contains(sValue.toLowerCase(Locale.ROOT))) {
                            eventTypeNames.add(name);
                        }
                    }
                    adapter.setNewData(eventTypeNames);
                    // The empty view is set only when no name matches.
                    if (eventTypeNames.isEmpty()) {
                        adapter.setEmptyView(R.layout.m18base_view_recycler_empty);
                    }
                } else {
                    adapter.setNewData(mEventTypeNames);
                }
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * The position refers to the possibly filtered adapter list, so the name is mapped back to its
     * index in the presenter's full list. For example, position 0 after filtering down to "Sick"
     * yields the index of "Sick" in the full list. A duplicate name resolves to its first index.
     */
    private void onEventTypeSelected(ScheduleEventTypeAdapter adapter, BottomSheetDialog dialog, BaseQuickAdapter quickAdapter, View itemView, int position) {
        tvFilter.setText(adapter.getItem(position));
        presenter.selectEventType(presenter.getEventTypeNames().indexOf(adapter.getItem(position)));
        dialog.dismiss();
    }

    /**
     * Passes the day plus the current event type, type list, mode, shared user ids and add right
     * under string keys, which the detail side must read back under the same names.
     */
    public final void openScheduleDetail(CalendarDay calendarDay) {
        Bundle args = new Bundle();
        args.putParcelable("scheduleCalendarDay", calendarDay);
        args.putParcelable("scheduleEventType", presenter.getEventType());
        args.putParcelableArrayList("scheduleEventTypeList", presenter.getEventTypeList());
        args.putBoolean("scheduleType", presenter.isMySchedule());
        args.putLongArray("sharedUIds", presenter.getUserIds());
        args.putBoolean("enableNewSchEvent", presenter.canAddEvent());
        ScheduleDetailFragment fragment = new ScheduleDetailFragment();
        fragment.setArguments(args);
        // The detail fragment gets a new presenter built around itself before it is started.
        fragment.setPresenter(new ScheduleDetailPresenterImpl(fragment));
        startFragment(fragment);
    }

    public final void openNewScheduleEvent() {
        Bundle args = new Bundle();
        // A new event starts and ends today, formatted as yyyy-MM-dd.
        String today = DateUtils.today("yyyy-MM-dd");
        args.putString("defaultStartDate", today);
        args.putString("defaultEndDate", today);
        // In my-schedule mode the current user id is the only entry in defaultAttIds; shared mode
        // leaves that key out.
        if (presenter.isMySchedule()) {
            args.putLongArray("defaultAttIds", new long[]{
                    ScheduleHelper.getCurrentUserId()
            });
        }
        ScheduleEventFragment fragment = new ScheduleEventFragment();
        fragment.setArguments(args);
        fragment.setPresenter(new ScheduleEventPresenter(fragment));
        startFragment(fragment);
    }

    // Gives the anonymous classes above access to the presenter.
    public static ScheduleCalendarPresenter presenterOf(ScheduleCalendarFragment fragment) {
        return fragment.presenter;
    }
}
