package com.zaldator.m18mobile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.zaldator.m18base.R;
import com.zaldator.m18base.model.Entity;
import com.zaldator.m18base.model.ModuleNode;
import com.zaldator.m18base.model.Table;
import com.zaldator.m18base.model.appsetting.AppSetting;
import com.zaldator.m18base.model.appsetting.AppSettingFooter;
import com.zaldator.m18core.model.Module;
import com.zaldator.m18schedule.model.EventDefaultData;
import com.zaldator.m18schedule.model.SchEventAtt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Schedule event records: fields named "table.field" read and written in the entity, the check
 * that an event does not end before it starts, and opening other modules from a schedule.
 */
public final class ScheduleHelper {
    /** The blank event and defaults last loaded, kept for the session. */
    public static EventDefaultData defaults;

    private ScheduleHelper() {
    }

    public static long getCurrentUserId() {
        return AppSession.Companion.getInstance().getCurrentUserId();
    }

    /** Opens the module of the node with the data, when it is in the user's menu. */
    public static void openModule(Context context, ModuleNode node, Bundle data) {
        for (Module module : AppSession.Companion.getInstance().getModules()) {
            if (node.getCode().equals(module.getCode())) {
                ModuleRouter.ROUTER.navigateToModule((Activity) context, module, data);
                return;
            }
        }
        ToastHelper.showRes(context, R.string.m18base_error_module_unavailable);
    }

    public static void saveDefaults(EventDefaultData data) {
        defaults = data;
    }

    /** The row a field's table keeps it in: the main row, or the first row of a sub table (made when missing). */
    private static Map<String, Object> row(Entity entity, String table) {
        if (table.equals(entity.getMainTableName())) {
            return entity.getMainTable().getTableValues().get(0);
        }
        for (Table sub : entity.getSubTables()) {
            if (table.equals(sub.getTableName()) && !sub.getTableValues().isEmpty()) {
                return sub.getTableValues().get(0);
            }
        }
        Table sub = new Table();
        sub.setTableName(table);
        sub.getTableValues().add(new HashMap<>());
        entity.getSubTables().add(sub);
        entity.getSubTableNames().add(table);
        return sub.getTableValues().get(0);
    }

    /** A date with its time ("yyyy-MM-dd HH:mm") fills both the date and the time field. */
    private static void put(Map<String, Object> row, String field, Object value) {
        String text = String.valueOf(value);
        if ((field.equals("startDate") || field.equals("endDate")) && text.length() >= 16) {
            row.put(field, text.substring(0, 10));
            row.put(field.replace("Date", "Time"), text.substring(11, 16));
        } else {
            row.put(field, value);
        }
    }

    public static void setValue(Entity entity, String fieldName, Object value) {
        int dot = fieldName.indexOf('.');
        put(row(entity, fieldName.substring(0, dot)), fieldName.substring(dot + 1), value);
    }

    public static void setFooterValue(AppSettingFooter footer, Object value, CharSequence desc) {
        footer.setValue(value);
        footer.setdDesc(desc == null ? "" : desc.toString());
    }

    /** False when the change would make the event end before it starts. */
    public static boolean canChangeField(Entity entity, String fieldName, String value, String sdTimeZone, String edTimeZone) {
        Map<String, Object> row = new HashMap<>(entity.getMainTable().getTableValues().get(0));
        put(row, fieldName.substring(fieldName.indexOf('.') + 1), value);
        return utc(row, "start", "sdTimeZone", sdTimeZone).compareTo(utc(row, "end", "edTimeZone", edTimeZone)) <= 0;
    }

    private static String utc(Map<String, Object> row, String prefix, String zoneField, String defaultZone) {
        Object zone = row.get(zoneField);
        Object time = row.get(prefix + "Time");
        return DateUtils.convert(row.get(prefix + "Date") + " " + (time == null || "".equals(time) ? "00:00" : time),
                "yyyy-MM-dd HH:mm", TimeZone.getTimeZone(zone == null || "".equals(zone) ? defaultZone : zone.toString()),
                TimeZone.getTimeZone("UTC"));
    }

    /**
     * Shows the entity's values in the setup's fields; a date with a shown time field gets the time
     * too, as "yyyy-MM-dd HH:mm:ss", the form its picker starts from.
     */
    public static void applyState(AppSetting appSetting, Entity entity) {
        for (AppSettingFooter footer : appSetting.getFooters()) {
            String name = footer.getFieldName();
            Map<String, Object> fieldRow = row(entity, name.substring(0, name.indexOf('.')));
            Object value = fieldRow.get(name.substring(name.indexOf('.') + 1));
            String text = value == null ? "" : String.valueOf(value);
            if ("ALL".equals(footer.getLookupType()) && name.endsWith("Date")) {
                Object time = fieldRow.get(name.substring(name.indexOf('.') + 1).replace("Date", "Time"));
                text = text + " " + (time == null || "".equals(time) ? "00:00" : time) + ":00";
            }
            footer.setValue(value);
            footer.setdDesc(text);
        }
    }

    public static List<SchEventAtt> getAttendees(Entity entity) {
        List<SchEventAtt> attendees = new ArrayList<>();
        for (Table sub : entity.getSubTables()) {
            if ("scheventatt".equals(sub.getTableName())) {
                for (Map<String, Object> row : sub.getTableValues()) {
                    if (row.get("attandeeUid") != null) {
                        SchEventAtt attendee = new SchEventAtt();
                        attendee.setAttandeeUid(Long.parseLong(String.valueOf(row.get("attandeeUid"))));
                        attendees.add(attendee);
                    }
                }
            }
        }
        return attendees;
    }

    /** The entity in JSON with the attendees as its "scheventatt" rows. */
    public static String buildSaveRequest(Entity entity, List<SchEventAtt> attendees) {
        Table table = new Table();
        table.setTableName("scheventatt");
        for (SchEventAtt attendee : attendees == null ? new ArrayList<SchEventAtt>() : attendees) {
            Map<String, Object> row = new HashMap<>();
            row.put("attandeeUid", attendee.getAttandeeUid());
            table.getTableValues().add(row);
        }
        Entity request = new Entity();
        request.setModuleType(entity.getModuleType());
        request.setMainTableName(entity.getMainTableName());
        request.setMainTable(entity.getMainTable());
        for (Table sub : entity.getSubTables()) {
            if (!"scheventatt".equals(sub.getTableName())) {
                request.getSubTables().add(sub);
                request.getSubTableNames().add(sub.getTableName());
            }
        }
        request.getSubTables().add(table);
        request.getSubTableNames().add(table.getTableName());
        return JSON.toJSONString(request);
    }
}
