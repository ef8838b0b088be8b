package com.asiabasehk.mcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.asiabasehk.mcalendarview.spans.DotSpan;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the asiabasehk fork of material-calendarview: one month as a Sunday-first grid of
 * day cells under a title bar with arrows (a horizontal swipe also pages), day selection, tap
 * listeners and day decorators.
 */
public class MaterialCalendarView extends LinearLayout {
    public static final int SELECTION_MODE_NONE = 0;
    public static final int SELECTION_MODE_SINGLE = 1;
    public static final int SELECTION_MODE_MULTIPLE = 2;

    /** A tapped day and whether it is selected. */
    public interface OnDateClickListener {
        void onDateClick(DayView view, CalendarDay date, boolean selected);
    }

    public interface OnDateLongClickListener {
        void onDateLongClick(DayView view, CalendarDay date, boolean selected);
    }

    /** Asked before a tap selects (true) or deselects a day; false leaves the day as it is. */
    public interface BeforeDateSelectListener {
        boolean beforeDateSelect(MaterialCalendarView widget, CalendarDay date, boolean selected);
    }

    /** A tap has selected (true) or deselected a day. */
    public interface OnDateChangedListener {
        void onDateChanged(MaterialCalendarView widget, CalendarDay date, boolean selected);
    }

    /** The user paged to another month; the date is its first day. */
    public interface MonthChangeListener {
        void onMonthChanged(MaterialCalendarView widget, CalendarDay date);
    }

    private static final float DOT_RADIUS = 8f;

