/*
 * Loads one day's schedule events for the day list. onCreate must run first, because every later
 * call reads what it takes from the arguments: the day, the optional event type, the my-or-shared
 * flag, the shared user ids and the add-event right. loadSchedules turns the day into a UTC range
 * and queries either my events or the shared users' events. It then converts each event's times
 * into its own zones and sorts them. The result is delivered only while the view's lifecycle is
 * bound, and the view shows either the list or an empty state.
 */
package com.zaldator.m18mobile;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.asiabasehk.mcalendarview.CalendarDay;
import com.zaldator.m18schedule.model.ScheduleEvent;
import com.zaldator.m18schedule.model.ScheduleEventType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Loads the events of the day the calendar opened, of the chosen type, from my or the shared schedule. */
public class ScheduleDetailPresenterImpl implements ScheduleDetailPresenter {
    /**
     * Used both to build the UTC range sent to the server and to convert each returned UTC time
     * back.
     */
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";
    public final ScheduleDetailView view;
    public CalendarDay day;
    /**
     * When null, loadSchedules sends "" as the type code, so events of every type are returned.
     */
    public ScheduleEventType eventType;
    public boolean mySchedule;
    /**
     * Only read when mySchedule is false; it is passed as the user ids of the shared-events
     * request.
     */
    public long[] sharedUserIds;
    public boolean enableNewEvent;
    public List<ScheduleEvent> schedules = new ArrayList<>();

    public ScheduleDetailPresenterImpl(ScheduleDetailView view) {
        this.view = view;
    }

    @Override
    public void onCreate(Bundle arguments) {
        day = arguments.getParcelable("scheduleCalendarDay");
        eventType = arguments.getParcelable("scheduleEventType");
        mySchedule = arguments.getBoolean("scheduleType");
        sharedUserIds = arguments.getLongArray("sharedUIds");
        enableNewEvent = arguments.getBoolean("enableNewSchEvent");
    }

    @Override
    public String getTitle() {
        // The day as yyyy-MM-dd; loadSchedules also builds its query range from this text.
        return DateUtils.format(day.getDate().getTime(), "yyyy-MM-dd");
    }

    @Override
    public List<ScheduleEvent> getSchedules() {
        return schedules;
    }

    @Override
    public long[] getSharedUserIds() {
        return sharedUserIds;
    }

    @Override
    public boolean canAddEvent() {
        return enableNewEvent;
    }

    @Override
    public boolean isMySchedule() {
        return mySchedule;
    }

    @Override
    public void loadSchedules() {
        // The range runs from the day's first second to its last, converted to the UTC strings the
        // schedule endpoints take.
        String from = DateUtils.toUtc(getTitle() + " 00:00:00", PATTERN);
        String to = DateUtils.toUtc(getTitle() + " 23:59:59", PATTERN);
        String type = eventType == null ? "" : eventType.getCode();
        (mySchedule ? ScheduleApi.getMyEvents(from, to, type) : ScheduleApi.getSharedEvents(sharedUserIds, from, to, type))
                .map(this::parse)
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(events -> {
                    // The list is replaced before the view is told, so showSchedules can read the
                    // new events through getSchedules.
                    schedules = events;
                    if (events.isEmpty()) {
                        view.showEmpty();
                    } else {
                        view.showSchedules();
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        // Any failure reaches the view only as the throwable's message.
                        view.showLoadError(throwable.getMessage());
                    }
                });
    }

    /** The events in start order, with start and end in their own time zones. */
    private List<ScheduleEvent> parse(JSONObject json) {
        // Runs inside map, which comes before the subscribeOn(io) of applySchedulers, so parsing
        // and sorting happen on the io thread rather than the main thread.
        List<ScheduleEvent> events = json.getJSONArray("result").toJavaList(ScheduleEvent.class);
        for (ScheduleEvent event : events) {
            // Start and end each use their own zone field, so one event's start and end can be
            // shown in different zones.
            event.setStartDate(DateUtils.utcToZone(event.getStartDateUTC(), event.getSdTimeZone(), PATTERN));
            event.setEndDate(DateUtils.utcToZone(event.getEndDateUTC(), event.getEdTimeZone(), PATTERN));
        }
        Collections.sort(events, SchedulePresenter.EVENT_COMPARATOR);
        return events;
    }
}
