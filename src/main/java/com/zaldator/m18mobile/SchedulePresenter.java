/*
 * Shows a month calendar of schedule events in two modes: the user's own schedule, and a shared
 * schedule filtered by chosen users. loadRights must succeed first. It fetches three module rights
 * and the event-type list together, sets the permission flags, then picks the starting mode and
 * event type before reporting success to the view. loadCalendarData then requests the selected
 * month for the current mode and event type. Each month's events and request status are cached
 * under a "yyyy-MM" key, and needsReload reads that status to decide whether to request again.
 * Each loaded month also feeds a per-day color map and a map of marked days that the view draws.
 */
package com.zaldator.m18mobile;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.asiabasehk.mcalendarview.CalendarDay;
import com.zaldator.m18base.model.ModuleRight;
import com.zaldator.m18base.model.searchbean.single.LookupResult;
import com.zaldator.m18schedule.R;
import com.zaldator.m18schedule.model.ScheduleEvent;
import com.zaldator.m18schedule.model.ScheduleEventType;
import com.zaldator.m18schedule.model.ScheduleStatus;

import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.Observable;

/**
 * The view calls in through ScheduleCalendarPresenter and gets colors, errors and load results
 * back through ScheduleCalendarView.
 */
public class SchedulePresenter implements ScheduleCalendarPresenter {

    public final ScheduleCalendarView view;
    /**
     * Starts as today. Its month sets the range loadCalendarData requests and the bounds that
     * buildColorMap and buildCalendarDayMap clamp events to.
     */
    public CalendarDay selectedDay = CalendarDay.from(Calendar.getInstance());

    /**
     * Stays null until loadRights succeeds, and isMySchedule returns false while it is null.
     */
    public ScheduleMode mode;
    /**
     * After loadRights, index 0 holds an entry with empty code and description that stands for all
     * types. getEventTypeNames and selectEventType share these indices.
     */
    public List<ScheduleEventType> eventTypes;
    // my schedule
    public final Map<String, List<ScheduleEvent>> myEventsByMonth = new HashMap<>();
    /**
     * Status per "yyyy-MM" key: LOADING, SUCCESS or FAIL, the event type code the request used,
     * and its disposable so clearMyCache can cancel it.
     */
    public final Map<String, ScheduleStatus> myStatusByMonth = new HashMap<>();
    /**
     * Keys are the millis of each marked day, built by buildCalendarDayMap. hasSchedule looks up
     * day.getDate().getTime(), so both sides must produce the same instant for a day.
     */
    public final Map<Long, CalendarDay> myDatesMap = new HashMap<>();
    // event color per day, used by both modes
    public final HashMap<Long, String> colorByDate = new HashMap<>();
    // shared schedule
    public final Map<String, List<ScheduleEvent>> sharedEventsByMonth = new HashMap<>();
    public final Map<String, ScheduleStatus> sharedStatusByMonth = new HashMap<>();
    /**
     * Shared-mode twin of myDatesMap, read by hasSchedule when not in my-schedule mode.
     */
    public final Map<Long, CalendarDay> sharedDatesMap = new HashMap<>();
    /**
     * Set from the module rights in loadRights. canSwitch needs both view flags, and the first
     * true one picks the starting mode.
     */
    public boolean canViewMySchedule = false;
    public boolean canViewSharedSchedule = false;
    public boolean canSaveNew = false;
    /**
     * Set to the all-types entry by loadRights. Its code goes into every request and is stored in
     * each status for needsReload to compare.
     */
    public ScheduleEventType selectedEventType;
    /**
     * Null or empty means no user filter: getUserIds sends an empty array and getUserFilterText
     * shows the "all" label.
     */
    public List<LookupResult> userFilters;


    /**
     * Orders by UTC start and falls back to the code, so events with equal starts always sort the
     * same way. Callers sort before buildColorMap, so earlier events claim a day's color first.
     */
    public static final Comparator<ScheduleEvent> EVENT_COMPARATOR =
            (e1, e2) -> {
        if (!e1.getStartDateUTC().equals(e2.getStartDateUTC())) {
            return e1.getStartDateUTC().compareTo(e2.getStartDateUTC());
        } else {
            return e1.getCode().compareTo(e2.getCode());
        }
    };

