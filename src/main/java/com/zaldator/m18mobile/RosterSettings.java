/*
 * Holds the roster's display options for as long as the module is open. RosterMainPresenter sends
 * wsFilter, showApprovedLeave and showNoApprovedLeave with each search. After a successful reply
 * it copies the six opening and closing flags and maxNumRec into RosterModuleData and clears
 * modified. The flags set here change the legend only after the next successful load.
 */
package com.zaldator.m18mobile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The roster's display options, kept while the module is open and sent with each search. */
public class RosterSettings {
    /**
     * The six show flags control whether rest-day, holiday and leave balances appear at the
     * period's opening and at its closing; all start false.
     */
    private boolean showRestDayOpening;
    private boolean showRestDayClosing;
    private boolean showHolidayOpening;
    private boolean showHolidayClosing;
    private boolean showLeaveOpening;
    private boolean showLeaveClosing;
    /**
     * Sent as showApvLeave and showNApvLeave, so approved and unapproved leave are filtered
     * separately.
     */
    private boolean showApprovedLeave;
    private boolean showNoApprovedLeave;
    /**
     * Copied into RosterModuleData.recordLimit after each load, with the same "ALL" default.
     */
    private String maxNumRec = "ALL";
    private int decimalPlace = 2;
    private String entitleType = "";
    /**
     * Maps a leave type id to a name, keyed the same way as RosterModuleData's leave types.
     */
    private HashMap<Long, String> entitleTypeMap = new HashMap<>();
    private List<String> statusNames = new ArrayList<>();
    /**
     * Sent unchanged as the "wsFilter" parameter of every search; it starts empty.
     */
    private String wsFilter = "";
    /**
     * A successful load sets this back to false.
     */
    private boolean modified;

    public boolean isShowRestDayOpening() {
        return showRestDayOpening;
    }

    public void setShowRestDayOpening(boolean showRestDayOpening) {
        this.showRestDayOpening = showRestDayOpening;
    }

    public boolean isShowRestDayClosing() {
        return showRestDayClosing;
    }

    public void setShowRestDayClosing(boolean showRestDayClosing) {
        this.showRestDayClosing = showRestDayClosing;
    }

    public boolean isShowHolidayOpening() {
        return showHolidayOpening;
    }

    public void setShowHolidayOpening(boolean showHolidayOpening) {
        this.showHolidayOpening = showHolidayOpening;
    }

    public boolean isShowHolidayClosing() {
        return showHolidayClosing;
    }

    public void setShowHolidayClosing(boolean showHolidayClosing) {
        this.showHolidayClosing = showHolidayClosing;
    }

    public boolean isShowLeaveOpening() {
        return showLeaveOpening;
    }

    public void setShowLeaveOpening(boolean showLeaveOpening) {
        this.showLeaveOpening = showLeaveOpening;
    }

    public boolean isShowLeaveClosing() {
        return showLeaveClosing;
    }

    public void setShowLeaveClosing(boolean showLeaveClosing) {
        this.showLeaveClosing = showLeaveClosing;
    }

    public boolean isShowApprovedLeave() {
        return showApprovedLeave;
    }

    public void setShowApprovedLeave(boolean showApprovedLeave) {
        this.showApprovedLeave = showApprovedLeave;
    }

    public boolean isShowNoApprovedLeave() {
        return showNoApprovedLeave;
    }

    public void setShowNoApprovedLeave(boolean showNoApprovedLeave) {
        this.showNoApprovedLeave = showNoApprovedLeave;
    }

    public String getMaxNumRec() {
        return maxNumRec;
    }

    public void setMaxNumRec(String maxNumRec) {
        this.maxNumRec = maxNumRec;
    }

    public int getDecimalPlace() {
        return decimalPlace;
    }

    public void setDecimalPlace(int decimalPlace) {
        this.decimalPlace = decimalPlace;
    }

    public String getEntitleType() {
        return entitleType;
    }

    public void setEntitleType(String entitleType) {
        this.entitleType = entitleType;
    }

    public HashMap<Long, String> getEntitleTypeMap() {
        return entitleTypeMap;
    }

    public void setEntitleTypeMap(HashMap<Long, String> entitleTypeMap) {
        // Stores the given map itself, not a copy.
        this.entitleTypeMap = entitleTypeMap;
    }

    public List<String> getStatusNames() {
        return statusNames;
    }

    public void setStatusNames(List<String> statusNames) {
        // Stores the given list itself, not a copy.
        this.statusNames = statusNames;
    }

    public String getWsFilter() {
        return wsFilter;
    }

    public void setWsFilter(String wsFilter) {
        this.wsFilter = wsFilter;
    }

    public boolean isModified() {
        return modified;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }
}