    private final LinearLayout topBar;
    private final TextView title;
    private final LinearLayout grid;
    private final GestureDetector swipe;
    private final List<CalendarDay> selected = new ArrayList<>();
    /** Each decorator with its day colours (start-of-day millis to "#RRGGBB"), or null. */
    private final Map<DayViewDecorator, Map<Long, String>> decorators = new LinkedHashMap<>();
    private CalendarDay current;
    private int selectionMode = SELECTION_MODE_SINGLE;
    private boolean readOnly;
    private OnDateClickListener dateClickListener;
    private OnDateLongClickListener dateLongClickListener;
    private BeforeDateSelectListener beforeDateSelectListener;
    private OnDateChangedListener dateChangedListener;
    private MonthChangeListener monthChangeListener;

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        // Only LinearLayout reads the attributes in this stub, so calendar attributes set in XML
        // have no effect here, whereas the library applies them when the widget is inflated.
        super(context, attrs);
        setOrientation(VERTICAL);
        topBar = row();
        topBar.addView(arrow("<", -1));
        title = label("");
        topBar.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        topBar.addView(arrow(">", 1));
        addView(topBar);
        LinearLayout weekDays = row();
        String[] names = new DateFormatSymbols().getShortWeekdays();
        for (int i = Calendar.SUNDAY; i <= Calendar.SATURDAY; i++) {
            weekDays.addView(label(names[i]), cell());
        }
        addView(weekDays);
        grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        addView(grid);
        swipe = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                changeMonth(velocityX < 0 ? 1 : -1);
                return true;
            }
        });
        current = firstOfMonth(CalendarDay.today(), 0);
        render();
    }

    /** Hides the title bar, for screens that show the month themselves. */
    public void hideTopBar() {
        topBar.setVisibility(GONE);
    }

    /** A read-only calendar reports taps but never changes the selection. */
    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void setSelectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
    }

    public void setOnDateClickListener(OnDateClickListener listener) {
        dateClickListener = listener;
    }

    public void setOnDateLongClickListener(OnDateLongClickListener listener) {
        dateLongClickListener = listener;
    }

    public void setBeforeDateSelectListener(BeforeDateSelectListener listener) {
        beforeDateSelectListener = listener;
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        dateChangedListener = listener;
    }

    public void setOnMonthChangedListener(MonthChangeListener listener) {
        monthChangeListener = listener;
    }

    /** The first day of the month shown. */
    public CalendarDay getCurrentDate() {
        return current;
    }

    /** Shows the month of the day, without calling the month listener. */
    public void setCurrentDate(CalendarDay day) {
        current = firstOfMonth(day, 0);
        render();
    }

    public String getCurrentYear() {
        return String.valueOf(current.getYear());
    }

    /** The name of the month shown. */
    public String getCurrentMonthDesc() {
        return new SimpleDateFormat("LLLL", Locale.getDefault()).format(current.getDate());
    }

    public void setSelectedDateList(List<CalendarDay> dates) {
        selected.clear();
        if (dates != null) {
            selected.addAll(dates);
        }
        render();
    }

    /** Adds a decorator; days it accepts that have a colour in the map also get a dot of it. */
    public void addDecorator(DayViewDecorator decorator, Map<Long, String> colors) {
        decorators.put(decorator, colors);
        render();
    }

    public void addDecorators(DayViewDecorator... list) {
        for (DayViewDecorator decorator : list) {
            decorators.put(decorator, null);
        }
        render();
    }

    public void removeDecorators() {
        decorators.clear();
        render();
    }

    /** Asks every decorator again, after their data changed. */
    public void invalidateDecorators() {
        render();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = super.dispatchTouchEvent(event);
        return swipe.onTouchEvent(event) || handled;
    }

    /**
     * This stub changes month at once by rebuilding its one grid, whereas the library pages
     * between month views in a ViewPager, with a slide.
     */
    private void changeMonth(int step) {
        current = firstOfMonth(current, step);
        render();
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChanged(this, current);
        }
    }

    private static CalendarDay firstOfMonth(CalendarDay day, int step) {
        Calendar calendar = day.getCalendar();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, step);
        return CalendarDay.from(calendar);
    }

    private void render() {
        title.setText(new SimpleDateFormat("LLLL yyyy", Locale.getDefault()).format(current.getDate()));
        grid.removeAllViews();
        Calendar calendar = current.getCalendar();
        int blanks = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout week = null;
        for (int i = 0; i < (blanks + days + 6) / 7 * 7; i++) {
            if (i % 7 == 0) {
                week = row();
                grid.addView(week);
            }
            int day = i - blanks + 1;
            week.addView(day < 1 || day > days ? label("")
                    : dayView(CalendarDay.from(current.getYear(), current.getMonth(), day)), cell());
        }
    }

    private DayView dayView(CalendarDay day) {
        DayViewFacade facade = new DayViewFacade();
        for (Map.Entry<DayViewDecorator, Map<Long, String>> entry : decorators.entrySet()) {
            if (entry.getKey().shouldDecorate(day)) {
                entry.getKey().decorate(facade);
                String color = entry.getValue() == null ? null : entry.getValue().get(day.getDate().getTime());
                if (color != null) {
                    facade.addSpan(new DotSpan(DOT_RADIUS, Color.parseColor(color)));
                }
            }
        }
        DayView view = new DayView(getContext(), day, facade, selected.contains(day));
        view.setOnClickListener(v -> onDayTap(view, day));
        view.setOnLongClickListener(v -> {
            if (dateLongClickListener == null) {
                return false;
            }
            dateLongClickListener.onDateLongClick(view, day, selected.contains(day));
            return true;
        });
        return view;
    }

    private void onDayTap(DayView view, CalendarDay day) {
        boolean wasSelected = selected.contains(day);
        if (dateClickListener != null) {
            dateClickListener.onDateClick(view, day, wasSelected);
        }
        if (readOnly || selectionMode == SELECTION_MODE_NONE || beforeDateSelectListener != null
                && !beforeDateSelectListener.beforeDateSelect(this, day, !wasSelected)) {
            return;
        }
        if (selectionMode == SELECTION_MODE_SINGLE) {
            selected.clear();
        }
        if (wasSelected) {
            selected.remove(day);
        } else {
            selected.add(day);
        }
        render();
        if (dateChangedListener != null) {
            dateChangedListener.onDateChanged(this, day, !wasSelected);
        }
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        return row;
    }

    private TextView label(String text) {
        TextView label = new TextView(getContext());
        label.setText(text);
        label.setGravity(Gravity.CENTER);
        return label;
    }

    private TextView arrow(String text, int step) {
        TextView arrow = label(text);
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        arrow.setPadding(padding, padding, padding, padding);
        arrow.setOnClickListener(v -> changeMonth(step));
        return arrow;
    }

    private static LayoutParams cell() {
        return new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
    }
}