    public enum ScheduleMode {MY_SCHEDULE, SHARED_SCHEDULE}

    public SchedulePresenter(ScheduleCalendarView view) {
        this.view = view;
    }

    @Override
    public void onCreate(Bundle savedBundle) {
    }

    @Override
    public boolean canSwitch() {
        // Both rights are needed to switch; with only one, the mode chosen in loadRights is the
        // only one offered.
        return canViewMySchedule && canViewSharedSchedule;
    }

    @Override
    public boolean canAddEvent() {
        return canSaveNew;
    }

    @Override
    public List<String> getEventTypeNames() {
        List<String> list = new ArrayList<>();
        // Builds one label per entry in the same order as eventTypes, so a picked position maps
        // straight back in selectEventType.
        for (ScheduleEventType type : eventTypes) {
            String desc = type.getDescription();
            // Only an entry with both fields blank, such as the one loadRights inserts, gets the
            // "all" label. An entry with a code but no description keeps its blank description.
            if (TextUtils.isEmpty(desc) && TextUtils.isEmpty(type.getCode())) {
                desc = view.getString(R.string.m18schedule_all);
            }
            list.add(desc);
        }
        return list;
    }


    @Override
    public String getSelectedEventType() {
        // Falls back from description to code to the "all" label, and returns an empty string
        // before loadRights has picked a type.
        if (selectedEventType != null) {
            String name = selectedEventType.getDescription();
            if (TextUtils.isEmpty(name)) {
                name = selectedEventType.getCode();
            }
            if (TextUtils.isEmpty(name)) {
                name = view.getString(R.string.m18schedule_all);
            }
            return name;
        }
        return "";
    }

    @Override
    public ScheduleEventType getEventType() {
        return selectedEventType;
    }

    @Override
    public void onLookupResult(LookupSearchEvent event) {
        // This key must match the one passed to LookupRequest in openLookup.
        if (event.getKey().equals("schEventUser")) {
            // Replaces the filter and clears shared data, since only shared requests send user
            // ids.
            setUserFilters(event.getResults());
        }
    }

    @Override
    public boolean isMySchedule() {
        return mode == ScheduleMode.MY_SCHEDULE;
    }

    @Override
    public void onScheduleDeleted(ScheduleDeleteEvent event) {
        // Removes only the color for that day, keyed at the parsed day's start, matching the key
        // buildColorMap uses for a start day. The marked-day maps are left as they are.
        if (selectedEventType == null) {
            return;
        }
        long ts = DateUtils.parseToMillis(event.getDate(), "yyyy-MM-dd");
        colorByDate.remove(ts);
    }

