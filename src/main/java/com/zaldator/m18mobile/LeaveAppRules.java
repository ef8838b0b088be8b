package com.zaldator.m18mobile;

import android.text.TextUtils;

import com.asiabasehk.mcalendarview.CalendarDay;
import com.zaldator.m18leaveessp.model.EmployeeLeaveInfo;
import com.zaldator.m18leaveessp.model.HKMLSetup;
import com.zaldator.m18leaveessp.model.LeaveApp;
import com.zaldator.m18leaveessp.model.LeaveAppFooter;
import com.zaldator.m18leaveessp.model.LeaveAppMain;
import com.zaldator.m18leaveessp.model.LeaveType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The rules of a leave application: one line per day of leave, the header's dates and total days
 * taken from its lines, the leave type copied to every line, and for Hong Kong maternity leave the
 * span worked out from the setup and the expected date of confinement.
 */
public final class LeaveAppRules {
    private static final String DATE = "yyyy-MM-dd";

    private LeaveAppRules() {
    }

    /** Maternity leave needs an expected date of confinement, and its days run as one span. */
    public static boolean requiresConfineDate(LeaveAppMain main) {
        return main.isHkml();
    }

    /** Adds a full-day line on the tapped day. */
    public static void selectDate(LeaveAppModel model, LeaveApp leaveApp, Calendar day) {
        if (leaveApp.getOrderFooter() == null) {
            leaveApp.setOrderFooter(new ArrayList<>());
        }
        leaveApp.getOrderFooter().add(findFooter(model, leaveApp.getOrderMain(), day));
        refreshTotals(leaveApp);
    }

    /** A new line for the day, of the application's leave type: a full day, or a day's hours to be timed. */
    public static LeaveAppFooter findFooter(LeaveAppModel model, LeaveAppMain main, Calendar day) {
        String date = DateUtils.formatCalendar(day, DATE);
        LeaveAppFooter footer = new LeaveAppFooter();
        footer.setFilingDate(date);
        footer.setStartDate(date);
        footer.setEndDate(date);
        footer.setLeaveTypeId(main.getLeaveTypeId());
        footer.setLeaveTypeCode(main.getLeaveTypeCode());
        footer.setLeaveTypeDesc(main.getLeaveTypeDesc());
        footer.setLeaveTypeStDesc(main.getLeaveTypeStDesc());
        footer.setEntitleTypeUom(main.getEntitleTypeUom());
        footer.setPeriod(firstPeriod(main.getEntitleTypeUom()));
        footer.setCancelStatus("nil");
        footer.setDays(fullDay(model.getLeaveInfo(), main.getEntitleTypeUom()));
        return footer;
    }

    /** The header's first and last day and its total, from the lines. */
    public static void refreshTotals(LeaveApp leaveApp) {
        LeaveAppMain main = leaveApp.getOrderMain();
        String from = "";
        String to = "";
        double days = 0;
        if (leaveApp.getOrderFooter() != null) {
            for (LeaveAppFooter footer : leaveApp.getOrderFooter()) {
                String date = footer.getFilingDate();
                if (!TextUtils.isEmpty(date)) {
                    from = from.isEmpty() || date.compareTo(from) < 0 ? date : from;
                    to = to.isEmpty() || date.compareTo(to) > 0 ? date : to;
                }
                days += footer.getDays();
            }
        }
        main.setDateFrom(from);
        main.setDateTo(to);
        main.setDays(days);
    }

    /** Maternity leave lasts the setup's days from its first day, which also gives the expected date of confinement. */
    public static void calculateDays(HKMLSetup setup, LeaveAppMain main) {
        main.setDays(setup.getDays());
        fillDateTo(setup, main);
        updateExpConfineDate(setup, main);
    }

    /** Maternity leave counts every calendar day unless the employee excludes some. */
    public static void applyHolidayRules(HKMLSetup setup, LeaveAppMain main) {
        main.setExSat(TextUtils.isEmpty(main.getExSat()) ? "inc" : main.getExSat());
        main.setExSun(TextUtils.isEmpty(main.getExSun()) ? "inc" : main.getExSun());
        main.setExHold(TextUtils.isEmpty(main.getExHold()) ? "inc" : main.getExHold());
        main.setExRest(TextUtils.isEmpty(main.getExRest()) ? "inc" : main.getExRest());
    }

