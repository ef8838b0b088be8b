package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The roster: a work group's employees with their entries by date (shift, rest day, holiday,
 * leave) and their balances at the period's opening and closing; entries changed, cleared or
 * applied as leave for chosen employee days; work shifts with their log points, the employees'
 * working hours and the leave applications made from entries.
 */
final class RosterApi {
    static final int SHIFT = 1;
    static final int REST_DAY = 2;
    static final int HOLIDAY = 3;
    static final int LEAVE = 4;

    private RosterApi() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.route("GET /jsf/rfws/roster/getRosterArranges", request -> {
            request.user();
            long group = request.longParam("workGroupId");
            long site = Long.parseLong(request.param("worksiteId", "0"));
            List<String> statuses = Arrays.asList(request.param("wsFilter", "").split(","));
            List<JSONObject> employees = store.select("rosterEmployees", emp -> emp.getLongValue("workGroupId") == group
                    && (site == 0 || emp.getLongValue("worksiteId") == site)
                    && (statuses.contains("") || statuses.contains(emp.getString("status"))));
            employees.sort(Comparator.comparing(emp -> emp.getString("code")));
            boolean approved = Boolean.parseBoolean(request.param("showApvLeave", "false"));
            boolean notApproved = Boolean.parseBoolean(request.param("showNApvLeave", "false"));
            int size = Integer.parseInt(request.param("pageSize"));
            int from = Math.min(employees.size(), (Integer.parseInt(request.param("page")) - 1) * size);
            JSONArray rows = new JSONArray();
            JSONObject leaveTypes = new JSONObject();
            for (JSONObject emp : employees.subList(from, Math.min(employees.size(), from + size))) {
                JSONArray nodes = new JSONArray();
                for (LocalDate day = LocalDate.parse(request.param("dateFrom")); !day.isAfter(LocalDate.parse(request.param("dateTo"))); day = day.plusDays(1)) {
                    String date = day.toString();
                    JSONArray children = new JSONArray();
                    for (JSONObject entry : store.select("rosterEntries", e -> e.getLongValue("empId") == emp.getLongValue("id") && e.getString("date").equals(date))) {
                        if (entry.getIntValue("type") != LEAVE || approved == notApproved || entry.getBooleanValue("approved") == approved) {
                            children.add(entry);
                            if (entry.getIntValue("type") == LEAVE) {
                                leaveTypes.put(entry.getString("leaveTypeId"), entry.getString("code"));
                            }
                        }
                    }
                    nodes.add(new JSONObject().fluentPut("id", emp.get("id")).fluentPut("name", date).fluentPut("children", children));
                }
                rows.add(new JSONObject().fluentPut("empId", emp.get("id")).fluentPut("empCode", emp.get("code"))
                        .fluentPut("empName", emp.get("name")).fluentPut("nodes", nodes)
                        .fluentPut("openings", balances(store, emp, request.param("dateFrom"), false))
                        .fluentPut("closings", balances(store, emp, request.param("dateTo"), true)));
            }
            return new JSONObject().fluentPut("rosterArranges", rows).fluentPut("leaveTypes", leaveTypes);
        });
        server.route("GET /jsf/rfws/leave/getLeaveByParams", request -> {
            request.user();
            for (Object item : empDates(request)) {
                JSONObject empDate = (JSONObject) item;
                if (request.params.containsKey("isRestDay")) {
                    mark(store, empDate, REST_DAY, Boolean.parseBoolean(request.param("isRestDay")), "RD", "Rest day");
                    mark(store, empDate, HOLIDAY, Boolean.parseBoolean(request.param("isHoliday")), "HOL", "Holiday");
                }
                if (request.params.containsKey("shiftId")) {
                    JSONObject shift = store.byId("workShift", request.longParam("shiftId"));
                    JSONObject site = store.byId("worksite", request.longParam("shiftWorkSiteId"));
                    if (shift == null) {
                        throw new StubServer.Refusal(404, "No such shift");
                    }
                    remove(store, empDate, SHIFT);
                    JSONObject entry = entry(empDate, SHIFT, shift.getString("code"), shift.getString("desc"));
                    entry.fluentPut("id", shift.get("id")).fluentPut("hoursOfWork", request.param("shiftHoursOfWork"))
                            .fluentPut("color", request.param("shiftColor")).fluentPut("startTime", shift.get("startTime"))
                            .fluentPut("workSiteId", site == null ? 0 : site.get("id")).fluentPut("workSiteDesc", site == null ? "" : site.get("desc"));
                    store.table("rosterEntries").add(entry);
                }
            }
            return new JSONObject().fluentPut("result", true);
        });
        server.route("GET /jsf/rfws/core/queryFilters", request -> {
            request.user();
            for (Object empDate : empDates(request)) {
                remove(store, (JSONObject) empDate, SHIFT);
                remove(store, (JSONObject) empDate, REST_DAY);
                remove(store, (JSONObject) empDate, HOLIDAY);
            }
            return new JSONObject().fluentPut("result", true);
        });
        server.route("GET /jsf/rfws/form/getSingleRecord", request -> {
            request.user();
            JSONObject shift = store.byId("workShift", request.longParam("fileDataId"));
            if (shift == null) {
                throw new StubServer.Refusal(404, "No such shift");
            }
            return new JSONObject().fluentPut("data", new JSONArray().fluentAdd(shift));
        });
        server.route("GET /jsf/rfws/recruit/getJobAppById", request -> {
            request.user();
            JSONObject emp = store.byId("rosterEmployees", request.longParam("jobAppId"));
            if (emp == null) {
                throw new StubServer.Refusal(404, "No such employee");
            }
            return new JSONObject().fluentPut("data", new JSONObject().fluentPut("timeFrom", emp.get("timeFrom")).fluentPut("timeTo", emp.get("timeTo")));
        });
        server.route("GET /jsf/rfws/leave/getLeaveAppByParams", request -> {
            request.user();
            JSONObject type = store.byId("rosterLeaveType", request.longParam("leaveTypeId"));
            if (type == null) {
                throw new StubServer.Refusal(404, "No such leave type");
            }
            // One application for each chosen employee and day.
            JSONObject app = null;
            for (Object item : empDates(request)) {
                JSONObject empDate = (JSONObject) item;
                String date = empDate.getString("date");
                app = store.save("rosterLeaveApps", new JSONObject().fluentPut("empId", empDate.getLongValue("empId"))
                        .fluentPut("leaveTypeId", type.get("id")).fluentPut("leaveType", type.get("desc"))
                        .fluentPut("dateFrom", date).fluentPut("dateTo", date).fluentPut("days", request.param("days"))
                        .fluentPut("period", request.param("period")).fluentPut("timeFrom", request.param("timeFrom", ""))
                        .fluentPut("timeTo", request.param("timeTo", "")).fluentPut("status", "Not approved")
                        .fluentPut("filingDate", LocalDate.now().toString()));
                app.put("code", "LA" + app.getLongValue("id"));
                store.table("rosterEntries").add(entry(empDate, LEAVE, type.getString("code"), type.getString("desc"))
                        .fluentPut("leaveTypeId", type.get("id")).fluentPut("fixId", app.get("id")).fluentPut("approved", false)
                        .fluentPut("days", app.get("days")));
            }
            return new JSONObject().fluentPut("result", app.get("id"));
        });
        server.route("GET /jsf/rfws/roster/getLeaveApp", request -> {
            request.user();
            JSONObject app = store.byId("rosterLeaveApps", request.longParam("id"));
            if (app == null) {
                throw new StubServer.Refusal(404, "No such leave application");
            }
            return app;
        });
    }

    /**
     * The employee's yearly entitlements (rest days "RD", holidays "HOL", leave by type id) less the
     * days taken of each in the date's year before the date (or up to it, when inclusive).
     */
    private static JSONObject balances(Store store, JSONObject emp, String date, boolean inclusive) {
        JSONObject balances = (JSONObject) emp.getJSONObject("entitlements").clone();
        for (JSONObject e : store.select("rosterEntries", row -> row.getLongValue("empId") == emp.getLongValue("id")
                && row.getString("date").startsWith(date.substring(0, 4)) && row.getString("date").compareTo(date) < (inclusive ? 1 : 0))) {
            int type = e.getIntValue("type");
            String key = type == REST_DAY ? "RD" : type == HOLIDAY ? "HOL" : type == LEAVE ? e.getString("leaveTypeId") : "";
            if (balances.containsKey(key)) {
                balances.put(key, balances.getBigDecimal(key).subtract(type == LEAVE ? e.getBigDecimal("days") : BigDecimal.ONE));
            }
        }
        return balances;
    }

    private static JSONArray empDates(StubServer.Request request) {
        JSONArray empDates = JSON.parseArray(request.param("empDate", "[]"));
        if (empDates.isEmpty()) {
            throw new StubServer.Refusal(400, "No roster day chosen");
        }
        return empDates;
    }

    private static JSONObject entry(JSONObject empDate, int type, String code, String desc) {
        return new JSONObject().fluentPut("empId", empDate.getLongValue("empId")).fluentPut("date", empDate.getString("date"))
                .fluentPut("type", type).fluentPut("code", code).fluentPut("desc", desc);
    }

    private static void remove(Store store, JSONObject empDate, int type) {
        store.table("rosterEntries").removeAll(store.select("rosterEntries", e -> e.getLongValue("empId") == empDate.getLongValue("empId")
                && e.getString("date").equals(empDate.getString("date")) && e.getIntValue("type") == type));
    }

    /** Puts the day's entry of the type on or off. */
    private static void mark(Store store, JSONObject empDate, int type, boolean on, String code, String desc) {
        remove(store, empDate, type);
        if (on) {
            store.table("rosterEntries").add(entry(empDate, type, code, desc));
        }
    }
}