    @Override
    public ArrayList<ScheduleEventType> getEventTypeList() {
        // Returns a new list, so callers can change it without touching eventTypes.
        if (CollectionUtils.isEmpty(eventTypes)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(eventTypes);
    }

    @Override
    public long[] getUserIds() {
        // Ids come out in the same order as userFilters.
        if (!CollectionUtils.isEmpty(userFilters)) {
            long[] ids = new long[userFilters.size()];
            for (int i = 0; i < userFilters.size(); i++) {
                ids[i] = userFilters.get(i).getKeyId();
            }
            return ids;
        }
        return new long[0];
    }

    @SuppressLint("checkResult")
    @Override
    public void loadRights() {
        // The four observables run independently, and each map stage works by side effect. It
        // stores the right on ScheduleModule and sets a flag, emitting true only so zip can join
        // them.
        Observable<Boolean> calRight = AttachmentApi
                .getModuleRight(AttachmentApi.ModuleRightType.M18ModuleRightCalendar)
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .map(object -> {
                    ModuleRight mr = JSON.parseObject(object.toJSONString(), ModuleRight.class);
                    getScheduleService().setCalendarRight(mr);
                    // Visit right on the calendar module gates my-schedule mode.
                    canViewMySchedule = mr.isVisit();
                    return true;
                });
        Observable<Boolean> sharedRight = AttachmentApi
                .getModuleRight(AttachmentApi.ModuleRightType.M18ModuleRightSharedSchedule)
                .map(object -> {
                    ModuleRight mr = JSON.parseObject(object.toJSONString(), ModuleRight.class);
                    getScheduleService().setSharedScheduleRight(mr);
                    canViewSharedSchedule = mr.isVisit();
                    return true;
                })
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers());
        Observable<Boolean> eventRight = AttachmentApi
                .getModuleRight(AttachmentApi.ModuleRightType.M18ModuleRightscheduleEvent)
                .map(object -> {
                    ModuleRight mr = JSON.parseObject(object.toJSONString(), ModuleRight.class);
                    getScheduleService().setScheduleEventRight(mr);
                    // Save-new right on schedule events is what canAddEvent reports.
                    canSaveNew = mr.isSaveNew();
                    return true;
                })
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers());
        Observable<Boolean> getEventTypes = ScheduleApi.fetchEventTypes()
                .map(object -> {
                    // Reads the "result" array of the response as the event types.
                    List<ScheduleEventType> list = JSON.parseArray(JSON.parseObject(object.toJSONString())
                            .getJSONArray("result").toString(), ScheduleEventType.class);
                    // Even if parsing yields no list, the all-types entry below is still added, so
                    // eventTypes always ends up with at least one entry.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    ScheduleEventType scheduleEventType = new ScheduleEventType();
                    scheduleEventType.setCode("");
                    scheduleEventType.setDescription("");
                    // Inserted at position 0 so the first label shown is "all" and the default
                    // selection sends an empty type code.
                    list.add(0, scheduleEventType);
                    eventTypes = list;
                    // Always true after the insert above, so the selection always starts on the
                    // all-types entry.
                    if (!CollectionUtils.isEmpty(eventTypes)) {
                        selectedEventType = eventTypes.get(0);
                    }
                    return true;
                })
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers());
        // Zip emits once all four sources have emitted. If any of them errors, the error handler
        // below shows the message and mode stays unset.
        Observable.zip(calRight,
                sharedRight,
                eventRight,
                getEventTypes,
                (x1, x2, x3, x4) -> true)
                .map(hasAnyRight -> {
                    // My schedule wins when both rights are granted. For example, visit on
                    // calendar only gives MY_SCHEDULE, and visit on shared only gives
                    // SHARED_SCHEDULE.
                    if (canViewMySchedule) {
                        mode = ScheduleMode.MY_SCHEDULE;
                    } else if (canViewSharedSchedule) {
                        mode = ScheduleMode.SHARED_SCHEDULE;
                    } else {
                        // With neither visit right, throwing here sends the no-access message to
                        // the error handler instead of onLoadResult.
                        throw new RxApiException(HttpURLConnection.HTTP_BAD_REQUEST, view.getString(R.string.m18base_error_no_access_right));
                    }
                    return true;
                })
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(hasAnyRight -> {
                view.onLoadResult(true, "");
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable e) {
                        view.showError(e.getMessage());
                    }
                });
    }

    @SuppressLint("UseSparseArrays")
    public final void buildColorMap(List<ScheduleEvent> events) {
        // Keyed by "yyyy-MM-dd" and local to this call. Within one list the first event to reach a
        // day sets its color. A later call starts with an empty checker and can overwrite colors
        // from an earlier one, because colorByDate is not cleared here.
        HashMap<String, String> checker = new HashMap<>();// help to check if one date has a color
        for (ScheduleEvent event : events) {
            String dateFrom = event.getStartDateDefaultZone();
            String dateTo = event.getEndDateDefaultZone();//add each day for special range
            // The start is cut to its date, while the end keeps its time for the clamp comparison
            // below.
            String from = dateFrom.substring(0, 10);
            long fromLong = DateUtils.parseToMillis(from, "yyyy-MM-dd");
            long toLong = DateUtils.parseToMillis(dateTo, "yyyy-MM-dd hh:mm:ss");
            // An event that began in an earlier month is clamped to the selected month's first
            // day. Both the millis key and the "yyyy-MM-dd" string move, so later comparisons
            // agree.
            if (fromLong < DateUtils.parseToMillis(DateUtils.getMonthStart(selectedDay, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd")) {
                fromLong = DateUtils.parseToMillis(DateUtils.getMonthStart(selectedDay, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd");
                from = DateUtils.getMonthStart(selectedDay, "yyyy-MM-dd HH:mm:ss").substring(0, 10);
            }
            // An end past the selected month is clamped to the month's last moment, so the range
            // walked below stays inside one month.
            if (toLong > DateUtils.parseToMillis(DateUtils.getMonthEnd(selectedDay, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd hh:mm:ss")) {
                dateTo = DateUtils.getMonthEnd(selectedDay, "yyyy-MM-dd HH:mm:ss");
            }
            // Multi-day path. It colors the start and end days, then walks back from the end one
            // day at a time. For an event from the 5th to the 8th, days 8 and 5 are set first,
            // then the walk adds 7 and 6, finds 5 already taken, and rejects everything before 5.
            if (from.compareTo(dateTo.substring(0, 10)) < 0) {
                String to = dateTo.substring(0, 10);
                if (!checker.containsKey(from)) {
                    colorByDate.put(fromLong, event.getColor());
                    checker.put(from.substring(0, 10), "1");
                }
                long eachDayLong = DateUtils.parseToMillis(to, "yyyy-MM-dd");
                if (!checker.containsKey(to)) {
                    colorByDate.put(eachDayLong, event.getColor());
                    checker.put(to, "1");
                }
                // Thirty steps back from the end covers the longest clamped range, a 31-day month.
                for (int i = 1; i < 31; i++) {
                    eachDayLong -= (3600 * 24 * 1000);
                    Date eachDay = new Date(eachDayLong);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    // "yyyy-MM-dd" strings compare in date order, so this keeps only days on or
                    // after the start day.
                    if (sdf.format(eachDay).compareTo(from) > 0 || sdf.format(eachDay).compareTo(from) == 0) {
                        if (!checker.containsKey(sdf.format(eachDay))) {
                            colorByDate.put(eachDayLong, event.getColor());
                            checker.put(sdf.format(eachDay), "1");
                        }
                    }
                }
            } else {
                // Same-day event: only the start day is colored.
                if (!checker.containsKey(from)) {
                    colorByDate.put(fromLong, event.getColor());
                    checker.put(from, "1");
                }
            }
        }
    }

    @SuppressLint("UseSparseArrays")
    public final Map<Long, CalendarDay> buildCalendarDayMap(List<ScheduleEvent> events) {
        // A fresh map for each call; callers merge it into myDatesMap or sharedDatesMap with
        // putAll.
        Map<Long, CalendarDay> map = new HashMap<>();
        for (ScheduleEvent event : events) {
            String fromStr = event.getStartDateDefaultZone();
            String toStr = event.getEndDateDefaultZone();//add each day for special range
            long from = DateUtils.parseToMillis(fromStr.substring(0, 10), "yyyy-MM-dd");
            long to = DateUtils.parseToMillis(toStr, "yyyy-MM-dd hh:mm:ss");
            // Same month clamping as buildColorMap, so marked days never fall outside the selected
            // month.
            if (from < DateUtils.parseToMillis(DateUtils.getMonthStart(selectedDay, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd")) {
                from = DateUtils.parseToMillis(DateUtils.getMonthStart(selectedDay, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd");
            }
            if (to > DateUtils.parseToMillis(DateUtils.getMonthEnd(selectedDay, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd hh:mm:ss")) {
                to = DateUtils.parseToMillis(DateUtils.getMonthEnd(selectedDay, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd hh:mm:ss");
            }
            boolean isOneDay = false;
            long day;
            // Adds the current day, then steps one calendar day with Calendar.add until it passes
            // the end. The body runs at least once, so the start day is always marked. For
            // example, a start on the 5th at 00:00 and an end on the 6th at 10:00 marks the 5th
            // and 6th, then stops because the 7th at midnight is past the end.
            while (!isOneDay) {
                day = from;
                map.put(day, CalendarDay.from(new Date(day)));
                Calendar nextDay = Calendar.getInstance();
                nextDay.setTimeInMillis(from);
                nextDay.add(Calendar.DAY_OF_MONTH, 1);
                from = nextDay.getTimeInMillis();
                if (from > to) {
                    isOneDay = true;
                }
            }
        }
        return map;
    }

    /**
     * The key holds year and month, as built in loadCalendarData. Reload when the month was never
     * requested, was loaded for another event type, or failed. LOADING or SUCCESS with the same
     * type means no new request.
     */
    public final boolean needsReload(CalendarDay day) {
        // Produces the same "yyyy-MM" key that loadCalendarData cuts from the month-start string,
        // so lookups hit the entries the loaders wrote.
        String year = DateUtils.format(day.getCalendar().getTimeInMillis(), "yyyy-MM");
        // Only the current mode's statuses count; the other mode's cache is ignored.
        if (isMySchedule()) {
            if (myStatusByMonth.get(year) == null) {
                return true;
            } else {
                ScheduleStatus status = myStatusByMonth.get(year);
                if (status == null) return true;
                String code = status.getScheduleEventTypeCode();
                //compare the selectedeventtype with the event
                if (code != null) {
                    if (!code.equals(selectedEventType.getCode())) {
                        return true;
                    }
                }
                // LOADING and SUCCESS give false, which keeps an in-flight month from being
                // requested twice.
                return status.getStatus() == ScheduleStatus.Status.FAIL;
            }
        } else {
            if (sharedStatusByMonth.get(year) == null) {
                return true;
            } else {
                ScheduleStatus status = sharedStatusByMonth.get(year);
                if (status == null) return true;
                // Shared-mode twin of the check above: a month loaded under another type code is
                // requested again.
                if (status.getScheduleEventTypeCode() != null && !status.getScheduleEventTypeCode().equals(selectedEventType.getCode())) {
                    return true;
                }
                return status.getStatus() == ScheduleStatus.Status.FAIL;
            }
        }
    }

    @Override
    public void openLookup() {
        // The "schEventUser" key is the one onLookupResult matches before taking the results.
        LookupRequest action = new LookupRequest(view.getString(R.string.m18schedule_label_user), "schEventUser", "schEventUser", 0L);
        action.multiple = true;
        // Pre-selects the current filter in the multi-select lookup, passing a copy of the list.
        if (!CollectionUtils.isEmpty(userFilters)) {
            action.setSelected(new ArrayList<>(userFilters));
        }
        view.openLookup(action);
    }

    public final void setUserFilters(List<LookupResult> results) {
        // Clears the whole shared cache, colors included, so every shared month is fetched again
        // with the new user ids before the label and data refresh.
        userFilters = results;
        clearSharedCache();
        view.showUserName(getUserFilterText());
        view.refreshData();
    }

    @SuppressLint("checkResult")
    public final void loadSharedEvents(String fromDate, String toDate, String year) {
        // LOADING is stored before the request so needsReload returns false for this month while
        // it is in flight. The disposable is attached on subscribe so clearSharedCache can cancel
        // it.
        final ScheduleStatus loading = new ScheduleStatus(ScheduleStatus.Status.LOADING, selectedEventType.getCode());
        sharedStatusByMonth.put(year, loading);


        // Sends the filtered user ids, the month bounds converted to UTC, and the selected type
        // code.
        ScheduleApi.getSharedEvents(getUserIds(), formatUtc(fromDate), formatUtc(toDate), selectedEventType.getCode())
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .map(SchedulePresenter::passThrough)
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .doOnSubscribe(loading::setDisposable)
                .subscribe(object -> {
                    // Parsing, caching and the view calls below all run on the subscriber's
                    // thread.
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            List<ScheduleEvent> list = JSON.parseArray(JSON.parseObject(object.toJSONString())
                                    .getJSONArray("result")
                                    .toString(), ScheduleEvent.class);
                            // Missing time zones default to Asia/Shanghai. Each event then gets
                            // its times in Beijing time, in the device's default zone, and in its
                            // own zones; the calendar builders read the default-zone strings.
                            for (ScheduleEvent event : list) {
                                if (TextUtils.isEmpty(event.getSdTimeZone()))
                                    event.setSdTimeZone("Asia/Shanghai");
                                if (TextUtils.isEmpty(event.getEdTimeZone()))
                                    event.setEdTimeZone("Asia/Shanghai");
                                event.setStartDateUTCBeijing(DateUtils.utcToBeijing(event.getStartDateUTC(), "yyyy-MM-dd HH:mm:ss"));
                                event.setEndDateUTCBeijing(DateUtils.utcToBeijing(event.getEndDateUTC(), "yyyy-MM-dd HH:mm:ss"));
                                event.setStartDateDefaultZone(DateUtils.utcToDefaultZone(event.getStartDateUTC(), "yyyy-MM-dd HH:mm:ss"));
                                event.setEndDateDefaultZone(DateUtils.utcToDefaultZone(event.getEndDateUTC(), "yyyy-MM-dd HH:mm:ss"));
                                event.setStartDate(DateUtils.utcToZone(event.getStartDateUTC(), event.getSdTimeZone(), "yyyy-MM-dd HH:mm:ss"));
                                event.setEndDate(DateUtils.utcToZone(event.getEndDateUTC(), event.getEdTimeZone(), "yyyy-MM-dd HH:mm:ss"));
                            }
                            Collections.sort(list, EVENT_COMPARATOR);//sort by start time
                            sharedEventsByMonth.remove(year);
                            sharedEventsByMonth.put(year, list);
                            sharedStatusByMonth.remove(year);
                            // Records the type code used, so needsReload asks for a reload if the
                            // selection later differs.
                            sharedStatusByMonth.put(year, new ScheduleStatus(ScheduleStatus.Status.SUCCESS, selectedEventType.getCode()));
                            buildColorMap(list);
                            // Hands the whole shared cache, not just this month, to
                            // ScheduleModule.
                            view.getModel(ScheduleModule.class).setSharedEvents(sharedEventsByMonth);
                            sharedDatesMap.putAll(buildCalendarDayMap(list));
                            // allFinished is true only when no shared month is still LOADING; the
                            // view gets it along with the colors.
                            boolean allFinished = true;
                            for (ScheduleStatus status : sharedStatusByMonth.values()) {
                                if (status.getStatus() == ScheduleStatus.Status.LOADING) {
                                    allFinished = false;
                                    break;
                                }
                            }
                            view.showEventColors(allFinished, colorByDate);
                        }
                    }.run();

                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable e) {
                        // Marking the month FAIL makes needsReload return true for it, so the next
                        // refresh tries again.
                        sharedStatusByMonth.remove(year);
                        sharedStatusByMonth.put(year, new ScheduleStatus(ScheduleStatus.Status.FAIL, selectedEventType.getCode()));
                        boolean allFinished = true;
                        for (ScheduleStatus value : sharedStatusByMonth.values()) {
                            if (value.getStatus() == ScheduleStatus.Status.LOADING) {
                                allFinished = false;
                                break;
                            }
                        }
                        view.showLoadError(e.getMessage(), allFinished);
                    }
                });
    }

    @SuppressLint("checkResult")
    public final void loadMyEvents(String fromDate, String toDate, String year) {
        final ScheduleStatus loading = new ScheduleStatus(ScheduleStatus.Status.LOADING, selectedEventType.getCode());
        myStatusByMonth.put(year, loading);
        ScheduleApi.getMyEvents(formatUtc(fromDate), formatUtc(toDate), selectedEventType.getCode())
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .map(object -> {
                    // Parsing and zone conversion happen in this map stage; the subscriber below
                    // only sorts and caches.
                    List<ScheduleEvent> list = JSON.parseArray(JSON.parseObject(object.toJSONString())
                            .getJSONArray("result")
                            .toJSONString(), ScheduleEvent.class);
                    for (ScheduleEvent event : list) {
                        if (TextUtils.isEmpty(event.getSdTimeZone()))
                            event.setSdTimeZone("Asia/Shanghai");
                        if (TextUtils.isEmpty(event.getEdTimeZone()))
                            event.setEdTimeZone("Asia/Shanghai");
                        event.setStartDateUTCBeijing(DateUtils.utcToBeijing(event.getStartDateUTC(), "yyyy-MM-dd HH:mm:ss"));
                        event.setEndDateUTCBeijing(DateUtils.utcToBeijing(event.getEndDateUTC(), "yyyy-MM-dd HH:mm:ss"));
                        event.setStartDateDefaultZone(DateUtils.utcToDefaultZone(event.getStartDateUTC(), "yyyy-MM-dd HH:mm:ss"));
                        event.setEndDateDefaultZone(DateUtils.utcToDefaultZone(event.getEndDateUTC(), "yyyy-MM-dd HH:mm:ss"));
                        event.setStartDate(DateUtils.utcToZone(event.getStartDateUTC(), event.getSdTimeZone(), "yyyy-MM-dd HH:mm:ss"));
                        event.setEndDate(DateUtils.utcToZone(event.getEndDateUTC(), event.getEdTimeZone(), "yyyy-MM-dd HH:mm:ss"));
                    }
                    return list;
                })
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .doOnSubscribe(loading::setDisposable)
                .subscribe(list -> {
                    Collections.sort(list, EVENT_COMPARATOR);//sort by start time
                    myEventsByMonth.remove(year);
                    myEventsByMonth.put(year, list);
                    myStatusByMonth.remove(year);
                    // Stores the type code with the result for needsReload to compare later.
                    myStatusByMonth.put(year, new ScheduleStatus(ScheduleStatus.Status.SUCCESS, selectedEventType.getCode()));
                    buildColorMap(list);
                    view.getModel(ScheduleModule.class).setMyEvents(myEventsByMonth);
                    // Merges this month's marked days into myDatesMap, which hasSchedule reads in
                    // my-schedule mode.
                    myDatesMap.putAll(buildCalendarDayMap(list));
                    boolean allFinished = true;
                    for (ScheduleStatus value : myStatusByMonth.values()) {
                        if (value.getStatus() == ScheduleStatus.Status.LOADING) {
                            allFinished = false;
                            break;
                        }
                    }
                    view.showEventColors(allFinished, colorByDate);

                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable e) {
                        // put replaces the LOADING entry, so the month is retried on its next
                        // refresh.
                        myStatusByMonth.put(year, new ScheduleStatus(ScheduleStatus.Status.FAIL, selectedEventType.getCode()));
                        boolean allFinished = true;
                        for (ScheduleStatus value : myStatusByMonth.values()) {
                            if (value.getStatus() == ScheduleStatus.Status.LOADING) {
                                allFinished = false;
                                break;
                            }
                        }
                        view.showLoadError(e.getMessage(), allFinished);
                    }
                });
    }

    @Override
    public boolean hasSchedule(CalendarDay day) {
        long dayLong = day.getDate().getTime();
        // Before loadRights fills eventTypes, no day is reported as having events.
        if (!CollectionUtils.isEmpty(eventTypes)) {
            return isMySchedule() ? myDatesMap.containsKey(dayLong) : sharedDatesMap.containsKey(dayLong);
        }
        return false;
    }

    @Override
    public void onDateSelected(CalendarDay day) {
        // selectedDay is updated first because loadCalendarData and the builders clamp to its month.
        this.selectedDay = day;
        // Reload when the month's status is missing, failed or for another type; otherwise redraw
        // from the cached colors.
        if (needsReload(day)) {
            // different month, need to reload
            view.refreshData();
        } else { // just remake the map with the existing details to update its calenderview
            view.showEventColors(true, colorByDate);
        }
    }

    @Override
    public void switchScheduleType() {
        // The other mode's cache is kept, so switching back can reuse it through needsReload.
        // colorByDate is not cleared here and still holds colors built in the previous mode until
        // it is cleared or overwritten.
        if (isMySchedule()) {
            mode = ScheduleMode.SHARED_SCHEDULE;
        } else {
            mode = ScheduleMode.MY_SCHEDULE;
        }
        view.updateHeaderUi();
        view.refreshData();
    }

    @Override
    public String getUserFilterText() {
        if (!CollectionUtils.isEmpty(userFilters)) {
            final StringBuilder sb = new StringBuilder();
            // Joins the users' descriptions with ", ", for example "A, B".
            for (LookupResult result : userFilters) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(result.getStDesc());
            }
            return sb.toString();
        } else {
            return view.getString(R.string.m18schedule_all);
        }
    }

    @Override
    public void selectEventType(int position) {
        // Ignores positions past the end of eventTypes, and ignores all input when eventTypes is
        // empty.
        if (CollectionUtils.isEmpty(eventTypes) || eventTypes.size() < position + 1) {
            return;
        }
        ScheduleEventType eventType = eventTypes.get(position);
        // Compared by reference; picking the entry already selected leaves the cache and view as
        // they are.
        if (eventType == selectedEventType) {
            return; // same event type
        }
        // Only the current mode's cache is cleared. The other mode keeps statuses stored under the
        // old code, and needsReload sees that mismatch and reloads them when that mode is shown.
        colorByDate.clear();
        selectedEventType = eventType;
        if (mode == ScheduleMode.MY_SCHEDULE) {
            clearMyCache();
        } else {
            clearSharedCache();
        }
        view.refreshData();
    }

    @Override
    @SuppressLint("checkResult")
    public void loadCalendarData() {
        // Does nothing until loadRights has selected a type.
        if (selectedEventType == null) {
            return;
        }
        String from = DateUtils.getMonthStart(selectedDay, "yyyy-MM-dd HH:mm:ss");
        String to = DateUtils.getMonthEnd(selectedDay, "yyyy-MM-dd HH:mm:ss");
        // Guards the substring below against a month-start string too short to contain a date.
        if (from.length() < 10) {
            return;
        }
        // The "yyyy-MM" prefix becomes the cache key used by both loaders and needsReload.
        String year = from.substring(0, 7);
        if (isMySchedule()) {
            loadMyEvents(from, to, year);
        } else {
            loadSharedEvents(from, to, year);
        }
    }

    /**
     * Unlike clearSharedCache, this leaves colorByDate alone; selectEventType clears it itself
     * before calling here.
     */
    public final void clearMyCache() {
        myEventsByMonth.clear();
        myDatesMap.clear();
        // Cancels requests still in flight, so late results cannot refill the cache after it is
        // cleared.
        for (ScheduleStatus status : myStatusByMonth.values()) {
            if (status.getDisposable() != null && !status.getDisposable().isDisposed()) {
                status.getDisposable().dispose();
            }
        }
        myStatusByMonth.clear();
    }

    /**
     * Also clears colorByDate, so setUserFilters drops colors from the old filter.
     */
    public final void clearSharedCache() {
        sharedEventsByMonth.clear();
        sharedDatesMap.clear();
        colorByDate.clear();
        for (ScheduleStatus status : sharedStatusByMonth.values()) {
            if (status.getDisposable() != null && !status.getDisposable().isDisposed()) {
                status.getDisposable().dispose();
            }
        }
        sharedStatusByMonth.clear();
    }

    //获取schedule
    public final ScheduleModule getScheduleService() {
        // The same ScheduleModule instance that loadRights stores the module rights on.
        return view.getModel(ScheduleModule.class);
    }

    public final String formatUtc(String str) {
        // Converts a "yyyy-MM-dd HH:mm:ss" string, the format of the month bounds, into the UTC
        // form the requests send.
        return DateUtils.toUtc(str, "yyyy-MM-dd HH:mm:ss");
    }

    public static JSONObject passThrough(JSONObject object) throws Exception {
        // Returns its argument unchanged; loadSharedEvents uses it as a map stage.
        return object;
    }
}