    /**
     * One line for each day from the header's first to its last day. Saturdays, Sundays, holidays
     * and rest days marked "exc" are left out, and those marked "hdl" count as half days.
     */
    public static void refreshFooters(LeaveAppModel model, LeaveApp leaveApp) {
        LeaveAppMain main = leaveApp.getOrderMain();
        List<LeaveAppFooter> footers = new ArrayList<>();
        if (!TextUtils.isEmpty(main.getDateFrom()) && !TextUtils.isEmpty(main.getDateTo())) {
            Calendar day = DateUtils.toCalendar(main.getDateFrom(), DATE);
            Calendar last = DateUtils.toCalendar(main.getDateTo(), DATE);
            for (; !day.after(last); day.add(Calendar.DATE, 1)) {
                String rule = exclusion(model, main, day);
                if (!"exc".equals(rule)) {
                    LeaveAppFooter footer = findFooter(model, main, day);
                    if ("hdl".equals(rule)) {
                        footer.setPeriod("am");
                        footer.setDays(footer.getDays() / 2);
                    }
                    footers.add(footer);
                }
            }
        }
        leaveApp.setOrderFooter(footers);
        refreshTotals(leaveApp);
    }

    private static String exclusion(LeaveAppModel model, LeaveAppMain main, Calendar day) {
        CalendarDay calendarDay = CalendarDay.from(day);
        if (model.getHolidays() != null && model.getHolidays().contains(calendarDay)) {
            return main.getExHold();
        }
        if (model.getRestDays() != null && model.getRestDays().contains(calendarDay)) {
            return main.getExRest();
        }
        int weekday = day.get(Calendar.DAY_OF_WEEK);
        return weekday == Calendar.SATURDAY ? main.getExSat() : weekday == Calendar.SUNDAY ? main.getExSun() : "inc";
    }

    /** A new application starts with the employee's default leave type, if there is one. */
    public static void fillDefaultLeaveType(EmployeeLeaveInfo info, LeaveAppMain main) {
        if (info != null && info.getDefLeaveTypeId() > 0) {
            main.setLeaveTypeId(info.getDefLeaveTypeId());
            main.setLeaveTypeCode(info.getDefLeaveTypeCode());
            main.setLeaveTypeDesc(info.getDefLeaveTypeDesc());
            main.setEntitleTypeId(info.getDefEntitleTypeId());
            main.setEntitleTypeUom(info.getDefEntitleTypeUom());
        }
    }

    /** The chosen leave type goes to the header and every line. */
    public static void applyLeaveType(LeaveAppModel model, LeaveApp leaveApp, LeaveType leaveType) {
        LeaveAppMain main = leaveApp.getOrderMain();
        main.setLeaveTypeId(leaveType.getId());
        main.setLeaveTypeCode(leaveType.getCode());
        main.setLeaveTypeDesc(leaveType.getDesc());
        main.setLeaveTypeStDesc(leaveType.getStDesc());
        main.setHkml(leaveType.isHkml());
        if (leaveType.getEntitleType() != null) {
            main.setEntitleTypeId(leaveType.getEntitleType().getId());
            main.setEntitleTypeUom(leaveType.getEntitleType().getUom());
        }
        if (leaveApp.getOrderFooter() != null) {
            for (LeaveAppFooter footer : leaveApp.getOrderFooter()) {
                boolean unitChanged = !TextUtils.equals(footer.getEntitleTypeUom(), main.getEntitleTypeUom());
                footer.setLeaveTypeId(leaveType.getId());
                footer.setLeaveTypeCode(leaveType.getCode());
                footer.setLeaveTypeDesc(leaveType.getDesc());
                footer.setLeaveTypeStDesc(leaveType.getStDesc());
                footer.setEntitleTypeUom(main.getEntitleTypeUom());
                if (unitChanged) {
                    footer.setDays(fullDay(model.getLeaveInfo(), main.getEntitleTypeUom()));
                    applyPeriod(model.getLeaveInfo(), firstPeriod(main.getEntitleTypeUom()), footer);
                }
            }
        }
        refreshTotals(leaveApp);
    }

