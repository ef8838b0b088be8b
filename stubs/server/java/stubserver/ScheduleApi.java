package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

/**
 * Schedule events: the event form's setup, event types and templates, events saved from and read
 * as entities (main row "schevent", attendee rows "scheventatt"), listed by user and UTC period;
 * and downloads of the files of event fields.
 */
final class ScheduleApi {
    private static final DateTimeFormatter UTC = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private ScheduleApi() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.route("GET /jsf/rfws/schedule/getSetup", request -> {
            request.user();
            JSONObject setup = store.first("scheduleSetup", row -> true);
            return setup == null ? new JSONObject().fluentPut("code", "1").fluentPut("data", new JSONObject())
                    : new JSONObject().fluentPut("code", "0").fluentPut("data", new JSONObject()
                    .fluentPut("header", setup.getJSONObject("header")).fluentPut("footer", setup.getJSONArray("footer")));
        });
        server.route("GET /jsf/rfws/schedule/getEventTypes", request -> {
            request.user();
            return new JSONObject().fluentPut("result", store.table("scheduleEventTypes"));
        });
        server.route("GET /jsf/rfws/schedule/getTemplate", request -> {
            request.user();
            JSONObject template = store.byId("scheduleTemplates", request.longParam("id"));
            if (template == null) {
                throw new StubServer.Refusal(404, "No such template");
            }
            return template;
        });
        server.route("GET /jsf/rfws/schedule/getEvent", request -> {
            JSONObject user = request.user();
            long id = request.longParam("id");
            JSONObject event = id == 0 ? (JSONObject) store.first("scheduleSetup", row -> true).getJSONObject("defaults").clone()
                    : store.byId("scheduleEvents", id);
            if (event == null) {
                throw new StubServer.Refusal(404, "No such event");
            }
            JSONObject main = (JSONObject) event.clone();
            JSONArray attendees = new JSONArray();
            for (Object uid : main.containsKey("attendees") ? (JSONArray) main.remove("attendees") : new JSONArray()) {
                attendees.add(new JSONObject().fluentPut("attandeeUid", uid));
            }
            main.putIfAbsent("createUid", user.getLongValue("id"));
            return new JSONObject().fluentPut("moduleType", "schEvent").fluentPut("mainTableName", "schevent")
                    .fluentPut("mainTable", table("schevent", new JSONArray().fluentAdd(main)))
                    .fluentPut("subTableNames", new JSONArray().fluentAdd("scheventatt"))
                    .fluentPut("subTables", new JSONArray().fluentAdd(table("scheventatt", attendees)));
        });
        // Codes go on from the last one given, so a deleted event's code is never given again.
        AtomicInteger lastCode = new AtomicInteger(store.table("scheduleEvents").size());
        server.route("POST /jsf/rfws/schedule/saveEvent", request -> {
            JSONObject user = request.user();
            JSONObject entity = request.jsonParam("entity");
            JSONObject event = entity.getJSONObject("mainTable").getJSONArray("tableValues").getJSONObject(0);
            if (event.getString("desc") == null || event.getString("desc").trim().isEmpty()) {
                throw new StubServer.Refusal(400, "Title is required");
            }
            if (utc(event, "start").compareTo(utc(event, "end")) > 0) {
                throw new StubServer.Refusal(400, "The event ends before it starts");
            }
            JSONObject old = store.byId("scheduleEvents", event.getLongValue("id"));
            JSONArray attendees = new JSONArray();
            for (Object sub : entity.getJSONArray("subTables")) {
                if ("scheventatt".equals(((JSONObject) sub).getString("tableName"))) {
                    for (Object row : ((JSONObject) sub).getJSONArray("tableValues")) {
                        attendees.add(((JSONObject) row).getLongValue("attandeeUid"));
                    }
                }
            }
            event.put("attendees", attendees);
            event.put("createUid", old == null ? user.getLongValue("id") : old.getLongValue("createUid"));
            event.put("code", old == null ? "EV" + lastCode.incrementAndGet() : old.getString("code"));
            event.putIfAbsent("status", "N");
            return new JSONObject().fluentPut("id", store.save("scheduleEvents", event).getLongValue("id"));
        });
        server.route("POST /jsf/rfws/schedule/deleteEvent", request -> {
            JSONObject user = request.user();
            JSONObject event = store.byId("scheduleEvents", request.longParam("id"));
            if (event == null) {
                throw new StubServer.Refusal(404, "No such event");
            }
            if (event.getLongValue("createUid") != user.getLongValue("id")) {
                throw new StubServer.Refusal(403, "Only the creator may delete this event");
            }
            return new JSONObject().fluentPut("result", store.delete("scheduleEvents", event.getLongValue("id")));
        });
        server.route("GET /jsf/rfws/schedule/getMyEvents", request -> {
            long uid = request.user().getLongValue("id");
            return events(store, request, event -> event.getLongValue("createUid") == uid || event.getJSONArray("attendees").contains(uid));
        });
        server.route("GET /jsf/rfws/schedule/getSharedEvents", request -> {
            request.user();
            List<String> uids = Arrays.asList(request.param("uids", "").split(","));
            return events(store, request, event -> uids.contains("") || uids.contains(event.getString("createUid"))
                    || event.getJSONArray("attendees").stream().anyMatch(uid -> uids.contains(String.valueOf(uid))));
        });
        server.route("GET /jsf/rfws/attach/download", request -> {
            request.user();
            JSONObject file = store.byId("attachFiles", request.longParam("id"));
            if (file == null) {
                throw new StubServer.Refusal(404, "No such file");
            }
            StubServer.Reply reply = new StubServer.Reply(200, "application/octet-stream", Base64.getDecoder().decode(file.getString("data")));
            reply.headers.put("filename", file.getString("desc"));
            reply.headers.put("Content-Disposition", "attachment; filename=\"" + file.getString("desc") + "\"");
            return reply;
        });
    }

    private static JSONObject table(String name, JSONArray rows) {
        return new JSONObject().fluentPut("tableName", name).fluentPut("tableValues", rows);
    }

    /** The event's start or end ("start"/"end") in UTC; an all-day event runs from 00:00 to 23:59. */
    static String utc(JSONObject event, String side) {
        String time = event.getBooleanValue("allDayEvent") ? (side.equals("start") ? "00:00" : "23:59") : event.getString(side + "Time");
        String zone = event.getString(side.equals("start") ? "sdTimeZone" : "edTimeZone");
        return LocalDateTime.parse(event.getString(side + "Date") + "T" + time).atZone(ZoneId.of(zone))
                .withZoneSameInstant(ZoneOffset.UTC).format(UTC);
    }

    /** {result: the events of the filter and event type overlapping the UTC period from..to}. */
    private static JSONObject events(Store store, StubServer.Request request, Predicate<JSONObject> filter) {
        String type = request.param("type", "");
        JSONArray result = new JSONArray();
        for (JSONObject event : store.select("scheduleEvents", filter)) {
            JSONObject eventType = store.byId("scheduleEventTypes", event.getLongValue("schEventTypeId"));
            String start = utc(event, "start");
            String end = utc(event, "end");
            if (end.compareTo(request.param("from")) >= 0 && start.compareTo(request.param("to")) <= 0
                    && (type.isEmpty() || eventType != null && type.equals(eventType.getString("code")))) {
                result.add(new JSONObject().fluentPut("id", event.get("id")).fluentPut("code", event.get("code"))
                        .fluentPut("desc", event.get("desc")).fluentPut("color", event.get("color"))
                        .fluentPut("hcmEventTypeCode", event.get("hcmEventTypeCode"))
                        .fluentPut("startDateUTC", start).fluentPut("endDateUTC", end)
                        .fluentPut("sdTimeZone", event.get("sdTimeZone")).fluentPut("edTimeZone", event.get("edTimeZone")));
            }
        }
        return new JSONObject().fluentPut("result", result);
    }
}
