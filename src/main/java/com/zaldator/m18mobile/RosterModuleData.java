/*
 * Holds the roster screen's state between loads: the date range, the rows, the paging, the
 * leave-type codes and the legend flags. RosterMainPresenter reads the page number before each
 * request. After each successful reply it replaces the leave types, copies the display flags and
 * record limit from RosterSettings, clears needRefresh and increments the page. The flags here
 * therefore reflect the options of the last successful load, not the options currently set.
 */
package com.zaldator.m18mobile;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * The roster screen's state: the dates searched, the rows loaded page by page, what the legend
 * shows and whether the rows need reloading.
 */
public class RosterModuleData {
    /**
     * Both dates are computed once, at construction: the Monday and the Sunday of the current
     * week, as yyyy-MM-dd.
     */
    private String startDate = RosterDateUtil.weekDay(Calendar.MONDAY);
    private String endDate = RosterDateUtil.weekDay(Calendar.SUNDAY);
    private boolean multipleSelect;
    private List<RosterArrange> rosterArranges = new ArrayList<>();
    private boolean searched;
    /**
     * The page the next load will request; it starts at 1 and goes up by one after each successful
     * load.
     */
    private int page = 1;
    /**
     * Maps a leave type id to its code, as sent by the server with each page.
     */
    private HashMap<Long, String> leaveTypes = new HashMap<>();
    private String filterText = "";
    /**
     * The three opening flags and the three closing flags mirror RosterSettings' show options as
     * they were at the last successful load.
     */
    private boolean displayRestDay;
    private boolean displayHoliday;
    private boolean displayLeave;
    private boolean displayRestDayClose;
    private boolean displayHolidayClose;
    private boolean displayLeaveClose;
    /**
     * Copied from RosterSettings.maxNumRec after each load, whose default is also "ALL".
     */
    private String recordLimit = "ALL";
    /**
     * Cleared after each successful load.
     */
    private boolean needRefresh;

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public boolean isMultipleSelect() {
        return multipleSelect;
    }

    public void setMultipleSelect(boolean multipleSelect) {
        this.multipleSelect = multipleSelect;
    }

    public List<RosterArrange> getRosterArranges() {
        return rosterArranges;
    }

    public void setRosterArranges(List<RosterArrange> rosterArranges) {
        // Stores the given list itself, so later changes to the caller's list appear here as well.
        this.rosterArranges = rosterArranges;
    }

    public boolean isSearched() {
        return searched;
    }

    public void setSearched(boolean searched) {
        this.searched = searched;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public HashMap<Long, String> getLeaveTypes() {
        return leaveTypes;
    }

    public void setLeaveTypes(HashMap<Long, String> leaveTypes) {
        this.leaveTypes = leaveTypes;
    }

    public String getFilterText() {
        return filterText;
    }

    public void setFilterText(String filterText) {
        this.filterText = filterText;
    }

    public boolean isDisplayRestDay() {
        return displayRestDay;
    }

    public void setDisplayRestDay(boolean displayRestDay) {
        this.displayRestDay = displayRestDay;
    }

    public boolean isDisplayHoliday() {
        return displayHoliday;
    }

    public void setDisplayHoliday(boolean displayHoliday) {
        this.displayHoliday = displayHoliday;
    }

    public boolean isDisplayLeave() {
        return displayLeave;
    }

    public void setDisplayLeave(boolean displayLeave) {
        this.displayLeave = displayLeave;
    }

    public boolean isDisplayRestDayClose() {
        return displayRestDayClose;
    }

    public void setDisplayRestDayClose(boolean displayRestDayClose) {
        this.displayRestDayClose = displayRestDayClose;
    }

    public boolean isDisplayHolidayClose() {
        return displayHolidayClose;
    }

    public void setDisplayHolidayClose(boolean displayHolidayClose) {
        this.displayHolidayClose = displayHolidayClose;
    }

    public boolean isDisplayLeaveClose() {
        return displayLeaveClose;
    }

    public void setDisplayLeaveClose(boolean displayLeaveClose) {
        this.displayLeaveClose = displayLeaveClose;
    }

    public String getRecordLimit() {
        return recordLimit;
    }

    public void setRecordLimit(String recordLimit) {
        this.recordLimit = recordLimit;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }
}
