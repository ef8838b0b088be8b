/*
 * Holds the schedule module's state as plain fields with getters and setters and no logic of its
 * own. There are three rights objects and two maps of event lists: one map for my schedule and one
 * for the shared schedule. Whatever code holds the instance fills these fields and reads them
 * back.
 */
package com.zaldator.m18mobile;

import com.zaldator.m18base.model.ModuleRight;
import com.zaldator.m18schedule.model.ScheduleEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The schedule module's state shared by its screens: the user's rights and the events loaded by month. */
public class ScheduleModule {
    /**
     * Each right starts as a new empty ModuleRight rather than null, so its getter returns an
     * object until a setter passes null.
     */
    private ModuleRight calendarRight = new ModuleRight();
    private ModuleRight sharedScheduleRight = new ModuleRight();
    private ModuleRight scheduleEventRight = new ModuleRight();
    /**
     * My events and shared events are kept in separate maps that both start empty, so loading one
     * schedule never touches the other.
     */
    private Map<String, List<ScheduleEvent>> myEvents = new HashMap<>();
    private Map<String, List<ScheduleEvent>> sharedEvents = new HashMap<>();

    public ModuleRight getCalendarRight() {
        return calendarRight;
    }

    public void setCalendarRight(ModuleRight calendarRight) {
        this.calendarRight = calendarRight;
    }

    public ModuleRight getSharedScheduleRight() {
        return sharedScheduleRight;
    }

    public void setSharedScheduleRight(ModuleRight sharedScheduleRight) {
        this.sharedScheduleRight = sharedScheduleRight;
    }

    public ModuleRight getScheduleEventRight() {
        return scheduleEventRight;
    }

    public void setScheduleEventRight(ModuleRight scheduleEventRight) {
        this.scheduleEventRight = scheduleEventRight;
    }

    public Map<String, List<ScheduleEvent>> getMyEvents() {
        return myEvents;
    }

    /**
     * Replaces the whole map without merging; a map obtained earlier from getMyEvents still refers
     * to the old contents.
     */
    public void setMyEvents(Map<String, List<ScheduleEvent>> myEvents) {
        this.myEvents = myEvents;
    }

    public Map<String, List<ScheduleEvent>> getSharedEvents() {
        return sharedEvents;
    }

    public void setSharedEvents(Map<String, List<ScheduleEvent>> sharedEvents) {
        this.sharedEvents = sharedEvents;
    }
}
