package com.zaldator.m18schedule.model;

import com.zaldator.m18base.model.Entity;
import com.zaldator.m18base.model.Table;

import java.util.HashMap;
import java.util.Map;

/**
 * What a new event starts from: the server's blank event (its times and time zones are the
 * defaults) with the dates and attendees the screen was opened with.
 */
public class EventDefaultData {
    private String defaultStartDate;
    private String defaultEndDate;
    private long[] defaultAttIds;
    private Entity defaultEventEntity;

    public void setDefaultStartDate(String defaultStartDate) {
        this.defaultStartDate = defaultStartDate;
    }

    public void setDefaultEndDate(String defaultEndDate) {
        this.defaultEndDate = defaultEndDate;
    }

    public void setDefaultAttIds(long[] defaultAttIds) {
        this.defaultAttIds = defaultAttIds;
    }

    public Entity getDefaultEventEntity() {
        return defaultEventEntity;
    }

    /** Takes the server's blank event and puts the default dates and attendees in it. */
    public void setDefaultEventEntity(Entity entity) {
        Map<String, Object> row = entity.getMainTable().getTableValues().get(0);
        row.put("startDate", defaultStartDate);
        row.put("endDate", defaultEndDate);
        Table attendees = new Table();
        attendees.setTableName("scheventatt");
        for (long id : defaultAttIds == null ? new long[0] : defaultAttIds) {
            Map<String, Object> attendee = new HashMap<>();
            attendee.put("attandeeUid", id);
            attendees.getTableValues().add(attendee);
        }
        entity.getSubTables().add(attendees);
        entity.getSubTableNames().add(attendees.getTableName());
        this.defaultEventEntity = entity;
    }

    private String value(String field) {
        Object value = defaultEventEntity == null ? null : defaultEventEntity.getMainTable().getTableValues().get(0).get(field);
        return value == null ? "" : value.toString();
    }

    public String getDefaultStartTime() {
        return value("startTime");
    }

    public String getDefaultEndTime() {
        return value("endTime");
    }

    public String getDefaultSdTimeZone() {
        return value("sdTimeZone");
    }

    public String getDefaultEdTimeZone() {
        return value("edTimeZone");
    }
}
