package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Leave of the signed-in employee: leave types, defaults, holidays, entitlements; applications and
 * cancellations stored, checked, deleted and called back; balances computed from entitlements less
 * the leave applied for; compensation leave applications; attendance results. A manager enquires
 * the same records of his staff.
 */
final class LeaveApi {
    private LeaveApi() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.route("GET /jsf/rfws/leave/getOptions", request -> FormApi.data(store.table("leaveTypes")));
        server.route("GET /jsf/rfws/leave/getAllLeaveTypes", request ->
                new JSONObject().fluentPut("values", store.table("compLeaveSetups")));
        server.route("GET /jsf/rfws/hr/getDetailInfo", request -> FormApi.data(store.table("hkmlSetups").getJSONObject(0)));
        server.route("GET /jsf/rfws/leave/getDefaultSettings", request -> {
            String user = request.user().getString("code");
            return FormApi.data(store.first("leaveSettings", row -> user.equals(row.getString("user"))));
        });
        server.route("GET /jsf/rfws/leave/getHoldRecords", request -> {
            LocalDate from = date(request.param("dateFrom"));
            LocalDate to = date(request.param("dateTo"));
            List<String> days = new ArrayList<>();
            for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
                if (isHoliday(store, request, request.param("exHoldType"), day)) {
                    days.add(day.toString());
                }
            }
            return FormApi.data(new JSONObject().fluentPut("holidayList", String.join(",", days)));
        });
        server.route("GET /jsf/rfws/leave/getLeaveEntitlement", request -> {
            JSONArray days = new JSONArray();
            LocalDate to = date(request.param("endDate"));
            for (LocalDate day = date(request.param("startDate")); !day.isAfter(to); day = day.plusDays(1)) {
                days.add(dayDetail(store, request, day));
            }
            return FormApi.data(days);
        });
        server.route("GET /jsf/rfws/leave/getLeaveApp", request ->
                FormApi.data(own(store, request, "leaveApps", request.param("leaveAppId", "0"), request.param("leaveAppCode", ""))));
        server.route("GET /jsf/rfws/leave/getLeaveCancel", request ->
                FormApi.data(own(store, request, "leaveCancels", request.param("leaveCancelId", "0"), request.param("leaveCancelCode", ""))));
        server.route("POST /jsf/rfws/leave/checkLeaveApp", request -> FormApi.data(check(store, request)));
        server.form("leaveapp", request -> saveLeaveApp(store, request));
        server.form("leavecancel", request -> saveLeaveCancel(store, request));
        server.form("compleaveent", request -> {
            JSONObject main = FormApi.main(request, "compleavesetup", "filingDate", "startDate", "endDate", "amount");
            main.put("attachments", FormApi.attachments(store, request));
            return FormApi.save(store, request, "compLeaveEnts", main, "Compensation leave application submitted");
        });
        server.route("GET /jsf/rfws/form/checkRecord", request -> {
            boolean cancel = "leavecancel".equals(request.param("moduleType"));
            JSONObject record = own(store, request, cancel ? "leaveCancels" : "leaveApps", request.param("id"), "");
            editable(record);
            if (cancel) {
                mark(store, record, "nil");
                store.delete("leaveCancels", record.getLongValue("id"));
            } else {
                long footerId = request.longParam("footerId");
                record.getJSONArray("orderFooter").removeIf(f -> ((JSONObject) f).getLongValue("footerId") == footerId);
                totals(record);
            }
            return new JSONObject();
        });
        server.route("GET /jsf/rfws/form/checkFlag", request -> callBack(store, request, "leaveApps", request.param("fileDataId")));
        server.route("GET /jsf/rfws/form/checkReady", request -> callBack(store, request, "leaveCancels", request.param("id")));
        server.route("POST /jsf/rfws/attach/uploadAttachments", request -> {
            JSONObject record = own(store, request, "leaveApps", request.param("id"), "");
            JSONArray attachments = FormApi.attachments(store, request);
            record.getJSONObject("orderMain").put("attachCount", attachments.size());
            record.put("orderAttach", attachments);
            return new JSONObject().fluentPut("id", record.getLongValue("id"));
        });
        server.route("GET /jsf/rfws/attach/getAttachments", request -> {
            // The user's own application's attachments (each file once), then those of its workflow.
            JSONArray shared = WorkflowApi.attachments(store, request);
            String id = request.param("id");
            JSONObject record = shared == null ? own(store, request, "leaveApps", id, id)
                    : "leaveapp".equals(request.param("moduleType")) ? store.first("leaveApps", row -> user(request).equals(row.getString("user"))
                    && (id.equals(row.getString("id")) || id.equals(row.getString("code")))) : null;
            JSONArray attachments = new JSONArray();
            for (Object item : record == null ? new JSONArray() : record.getJSONArray("orderAttach")) {
                JSONObject attachment = (JSONObject) ((JSONObject) item).clone();
                long file = attachment.getLongValue("filedataId");
                if (shared == null || shared.stream().noneMatch(row -> ((JSONObject) row).getLongValue("filedataId") == file)) {
                    attachments.add(attachment.fluentPut("id", file).fluentPut("module", "leaveapp").fluentPut("recordCode", record.getString("code")));
                }
            }
            attachments.addAll(shared == null ? new JSONArray() : shared);
            return FormApi.data(attachments);
        });
        WorkflowApi.onFinish("leavecancel", (records, id, approved) -> {
            JSONObject record = records.byId("leaveCancels", id);
            if (record != null) {
                record.getJSONObject("orderMain").put("status", approved ? "Y" : "R");
                // The application's days cancelled are released, or may be cancelled again when refused.
                mark(records, record, approved ? "Y" : "R");
            }
        });
        WorkflowApi.onFinish("leaveapp", (records, id, approved) -> {
            JSONObject record = records.byId("leaveApps", id);
            if (record != null) {
                record.getJSONObject("orderMain").put("status", approved ? "Y" : "R");
            }
        });
        server.route("GET /jsf/rfws/attach/getAttachment", request -> {
            long id = request.longParam("fileDataId");
            JSONObject record = store.first("leaveApps", row -> row.getLongValue("id") == id);
            JSONArray attachments = record == null ? null : record.getJSONArray("orderAttach");
            return attachments == null || attachments.isEmpty()
                    ? new StubServer.Reply(200, "application/json", new byte[0]) : attachments;
        });
        server.route("GET /jsf/rfws/attach/download", request -> {
            JSONObject file = store.byId("attachFiles", request.longParam("id"));
            if (file == null || file.getLongValue("uid") != request.user().getLongValue("id")) {
                throw new StubServer.Refusal(404, "No such attachment");
            }
            return new StubServer.Reply(200, "application/octet-stream", Base64.getDecoder().decode(file.getString("data")));
        });
        server.route("GET /jsf/rfws/leave/getEntitlementSummary", request -> {
            String types = request.param("entitleTypeIdStr", "");
            JSONArray balances = new JSONArray();
            for (JSONObject type : entitleTypes(store)) {
                if (types.isEmpty() || ("," + types + ",").contains("," + type.getLongValue("id") + ",")) {
                    balances.add(balance(store, user(request), type, date(request.param("asAtDate")), "1".equals(request.param("incFuture"))));
                }
            }
            return FormApi.data(balances).fluentPut("hourlyBased", false);
        });
        server.route("GET /jsf/rfws/leave/getEntitlementById", request -> {
            long type = request.longParam("entitleTypeId");
            LocalDate asAt = date(request.param("asAtDate"));
            return FormApi.data(StubServer.array(entitlements(store, user(request), type, asAt)));
        });
        server.route("GET /jsf/rfws/core/getDefaults", request -> FormApi.data(store.table("leaveBalanceDefaults").getJSONObject(0)));
        server.route("GET /jsf/rfws/hr/getAttendanceResult", request -> {
            // Without empIds the user's own results; with none chosen those of all his staff.
            String empIds = request.param("empIds", null);
            List<String> users = new ArrayList<>();
            if (empIds == null) {
                users.add(user(request));
            } else if (empIds.isEmpty()) {
                staff(store, request).forEach(employee -> users.add(employee.getString("code")));
            } else {
                for (String empId : empIds.split(",")) {
                    boolean own = Long.parseLong(empId) == request.user().getLongValue("empId");
                    users.add(own ? user(request) : staffMember(store, request, Long.parseLong(empId)).getString("code"));
                }
            }
            String from = request.param("dateFrom");
            String to = request.param("dateTo");
            return FormApi.data(StubServer.array(store.select("attendanceResults", row -> users.contains(row.getString("user"))
                    && row.getString("dutyDate").compareTo(from) >= 0 && row.getString("dutyDate").compareTo(to) <= 0)));
        });
        registerManager(server);
    }

    /**
     * The manager's enquiries of his staff (the employees whose managerId is his empId): their
     * applications and cancellations by the filter, their balances; 20 employees a page, pages
     * counted from 0.
     */
    private static void registerManager(StubServer server) {
        Store store = server.store;
        server.route("GET /jsf/rfws/leave/getLatestOpenItem", request -> {
            LocalDate today = LocalDate.now();
            return FormApi.data(new JSONObject().fluentPut("dateFrom", today.withDayOfMonth(1).toString())
                    .fluentPut("dateTo", today.withDayOfMonth(today.lengthOfMonth()).toString()));
        });
        server.route("GET /jsf/rfws/leave/searchLeaveRequests", request ->
                staffRecords(store, request, "leaveApps", "leaveAppId", "leaveAppArray"));
        server.route("GET /jsf/rfws/leave/searchLeaveRecords", request ->
                staffRecords(store, request, "leaveCancels", "leaveCancelId", "leaveCancelArray"));
        server.route("GET /jsf/rfws/hr/searchEmployees", request -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject employee : staff(store, request)) {
                JSONObject row = staffRow(employee);
                double bal = 0;
                double ent = 0;
                for (JSONObject balance : balances(store, request, employee)) {
                    // Summed as the employee's own balance page sums them: hour-unit types left out.
                    if ("h".equals(balance.getString("uom")) || balance.getBooleanValue("excludeSum")) {
                        continue;
                    }
                    bal += balance.getDoubleValue("balAppDays");
                    ent += balance.getDoubleValue("leaveEnt");
                }
                rows.add(row.fluentPut("balAppDays", bal).fluentPut("leaveEnt", ent));
            }
            return page(request, rows);
        });
        server.route("GET /jsf/rfws/leave/getEntitlements", request ->
                FormApi.data(StubServer.array(balances(store, request, staffMember(store, request, request.longParam("empId"))))));
    }

    /** The signed-in user's staff (each employee once) whose department and name contain the filter's texts. */
    private static List<JSONObject> staff(Store store, StubServer.Request request) {
        long manager = request.user().getLongValue("empId");
        String dept = decode(request.param("deptDesc", "")).toLowerCase();
        String name = decode(request.param("empName", "")).toLowerCase();
        Map<Long, JSONObject> staff = new LinkedHashMap<>();
        for (JSONObject row : store.select("employees", row -> row.getLongValue("managerId") == manager && manager > 0)) {
            if (row.getString("deptDesc").toLowerCase().contains(dept) && row.getString("name").toLowerCase().contains(name)) {
                staff.putIfAbsent(row.getLongValue("id"), row);
            }
        }
        return new ArrayList<>(staff.values());
    }

    private static JSONObject staffMember(Store store, StubServer.Request request, long empId) {
        long manager = request.user().getLongValue("empId");
        JSONObject employee = store.first("employees", row -> row.getLongValue("id") == empId && row.getLongValue("managerId") == manager);
        if (employee == null) {
            throw new StubServer.Refusal(403, "Not one of your staff");
        }
        return employee;
    }

    private static String decode(String text) {
        try {
            return java.net.URLDecoder.decode(text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject staffRow(JSONObject employee) {
        return new JSONObject().fluentPut("empId", employee.getLongValue("id")).fluentPut("empCode", employee.getString("code"))
                .fluentPut("empName", employee.getString("name")).fluentPut("alias", employee.getString("alias"))
                .fluentPut("deptDesc", employee.getString("deptDesc")).fluentPut("positionDesc", employee.getString("positionDesc"));
    }

    /** The employee's balance of each chosen entitlement type (all when none is chosen). */
    private static List<JSONObject> balances(Store store, StubServer.Request request, JSONObject employee) {
        String types = "," + request.param("entitleTypeIdStr", "") + ",";
        String asAt = request.params.containsKey("asAtDate") ? request.param("asAtDate") : request.param("dateFrom");
        List<JSONObject> balances = new ArrayList<>();
        for (JSONObject type : entitleTypes(store)) {
            if (types.equals(",,") || types.contains("," + type.getLongValue("id") + ",")) {
                balances.add(balance(store, employee.getString("code"), type, date(asAt), "1".equals(request.param("incFuture", "0"))));
            }
        }
        return balances;
    }

    /**
     * The staff's records of the table that match the filter (approval status, leave types, days
     * within the range), grouped by employee; an employee without one is left out.
     */
    private static JSONObject staffRecords(Store store, StubServer.Request request, String table, String idField, String arrayName) {
        String status = request.param("apvStatus", "");
        String types = "," + request.param("leaveTypeId", "") + ",";
        String from = request.param("dateFrom", "");
        String to = request.param("dateTo", "");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject employee : staff(store, request)) {
            JSONArray records = new JSONArray();
            for (JSONObject record : store.select(table, row -> employee.getString("code").equals(row.getString("user")))) {
                JSONObject main = record.getJSONObject("orderMain");
                if ((status.isEmpty() || status.equals(main.getString("status")))
                        && (types.equals(",,") || types.contains("," + main.getLongValue("leaveTypeId") + ","))
                        && (from.isEmpty() || main.getString("dateTo").compareTo(from) >= 0)
                        && (to.isEmpty() || main.getString("dateFrom").compareTo(to) <= 0)) {
                    JSONObject shown = (JSONObject) main.clone();
                    records.add(shown.fluentPut(idField, record.getLongValue("id")).fluentPut("detail", record.getJSONArray("orderFooter"))
                            .fluentPut("leaveType", store.first("leaveTypes", row -> row.getLongValue("id") == main.getLongValue("leaveTypeId"))));
                }
            }
            if (!records.isEmpty()) {
                rows.add(staffRow(employee).fluentPut(arrayName, records));
            }
        }
        return page(request, rows);
    }

    private static JSONObject page(StubServer.Request request, List<JSONObject> rows) {
        int size = Integer.parseInt(request.param("pageSize", "20"));
        int from = Math.min(rows.size(), Integer.parseInt(request.param("pageNo", "0")) * size);
        return FormApi.data(StubServer.array(rows.subList(from, Math.min(rows.size(), from + size)))).fluentPut("totalEmp", rows.size());
    }

    private static LocalDate date(String text) {
        return LocalDate.parse(text.substring(0, 10));
    }

    private static String user(StubServer.Request request) {
        return request.user().getString("code");
    }

    /** empHldInfo: the employee's entitled holidays; roster: rest days (weekends); pubHldCal: public holidays. */
    private static boolean isHoliday(Store store, StubServer.Request request, String type, LocalDate day) {
        switch (type) {
            case "empHldInfo":
                return store.first("empHolidays", row -> user(request).equals(row.getString("user"))
                        && day.toString().equals(row.getString("date"))) != null;
            case "roster":
                return day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY;
            default:
                return store.first("publicHolidays", row -> day.toString().equals(row.getString("date"))) != null;
        }
    }

    /**
     * The day's flags and the user's applications and cancellations on it, by whether they are
     * approved; a rejected application holds no day, and a rejected cancellation is no longer pending.
     */
    private static JSONObject dayDetail(Store store, StubServer.Request request, LocalDate day) {
        JSONArray approved = new JSONArray();
        JSONArray pending = new JSONArray();
        JSONArray cancels = new JSONArray();
        for (JSONObject app : store.select("leaveApps", row -> user(request).equals(row.getString("user"))
                && !"R".equals(row.getJSONObject("orderMain").getString("status")))) {
            for (Object footer : app.getJSONArray("orderFooter")) {
                JSONObject line = (JSONObject) footer;
                if (day.toString().equals(line.getString("filingDate")) && !"Y".equals(line.getString("cancelStatus"))) {
                    JSONObject main = app.getJSONObject("orderMain");
                    (("Y".equals(main.getString("status"))) ? approved : pending).add(order(app, main.getString("leaveAppNo")));
                    break;
                }
            }
        }
        for (JSONObject cancel : store.select("leaveCancels", row -> user(request).equals(row.getString("user")))) {
            JSONObject main = cancel.getJSONObject("orderMain");
            boolean onDay = cancel.getJSONArray("orderFooter").stream()
                    .anyMatch(f -> day.toString().equals(((JSONObject) f).getString("filingDate")));
            if (onDay && !"Y".equals(main.getString("status")) && !"R".equals(main.getString("status"))) {
                cancels.add(order(cancel, main.getString("leaveCancelNo")));
            }
        }
        return new JSONObject().fluentPut("date", day.toString())
                .fluentPut("holiday", isHoliday(store, request, "pubHldCal", day) ? "Y" : "N")
                .fluentPut("restday", isHoliday(store, request, "roster", day) ? "Y" : "N")
                .fluentPut("appLeave", approved).fluentPut("nonAppLeave", pending).fluentPut("nonAppLeaveCancel", cancels);
    }

    private static JSONObject order(JSONObject record, String code) {
        return new JSONObject().fluentPut("id", record.getLongValue("id")).fluentPut("code", code);
    }

    /** The user's record of the table by id, or else by code; refused when there is none. */
    private static JSONObject own(Store store, StubServer.Request request, String table, String id, String code) {
        long key = id.matches("\\d+") ? Long.parseLong(id) : 0;
        JSONObject record = store.first(table, row -> user(request).equals(row.getString("user")) && (row.getLongValue("id") == key
                || !code.isEmpty() && code.equals(row.getString("code"))));
        if (record == null) {
            throw new StubServer.Refusal(404, "No such record");
        }
        return record;
    }

    private static void editable(JSONObject record) {
        String status = record.getJSONObject("orderMain").getString("status");
        if (!"N".equals(status) && !"R".equals(status)) {
            throw new StubServer.Refusal(400, "Only a record not submitted or rejected may be changed");
        }
    }

    /** A submitted record waiting for approval goes back to not submitted, and its open workflow instance ends. */
    private static JSONObject callBack(Store store, StubServer.Request request, String table, String id) {
        JSONObject main = own(store, request, table, id, "").getJSONObject("orderMain");
        if (!"I".equals(main.getString("status"))) {
            throw new StubServer.Refusal(400, "Only a record waiting for approval may be called back");
        }
        main.put("status", "N");
        WorkflowApi.callBack(store, main.getLongValue("wfId"), request.user());
        return new JSONObject();
    }

    private static JSONObject leaveType(Store store, long id) {
        JSONObject type = store.first("leaveTypes", row -> row.getLongValue("id") == id);
        if (type == null) {
            throw new StubServer.Refusal(400, "Choose a leave type");
        }
        return type;
    }

    private static List<JSONObject> entitleTypes(Store store) {
        List<JSONObject> types = new ArrayList<>();
        for (int i = 0; i < store.table("leaveTypes").size(); i++) {
            JSONObject type = store.table("leaveTypes").getJSONObject(i).getJSONObject("entitleType");
            if (types.stream().noneMatch(t -> t.getLongValue("id") == type.getLongValue("id"))) {
                types.add(type);
            }
        }
        return types;
    }

    private static List<JSONObject> entitlements(Store store, String user, long type, LocalDate asAt) {
        return store.select("entitlements", row -> user.equals(row.getString("user"))
                && row.getLongValue("entitleTypeId") == type
                && !asAt.isBefore(date(row.getString("dateFrom"))) && !asAt.isAfter(date(row.getString("dateTo"))));
    }

    /**
     * Entitled days less the days applied for: approved ones (apv) and all not cancelled (app), of
     * applications not rejected, up to the as-at date, or also after it when future leave is included.
     */
    private static JSONObject balance(Store store, String user, JSONObject type, LocalDate asAt, boolean future) {
        return balance(store, user, type, asAt, future, 0);
    }

    /** The balance as above, leaving out the application with the id (the one being edited). */
    private static JSONObject balance(Store store, String user, JSONObject type, LocalDate asAt, boolean future, long except) {
        double ent = entitlements(store, user, type.getLongValue("id"), asAt).stream().mapToDouble(e -> e.getDoubleValue("days")).sum();
        double apv = 0;
        double app = 0;
        double apvAll = 0;
        double appAll = 0;
        for (JSONObject record : store.select("leaveApps", row -> user.equals(row.getString("user")) && row.getLongValue("id") != except
                && row.getJSONObject("orderMain").getLongValue("entitleTypeId") == type.getLongValue("id")
                && !"R".equals(row.getJSONObject("orderMain").getString("status")))) {
            boolean approved = "Y".equals(record.getJSONObject("orderMain").getString("status"));
            for (Object footer : record.getJSONArray("orderFooter")) {
                JSONObject line = (JSONObject) footer;
                if ("Y".equals(line.getString("cancelStatus"))) {
                    continue;
                }
                double days = line.getDoubleValue("days");
                boolean due = !date(line.getString("filingDate")).isAfter(asAt);
                apv += approved && due ? days : 0;
                app += due ? days : 0;
                apvAll += approved ? days : 0;
                appAll += days;
            }
        }
        return new JSONObject().fluentPut("entitleTypeId", type.getLongValue("id"))
                .fluentPut("entitleTypeDesc", type.getString("desc")).fluentPut("uom", type.getString("uom"))
                .fluentPut("leaveEnt", ent)
                .fluentPut("apvDays", future ? apvAll : apv).fluentPut("appDays", future ? appAll : app)
                .fluentPut("balApvDays", ent - (future ? apvAll : apv)).fluentPut("balAppDays", ent - (future ? appAll : app))
                .fluentPut("balApvDaysFuture", ent - apvAll).fluentPut("balAppDaysFuture", ent - appAll);
    }

    /**
     * Refuses days on a public holiday (unless the application includes holidays, as maternity leave
     * does) and days with leave already; then the over-application check: more days than the
     * balance, without the days stored for the application being edited, is a "rem" (may go on) or
     * "pro" (refused) by the leave type.
     */
    private static JSONObject check(Store store, StubServer.Request request) {
        JSONObject main = JSON.parseObject(request.param("mainJson"));
        JSONArray footers = JSON.parseArray(request.param("footerJson", "[]"));
        JSONObject type = leaveType(store, main.getLongValue("leaveTypeId"));
        long id = request.longParam("id");
        double days = 0;
        for (int i = 0; i < footers.size(); i++) {
            String date = footers.getJSONObject(i).getString("filingDate");
            if (!"inc".equals(main.getString("exHold")) && isHoliday(store, request, "pubHldCal", date(date))) {
                throw new StubServer.Refusal(400, date + " is a public holiday");
            }
            JSONObject detail = dayDetail(store, request, date(date));
            JSONArray taken = new JSONArray();
            taken.addAll(detail.getJSONArray("appLeave"));
            taken.addAll(detail.getJSONArray("nonAppLeave"));
            if (taken.stream().anyMatch(o -> ((JSONObject) o).getLongValue("id") != id)) {
                throw new StubServer.Refusal(400, "Leave is already applied for on " + date);
            }
            days += footers.getJSONObject(i).getDoubleValue("days");
        }
        JSONObject balance = balance(store, user(request), type.getJSONObject("entitleType"), LocalDate.now(), true, id);
        String rule = type.getString("overApp");
        if (main.getIntValue("skipOverAppCheck") != 1 && rule != null && days > balance.getDoubleValue("balAppDaysFuture")) {
            return new JSONObject().fluentPut("type", "overAppCheck").fluentPut("violation", rule);
        }
        return new JSONObject().fluentPut("type", "");
    }

    /** Stores the application (one saved before only while not submitted or rejected), submitted: it waits for approval. */
    private static JSONObject saveLeaveApp(Store store, StubServer.Request request) {
        JSONObject main = FormApi.main(request, "leaveTypeId", "dateFrom", "dateTo");
        JSONArray footers = JSON.parseArray(request.param("footerJson", "[]"));
        if (footers.isEmpty()) {
            throw new StubServer.Refusal(400, "Choose the days of leave");
        }
        JSONObject type = leaveType(store, main.getLongValue("leaveTypeId"));
        WorkflowApi.manager(store, request.user());
        long id = request.longParam("id");
        JSONObject old = store.byId("leaveApps", id);
        if (old != null) {
            editable(old);
        }
        String code = old != null ? old.getString("code") : String.format("LA%05d", store.table("leaveApps").size() + 1);
        main.put("leaveAppNo", code);
        main.put("status", "I");
        main.put("entitleTypeId", type.getJSONObject("entitleType").getLongValue("id"));
        main.put("entitleTypeUom", type.getJSONObject("entitleType").getString("uom"));
        main.put("allowAttach", 1);
        for (int i = 0; i < footers.size(); i++) {
            JSONObject footer = footers.getJSONObject(i);
            footer.put("footerId", i + 1);
            footer.put("cancelStatus", "nil");
            footer.put("allowCancelESSP", true);
            footer.put("allowDeleteESSP", true);
            footer.put("allowCallBackLeave", true);
        }
        JSONObject record = new JSONObject().fluentPut("id", id).fluentPut("code", code).fluentPut("user", user(request))
                .fluentPut("orderMain", main).fluentPut("orderFooter", footers)
                .fluentPut("orderAttach", FormApi.attachments(store, request));
        store.save("leaveApps", record);
        main.put("leaveAppId", record.getLongValue("id"));
        totals(record);
        main.put("wfId", WorkflowApi.start(store, request.user(), "leaveapp", "Leave Application", record.getLongValue("id"), code,
                type.getString("desc") + " " + main.getString("dateFrom") + " to " + main.getString("dateTo")
                        + " (" + amount(main.getDoubleValue("days"), main.getString("entitleTypeUom")) + ")", record.getJSONArray("orderAttach")));
        return new JSONObject().fluentPut("id", record.getLongValue("id")).fluentPut("message", "Leave application " + code + " submitted");
    }

    /** The amount in the unit of its entitlement type (h: hours, else days), as "4 days", "1 day", "2.5 hours". */
    private static String amount(double amount, String uom) {
        String unit = "h".equals(uom) ? "hour" : "day";
        return BigDecimal.valueOf(amount).stripTrailingZeros().toPlainString() + " " + (amount == 1 ? unit : unit + "s");
    }

    private static void totals(JSONObject record) {
        JSONArray footers = record.getJSONArray("orderFooter");
        record.getJSONObject("orderMain").put("days", footers.stream().mapToDouble(f -> ((JSONObject) f).getDoubleValue("days")).sum());
    }

    /** The days of the cancellation's application that it names take the cancel status. */
    private static void mark(Store store, JSONObject cancel, String status) {
        JSONObject app = store.byId("leaveApps", cancel.getJSONObject("orderMain").getLongValue("leaveAppId"));
        for (Object footer : cancel.getJSONArray("orderFooter")) {
            long footerId = ((JSONObject) footer).getLongValue("footerId");
            app.getJSONArray("orderFooter").stream().filter(f -> ((JSONObject) f).getLongValue("footerId") == footerId)
                    .forEach(f -> ((JSONObject) f).put("cancelStatus", status));
        }
    }

    /**
     * Stores the cancellation of days of one of the user's applications, submitted to his manager's workflow; an edited one
     * keeps its code and gives up the days it held before, a new one takes the code after the highest in use.
     */
    private static JSONObject saveLeaveCancel(Store store, StubServer.Request request) {
        JSONObject main = FormApi.main(request, "leaveAppId");
        JSONArray footers = JSON.parseArray(request.param("footerJson", "[]"));
        JSONObject app = own(store, request, "leaveApps", main.getString("leaveAppId"), "");
        WorkflowApi.manager(store, request.user());
        long id = request.longParam("id");
        JSONObject old = store.byId("leaveCancels", id);
        if (old != null) {
            editable(old);
            mark(store, old, "nil");
        }
        double days = 0;
        for (int i = 0; i < footers.size(); i++) {
            long footerId = footers.getJSONObject(i).getLongValue("footerId");
            JSONObject line = (JSONObject) app.getJSONArray("orderFooter").stream()
                    .filter(f -> ((JSONObject) f).getLongValue("footerId") == footerId).findFirst()
                    .orElseThrow(() -> new StubServer.Refusal(400, "No such day of leave"));
            if (!"nil".equals(line.getString("cancelStatus")) && !"R".equals(line.getString("cancelStatus"))) {
                throw new StubServer.Refusal(400, line.getString("filingDate") + " is already cancelled");
            }
            line.put("cancelStatus", "I");
            days += line.getDoubleValue("days");
        }
        String code = old != null ? old.getString("code") : String.format("LC%05d", store.table("leaveCancels").stream()
                .mapToInt(c -> Integer.parseInt(((JSONObject) c).getString("code").substring(2))).max().orElse(0) + 1);
        main.put("leaveCancelNo", code);
        main.put("status", "I");
        JSONObject record = store.save("leaveCancels", new JSONObject().fluentPut("id", id).fluentPut("code", code)
                .fluentPut("user", user(request)).fluentPut("orderMain", main).fluentPut("orderFooter", footers));
        main.put("leaveCancelId", record.getLongValue("id"));
        main.put("wfId", WorkflowApi.start(store, request.user(), "leavecancel", "Leave Cancellation", record.getLongValue("id"), code,
                app.getString("code") + " (" + amount(days, app.getJSONObject("orderMain").getString("entitleTypeUom")) + ")", new JSONArray()));
        return new JSONObject().fluentPut("id", record.getLongValue("id")).fluentPut("message", "Leave cancellation " + code + " submitted");
    }
}