    /** Days or hours without trailing zeros, e.g. "1", "0.5". */
    public static String formatDays(double days) {
        return CensorUtil.formatNumber(days, 4);
    }

    /** The expected date of confinement falls the setup's days after the first day of leave. */
    public static void updateExpConfineDate(HKMLSetup setup, LeaveAppMain main) {
        if (!TextUtils.isEmpty(main.getDateFrom())) {
            main.setExpConfineDate(shift(main.getDateFrom(), setup.getDaysBeforeConfine()));
        }
    }

    public static void fillDateTo(HKMLSetup setup, LeaveAppMain main) {
        if (!TextUtils.isEmpty(main.getDateFrom())) {
            main.setDateTo(shift(main.getDateFrom(), setup.getDays() - 1));
        }
    }

    public static void fillDateFrom(HKMLSetup setup, LeaveAppMain main) {
        if (!TextUtils.isEmpty(main.getDateTo())) {
            main.setDateFrom(shift(main.getDateTo(), 1 - setup.getDays()));
        }
    }

    /** The dates set on the header screen become the application's lines. */
    public static void submitLeaveApp(LeaveAppModel model, LeaveApp leaveApp) {
        refreshFooters(model, leaveApp);
    }

    /** Lines may be changed until the application is submitted, and again when it is rejected. */
    public static boolean isEditable(LeaveAppMain main) {
        String status = main.getStatus();
        return TextUtils.isEmpty(status) || "N".equals(status) || "R".equals(status);
    }

    /** Sets the period of a line and its days: a half day for am or pm, else from its times. */
    public static void applyPeriod(EmployeeLeaveInfo info, String period, LeaveAppFooter footer) {
        footer.setPeriod(period);
        double fullDay = fullDay(info, footer.getEntitleTypeUom());
        if ("am".equals(period) || "pm".equals(period)) {
            footer.setDays(fullDay / 2);
        } else if ("nil".equals(period)) {
            footer.setDays(calculateDays(info, footer));
        } else {
            footer.setDays(fullDay);
        }
    }

    /** The time between a line's start and end, in hours or in working days. */
    public static double calculateDays(EmployeeLeaveInfo info, LeaveAppFooter footer) {
        if (TextUtils.isEmpty(footer.getStartDate()) || TextUtils.isEmpty(footer.getEndDate())
                || TextUtils.isEmpty(footer.getStartTime()) || TextUtils.isEmpty(footer.getEndTime())) {
            return footer.getDays();
        }
        String pattern = DATE + " HH:mm";
        double hours = (DateUtils.parseToMillis(footer.getEndDate() + " " + footer.getEndTime(), pattern)
                - DateUtils.parseToMillis(footer.getStartDate() + " " + footer.getStartTime(), pattern)) / 3600000.0;
        double days = "h".equals(footer.getEntitleTypeUom()) ? hours : hours / workHours(info);
        return new BigDecimal(days).setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /** Day leave starts as a full day (AM and PM are half days); hour leave has no period ("nil") and runs by its times. */
    private static String firstPeriod(String uom) {
        return "h".equals(uom) ? "nil" : "fullDay";
    }

    /** A full day: one day, or the hours of a working day when the unit is hours. */
    private static double fullDay(EmployeeLeaveInfo info, String uom) {
        return "h".equals(uom) ? workHours(info) : 1;
    }

    private static double workHours(EmployeeLeaveInfo info) {
        return info != null && info.getWorkHours() > 0 ? info.getWorkHours() : 8;
    }

    private static String shift(String date, int days) {
        Calendar calendar = DateUtils.toCalendar(date, DATE);
        calendar.add(Calendar.DATE, days);
        return DateUtils.formatCalendar(calendar, DATE);
    }
}
