package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Workflow: an instance is started when a module's record is submitted (see {@link #start}); its
 * steps wait in turn for their approvers, who pass or reject it, comment on it, add approvers or
 * hand it on; a step may let its approver choose the next step ("next") and a later step may send
 * it back to an earlier one or to its creator. Every event goes to the instance's log. Tasks are
 * the current steps waiting for the signed-in user, and those whose comment he is invited to give
 * (until he gives it); his history is the instances he started or acted on. Records carry
 * attachments and change notes; a data capture code stands for the instances printed with it.
 */
final class WorkflowApi {
    private static final int PAGE_SIZE = 20;

    private WorkflowApi() {
    }

    /**
     * Starts an instance for the module's record submitted by the user: one step, "Manager
     * approval", waiting for his manager (the user of the employee his employee record names),
     * with the module's task form (wfForms) and the record's code as its data capture code.
     * Gives the instance id.
     */
    static long start(Store store, JSONObject submitter, String module, String moduleName, long recordId, String code, String summary,
                      JSONArray attachments) {
        JSONObject manager = manager(store, submitter);
        JSONObject form = store.first("wfForms", row -> module.equals(row.getString("module")));
        JSONObject step = new JSONObject().fluentPut("id", "A1").fluentPut("name", "Manager approval")
                .fluentPut("approvers", new JSONArray().fluentAdd(manager.getLongValue("id")));
        JSONObject instance = store.save("wfInstances", new JSONObject().fluentPut("module", module).fluentPut("moduleName", moduleName)
                .fluentPut("recordId", recordId).fluentPut("code", code).fluentPut("qrCode", code).fluentPut("desc", moduleName + " " + code)
                .fluentPut("summary", summary).fluentPut("beId", 1).fluentPut("creatorId", submitter.getLongValue("id"))
                .fluentPut("createDate", now()).fluentPut("status", "Starting").fluentPut("step", 0)
                .fluentPut("steps", new JSONArray().fluentAdd(step)).fluentPut("actors", new JSONArray())
                .fluentPut("formFields", form == null ? new JSONArray() : JSON.parseArray(form.getString("fields"))));
        log(store, instance, "event", "wf.insStarted", submitter);
        for (int i = 0; i < attachments.size(); i++) {
            JSONObject attachment = attachments.getJSONObject(i);
            JSONObject file = store.byId("attachFiles", attachment.getLongValue("filedataId"));
            store.save("wfAttachments", new JSONObject().fluentPut("module", module).fluentPut("beId", 1).fluentPut("recordCode", code)
                    .fluentPut("code", file.getString("name")).fluentPut("desc", attachment.getString("desc"))
                    .fluentPut("fileSize", file.getLongValue("size")).fluentPut("createDate", now())
                    .fluentPut("author", submitter.getString("name")).fluentPut("needPassword", false)
                    .fluentPut("filedataId", file.getLongValue("id")));
        }
        return instance.getLongValue("id");
    }

    /** The user of the manager of the user's employee record; refused when he has none. */
    static JSONObject manager(Store store, JSONObject user) {
        JSONObject employee = store.first("employees", row -> row.getLongValue("id") == user.getLongValue("empId"));
        JSONObject manager = employee == null ? null
                : store.first("users", row -> row.getLongValue("empId") == employee.getLongValue("managerId"));
        if (manager == null) {
            throw new StubServer.Refusal(400, user.getString("name") + " has no manager to approve it");
        }
        return manager;
    }

    /** Told when an instance of its module ends: the record's id, and whether it was approved. */
    interface Finish {
        void done(Store store, long recordId, boolean approved);
    }

    private static final Map<String, Finish> FINISHES = new HashMap<>();

    /** The module's records follow the end of their workflow. */
    static void onFinish(String module, Finish finish) {
        FINISHES.put(module, finish);
    }

    /**
     * The attachments of a module's record (by id or code) that has a workflow the user takes part
     * in, as the attachment list shows them; null when it has none.
     */
    static JSONArray attachments(Store store, StubServer.Request request) {
        JSONObject user = request.user();
        String module = request.param("moduleType");
        String record = request.param("id");
        JSONObject instance = store.first("wfInstances", row -> module.equals(row.getString("module"))
                && (record.equals(row.getString("recordId")) || record.equals(row.getString("code")))
                && (isApprover(row, user) || isParticipant(row, user)));
        return instance == null ? null : values(store.select("wfAttachments", row -> module.equals(row.getString("module"))
                && instance.getString("code").equals(row.getString("recordCode"))), row -> shown(row, "content", "password"))
                .getJSONArray("values");
    }

    /** The user takes the instance back (it ends, its record stays as it is): logged as retrieved by him, the instance terminated. */
    private static void takeBack(Store store, JSONObject instance, JSONObject user) {
        log(store, instance, "action", "wf.retrieved", user);
        instance.put("status", "Terminate");
        log(store, instance, "event", "wf.insTerminated", null);
    }

    /** The user calls his record back: its workflow instance, while open, is taken back. */
    static void callBack(Store store, long wfId, JSONObject user) {
        JSONObject instance = store.byId("wfInstances", wfId);
        if (instance != null && isOpen(instance)) {
            takeBack(store, instance, user);
        }
    }

    /** The instance ended, approved or not: its log says so and its record follows. */
    private static void finish(Store store, JSONObject instance, boolean approved) {
        instance.put("status", approved ? "Ended" : "Rejected");
        log(store, instance, "event", approved ? "wf.insEnded" : "wf.insRejected", null);
        Finish finish = FINISHES.get(instance.getString("module"));
        if (finish != null) {
            finish.done(store, instance.getLongValue("recordId"), approved);
        }
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.route("GET /jsf/rfws/workflow/getAlertLimit", request -> store.table("wfAlertLimits").getJSONObject(0));
        server.route("GET /jsf/rfws/workflow/searchWorkflows", request -> {
            JSONObject user = request.user();
            return values(page(request, store.select("wfInstances", row -> isApprover(row, user) || isInvited(store, row, user))),
                    row -> task(store, row));
        });
        server.route("POST /jsf/rfws/workflow/getWorkflowByInstance", request -> {
            JSONObject user = request.user();
            long id = options(request).getLongValue("wfInstanceId");
            return values(store.select("wfInstances", row -> row.getLongValue("id") == id && (isApprover(row, user) || isInvited(store, row, user))),
                    row -> task(store, row));
        });
        server.route("GET /jsf/rfws/workflow/searchMonitors", request -> {
            JSONObject user = request.user();
            String status = request.param("status", "");
            return values(page(request, store.select("wfInstances", row -> isParticipant(row, user)
                    && (status.isEmpty() || status.equalsIgnoreCase(row.getString("status"))))), row -> monitor(store, row));
        });
        server.route("GET /jsf/rfws/workflow/getMonitor", request -> {
            JSONObject user = request.user();
            JSONObject instance = instance(store, request);
            List<JSONObject> found = new ArrayList<>();
            if (isParticipant(instance, user) || isApprover(instance, user)) {
                found.add(instance);
            }
            return values(found, row -> monitor(store, row));
        });
        server.route("GET /jsf/rfws/workflow/checkDocumentAccess", request -> {
            JSONObject user = request.user();
            String module = request.param("module");
            long recordId = request.longParam("recordId");
            return new JSONObject().fluentPut("access", store.first("wfInstances", row -> module.equals(row.getString("module"))
                    && row.getLongValue("recordId") == recordId && (isApprover(row, user) || isParticipant(row, user))) != null);
        });
        server.route("GET /jsf/rfws/workflow/getWorkflowLogs", request -> {
            request.user();
            long id = instance(store, request).getLongValue("id");
            List<JSONObject> logs = store.select("wfLogs", row -> row.getLongValue("wfId") == id);
            logs.sort(Comparator.comparingLong((JSONObject row) -> row.getLongValue("time")).thenComparingLong(row -> row.getLongValue("id")).reversed());
            return values(logs, row -> row);
        });
        server.route("GET /jsf/rfws/workflow/getAllowedActions", request -> {
            request.user();
            JSONObject instance = instance(store, request);
            JSONObject user = store.byId("users", request.longParam("uid"));
            List<JSONObject> found = new ArrayList<>();
            if (user != null && isApprover(instance, user)) {
                JSONObject step = step(instance);
                JSONArray steps = instance.getJSONArray("steps");
                JSONObject previous = new JSONObject(true);
                for (int i = 0; i < instance.getIntValue("step"); i++) {
                    previous.put(steps.getJSONObject(i).getString("id"), steps.getJSONObject(i).getString("name"));
                }
                JSONObject next = new JSONObject(true);
                for (Object id : step.getJSONArray("next") == null ? new JSONArray() : step.getJSONArray("next")) {
                    next.put((String) id, steps.getJSONObject(index(instance, (String) id)).getString("name"));
                }
                found.add(new JSONObject().fluentPut("activityId", step.getString("id")).fluentPut("activityKey", step.getString("id"))
                        .fluentPut("activityName", step.getString("name")).fluentPut("showPass", next.isEmpty()).fluentPut("showReject", true)
                        .fluentPut("showComment", true).fluentPut("showInviteComment", true)
                        .fluentPut("showAddApprover", true).fluentPut("showAssignApprover", true).fluentPut("showAddAttachment", true)
                        .fluentPut("extendAction", next).fluentPut("showReverseToHere", !previous.isEmpty()).fluentPut("previousActivity", previous)
                        .fluentPut("showReverseToCreator", !previous.isEmpty()));
            } else if (user != null && isInvited(store, instance, user)) {
                // Invited to comment: the comment is his only action.
                JSONObject step = step(instance);
                found.add(new JSONObject().fluentPut("activityId", step.getString("id")).fluentPut("activityKey", step.getString("id"))
                        .fluentPut("activityName", step.getString("name")).fluentPut("showComment", true));
            }
            return values(found, row -> row);
        });
        server.route("GET /jsf/rfws/workflow/getRetrieveActivityKey", request -> {
            JSONObject instance = instance(store, request);
            boolean mine = request.user().getString("code").equals(request.param("userCode"))
                    && request.user().getLongValue("id") == instance.getLongValue("creatorId");
            return new JSONObject().fluentPut("key", mine && isOpen(instance) && instance.getJSONArray("actors").isEmpty()
                    ? step(instance).getString("id") : "");
        });
        server.route("POST /jsf/rfws/workflow/retrieveActivity", request -> {
            JSONObject user = request.user();
            JSONObject instance = instance(store, request);
            if (user.getLongValue("id") != instance.getLongValue("creatorId") || !isOpen(instance)
                    || !instance.getJSONArray("actors").isEmpty() || !step(instance).getString("id").equals(request.param("activityKey"))) {
                throw new StubServer.Refusal(409, "The task can no longer be taken back");
            }
            takeBack(store, instance, user);
            return new JSONObject().fluentPut("result", true);
        });
        server.route("POST /jsf/rfws/workflow/activityAction", request -> {
            JSONObject user = request.user();
            JSONObject instance = waiting(store, request, user);
            String action = request.param("action");
            String target = request.param("target", "");
            int at = instance.getIntValue("step");
            JSONArray next = step(instance).getJSONArray("next");
            if ("passAtvty".equals(action) || "passAtvtyWithTarget".equals(action) && next != null && next.contains(target)) {
                log(store, instance, "action", "wf.pass", user);
                instance.getJSONArray("actors").add(user.getLongValue("id"));
                instance.put("step", "passAtvty".equals(action) ? at + 1 : index(instance, target));
                if (instance.getIntValue("step") >= instance.getJSONArray("steps").size()) {
                    finish(store, instance, true);
                }
            } else if ("reverseAtvty".equals(action) && index(instance, target) < at) {
                log(store, instance, "action", "wf.reverseTo", user);
                instance.getJSONArray("actors").add(user.getLongValue("id"));
                instance.put("step", index(instance, target));
            } else if ("reverseToStart".equals(action) && at > 0) {
                log(store, instance, "action", "wf.reverseToCreator", user);
                instance.getJSONArray("actors").add(user.getLongValue("id"));
                instance.getJSONArray("steps").add(0, new JSONObject().fluentPut("id", "A" + (instance.getJSONArray("steps").size() + 1))
                        .fluentPut("name", "Resubmission").fluentPut("approvers", new JSONArray().fluentAdd(instance.getLongValue("creatorId"))));
                instance.put("step", 0);
            } else if ("rejectAtvty".equals(action)) {
                log(store, instance, "action", "wf.reject", user);
                instance.getJSONArray("actors").add(user.getLongValue("id"));
                finish(store, instance, false);
            } else {
                throw new StubServer.Refusal(400, "The action " + action + " is not allowed here");
            }
            return new JSONObject().fluentPut("result", true);
        });
        server.route("POST /jsf/rfws/workflow/addComment", request -> {
            JSONObject user = request.user();
            JSONObject instance = instance(store, request);
            String comment = request.param("comment", "").trim();
            if (comment.isEmpty()) {
                throw new StubServer.Refusal(400, "Write a comment");
            }
            if (!isApprover(instance, user) && !isParticipant(instance, user) && !isInvited(store, instance, user)) {
                throw new StubServer.Refusal(403, "You take no part in this workflow");
            }
            log(store, instance, "comment", comment, user).put("invited", request.param("commentUsers", ""));
            return new JSONObject().fluentPut("result", true);
        });
        server.route("POST /jsf/rfws/workflow/updateApprover", request -> {
            JSONObject user = request.user();
            JSONObject instance = waiting(store, request, user);
            JSONArray ids = JSON.parseArray(request.param("userIds"));
            StringBuilder names = new StringBuilder();
            for (Object id : ids) {
                JSONObject approver = store.byId("users", ((Number) id).longValue());
                if (approver == null) {
                    throw new StubServer.Refusal(400, "No such user: " + id);
                }
                names.append(names.length() == 0 ? " " : ", ").append(approver.getString("name"));
            }
            if (ids.isEmpty()) {
                throw new StubServer.Refusal(400, "Choose an approver");
            }
            if ("addApprover".equals(request.param("operation"))) {
                instance.getJSONArray("steps").add(instance.getIntValue("step") + 1, new JSONObject()
                        .fluentPut("id", "A" + (instance.getJSONArray("steps").size() + 1)).fluentPut("name", "Additional approval")
                        .fluentPut("approvers", ids));
                log(store, instance, "action", "wf.addApprover" + names, user);
            } else {
                step(instance).put("approvers", ids);
                log(store, instance, "action", "wf.assignApprover" + names, user);
            }
            instance.getJSONArray("actors").add(user.getLongValue("id"));
            return new JSONObject().fluentPut("result", true);
        });
        server.route("GET /jsf/rfws/workflow/getAttachments", request -> {
            request.user();
            return values(store.select("wfAttachments", row -> isOf(row, request)), row -> shown(row, "content", "password"));
        });
        server.route("GET /jsf/rfws/attach/exportPdf", request -> {
            JSONObject user = request.user();
            long id = request.longParam("id");
            JSONObject instance = store.first("wfInstances", row -> row.getString("module").equals(request.param("viewCode"))
                    && row.getLongValue("recordId") == id && (isApprover(row, user) || isParticipant(row, user)));
            if (instance == null) {
                throw new StubServer.Refusal(404, "No such document");
            }
            return Pdf.page(instance.getString("desc"), Arrays.asList(instance.getString("summary"), "Status: " + instance.getString("status")));
        });
        server.route("GET /jsf/rfws/workflow/downloadAttachment", request -> {
            request.user();
            long id = request.longParam("id");
            JSONObject file = store.first("wfAttachments", row -> row.getLongValue("id") == id && isOf(row, request));
            JSONObject upload = store.byId("attachFiles", id);
            if (file == null && upload != null && upload.getLongValue("uid") == request.user().getLongValue("id")) {
                // A record's own attachment (not its workflow's), listed by its file: its uploader may have it.
                return new StubServer.Reply(200, "application/octet-stream", Base64.getDecoder().decode(upload.getString("data")));
            }
            if (file == null) {
                throw new StubServer.Refusal(404, "No such attachment");
            }
            if (file.getBooleanValue("needPassword") && !file.getString("password").equals(request.param("password", ""))) {
                throw new StubServer.Refusal(403, "Wrong password");
            }
            // A seeded attachment holds its text; an uploaded one names its file, whose bytes go back as uploaded.
            return new StubServer.Reply(200, "application/octet-stream", file.containsKey("content") ? StubServer.bytes(file.getString("content"))
                    : Base64.getDecoder().decode(store.byId("attachFiles", file.getLongValue("filedataId")).getString("data")));
        });
        server.route("POST /jsf/rfws/workflow/addAttachment", request -> {
            JSONObject user = request.user();
            JSONObject instance = store.first("wfInstances", row -> row.getString("module").equals(request.param("module"))
                    && row.getString("code").equals(request.param("recordCode")));
            JSONObject file = store.byId("attachFiles", request.longParam("fileDataId"));
            if (instance == null || file == null || !isApprover(instance, user)) {
                throw new StubServer.Refusal(403, "You cannot add an attachment to this record");
            }
            store.save("wfAttachments", new JSONObject().fluentPut("module", instance.getString("module"))
                    .fluentPut("beId", instance.getLongValue("beId")).fluentPut("recordCode", instance.getString("code"))
                    .fluentPut("code", file.getString("name")).fluentPut("desc", request.param("desc"))
                    .fluentPut("fileSize", file.getLongValue("size")).fluentPut("createDate", now())
                    .fluentPut("author", user.getString("name")).fluentPut("needPassword", false)
                    .fluentPut("filedataId", file.getLongValue("id")));
            return new JSONObject().fluentPut("result", true);
        });
        server.route("GET /jsf/rfws/workflow/getFileName", request -> {
            request.user();
            JSONObject file = store.byId("attachFiles", request.longParam("fileDataId"));
            if (file == null) {
                throw new StubServer.Refusal(404, "No such file");
            }
            return new JSONObject().fluentPut("name", file.getString("desc"));
        });
        server.route("GET /jsf/rfws/workflow/getRecord", request -> {
            JSONObject user = request.user();
            long id = request.longParam("id");
            JSONObject instance = store.first("wfInstances", row -> row.getString("module").equals(request.param("module"))
                    && row.getLongValue("recordId") == id && (isApprover(row, user) || isParticipant(row, user)));
            if (instance == null) {
                throw new StubServer.Refusal(404, "No such record");
            }
            String table = instance.getString("module");
            JSONObject row = new JSONObject().fluentPut("id", id).fluentPut("code", instance.getString("code"))
                    .fluentPut("desc", instance.getString("desc"));
            return new JSONObject().fluentPut("moduleType", table).fluentPut("mainTableName", table)
                    .fluentPut("mainTable", new JSONObject().fluentPut("tableName", table).fluentPut("tableValues", new JSONArray().fluentAdd(row)))
                    .fluentPut("subTableNames", new JSONArray()).fluentPut("subTables", new JSONArray());
        });
        server.route("GET /jsf/rfws/workflow/getChangeNotes", request -> {
            request.user();
            String module = request.param("module");
            long recordId = request.longParam("recordId");
            return values(store.select("changeNotes", row -> module.equals(row.getString("module"))
                    && row.getLongValue("recordId") == recordId), row -> shown(row, "content", "password"));
        });
        server.route("GET /jsf/rfws/workflow/downloadChangeNotePdf", request -> {
            request.user();
            JSONObject note = store.first("changeNotes", row -> row.getString("changenoteCode").equals(request.param("code")));
            if (note == null) {
                throw new StubServer.Refusal(404, "No such change note");
            }
            StubServer.Reply page = Pdf.page(note.getString("changenoteCode"), Arrays.asList(note.getString("content").split("\n")));
            return note.containsKey("password") ? Pdf.locked(page, note.getString("password")) : page;
        });
        server.route("GET /jsf/rfws/workflow/getActivityForm", request -> {
            request.user();
            JSONObject instance = instance(store, request);
            return new JSONObject().fluentPut("sectionDesc", instance.getString("formDesc"))
                    .fluentPut("fields", instance.containsKey("formFields") ? instance.getJSONArray("formFields") : new JSONArray());
        });
        server.route("POST /jsf/rfws/workflow/saveForm", request -> {
            request.user();
            String module = request.param("module");
            JSONObject row = JSON.parseObject(request.param("values")).getJSONObject(module).getJSONArray("values").getJSONObject(0);
            JSONObject instance = store.first("wfInstances", wf -> module.equals(wf.getString("module"))
                    && wf.getLongValue("recordId") == row.getLongValue("id") && wf.containsKey("formFields"));
            if (instance == null) {
                throw new StubServer.Refusal(404, "No form of this record");
            }
            for (Object field : instance.getJSONArray("formFields")) {
                String column = ((JSONObject) field).getString("fieldName").substring(module.length() + 1);
                if (row.containsKey(column)) {
                    ((JSONObject) field).put("fieldValue", row.get(column));
                }
            }
            return new JSONObject().fluentPut("id", row.getLongValue("id"));
        });
        server.route("GET /jsf/rfws/workflow/searchDataCapture", request -> {
            JSONObject user = request.user();
            String code = request.param("code");
            return values(store.select("wfInstances", row -> code.equals(row.getString("qrCode")) && isApprover(row, user)), row -> {
                JSONObject task = task(store, row);
                return new JSONObject().fluentPut("wfInstanceId", row.getLongValue("id")).fluentPut("atvtyId", task.getString("atvtyId"))
                        .fluentPut("atvtyName", task.getString("atvtyName")).fluentPut("apvModule", row.getString("module"))
                        .fluentPut("apvRecordId", row.getLongValue("recordId")).fluentPut("apvRecordCode", row.getString("code"))
                        .fluentPut("moduleName", row.getString("moduleName")).fluentPut("desc", row.getString("desc"))
                        .fluentPut("summary", row.getString("summary")).fluentPut("creatorDesc", task.getString("createUdesc"))
                        .fluentPut("insState", row.getString("status"));
            });
        });
    }

    /** The instance of the request's wfId; refused when there is none. */
    private static JSONObject instance(Store store, StubServer.Request request) {
        JSONObject instance = store.byId("wfInstances", request.longParam("wfId"));
        if (instance == null) {
            throw new StubServer.Refusal(404, "No such workflow");
        }
        return instance;
    }

    /** The instance whose current step the request acts on; refused unless that step waits for the user. */
    private static JSONObject waiting(Store store, StubServer.Request request, JSONObject user) {
        JSONObject instance = instance(store, request);
        if (!isApprover(instance, user) || !step(instance).getString("id").equals(request.param("activityId"))) {
            throw new StubServer.Refusal(409, "This task is no longer waiting for you");
        }
        return instance;
    }

    private static boolean isOpen(JSONObject instance) {
        return "Starting".equals(instance.getString("status"));
    }

    /** The place of the instance's step with the id; past the last step when there is none. */
    private static int index(JSONObject instance, String id) {
        JSONArray steps = instance.getJSONArray("steps");
        int i = 0;
        while (i < steps.size() && !steps.getJSONObject(i).getString("id").equals(id)) {
            i++;
        }
        return i;
    }

    private static JSONObject step(JSONObject instance) {
        return instance.getJSONArray("steps").getJSONObject(Math.min(instance.getIntValue("step"), instance.getJSONArray("steps").size() - 1));
    }

    private static boolean isApprover(JSONObject instance, JSONObject user) {
        return isOpen(instance) && has(step(instance).getJSONArray("approvers"), user);
    }

    private static boolean isParticipant(JSONObject instance, JSONObject user) {
        return instance.getLongValue("creatorId") == user.getLongValue("id") || has(instance.getJSONArray("actors"), user);
    }

    /**
     * Invited to comment on the open instance (a comment of its log names him among its invited
     * users, "5, 9") and has not commented on it since.
     */
    private static boolean isInvited(Store store, JSONObject instance, JSONObject user) {
        long invited = 0;
        long commented = 0;
        for (JSONObject log : store.select("wfLogs", row -> row.getLongValue("wfId") == instance.getLongValue("id")
                && "comment".equals(row.getString("infoType")))) {
            if (Arrays.asList(log.getString("invited") == null ? new String[0] : log.getString("invited").split("\\s*,\\s*"))
                    .contains(user.getString("id"))) {
                invited = Math.max(invited, log.getLongValue("id"));
            }
            if (log.getJSONObject("user") != null && log.getJSONObject("user").getLongValue("id") == user.getLongValue("id")) {
                commented = Math.max(commented, log.getLongValue("id"));
            }
        }
        return isOpen(instance) && invited > commented;
    }

    private static boolean has(JSONArray ids, JSONObject user) {
        return ids.stream().anyMatch(id -> ((Number) id).longValue() == user.getLongValue("id"));
    }

    private static boolean isOf(JSONObject attachment, StubServer.Request request) {
        return attachment.getString("module").equals(request.param("module"))
                && attachment.getString("recordCode").equals(request.param("recordCode"));
    }

    /** The request's "options" field: JSON, sent URL-encoded. */
    private static JSONObject options(StubServer.Request request) throws Exception {
        String options = request.param("options");
        return JSON.parseObject(options.startsWith("{") ? options : URLDecoder.decode(options, "UTF-8"));
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static JSONObject log(Store store, JSONObject instance, String type, String info, JSONObject user) {
        JSONObject log = new JSONObject().fluentPut("wfId", instance.getLongValue("id")).fluentPut("time", System.currentTimeMillis())
                .fluentPut("infoType", type).fluentPut("info", info)
                .fluentPut("activityName", "event".equals(type) ? "" : step(instance).getString("name"));
        if (user != null) {
            log.put("user", new JSONObject().fluentPut("id", user.getLongValue("id")).fluentPut("desc", user.getString("name")));
        }
        return store.save("wfLogs", log);
    }

    /** The instance as a task of its current step. */
    private static JSONObject task(Store store, JSONObject instance) {
        JSONObject step = step(instance);
        return monitor(store, instance).fluentPut("atvtyId", step.getString("id")).fluentPut("atvtyKey", step.getString("id"))
                .fluentPut("atvtyName", step.getString("name")).fluentPut("handleId", instance.getIntValue("step") + 1);
    }

    /** The instance as the history lists it. */
    private static JSONObject monitor(Store store, JSONObject instance) {
        JSONObject creator = store.byId("users", instance.getLongValue("creatorId"));
        return new JSONObject().fluentPut("wfInstanceId", instance.getLongValue("id")).fluentPut("apvRecordId", instance.getLongValue("recordId"))
                .fluentPut("apvRecordCode", instance.getString("code")).fluentPut("apvModule", instance.getString("module"))
                .fluentPut("apvViewCode", instance.getString("module")).fluentPut("moduleName", instance.getString("moduleName"))
                .fluentPut("desc", instance.getString("desc")).fluentPut("summary", instance.getString("summary"))
                .fluentPut("insState", instance.getString("status")).fluentPut("beId", instance.getLongValue("beId"))
                .fluentPut("createDate", instance.getString("createDate")).fluentPut("createUid", creator.getLongValue("id"))
                .fluentPut("createUcode", creator.getString("code")).fluentPut("createUdesc", creator.getString("name"))
                .fluentPut("recordLink", "module=" + instance.getString("module") + "&id=" + instance.getLongValue("recordId"));
    }

    /** The page (from 0) of the instances that match the keyword and creation dates, in the asked order. */
    private static List<JSONObject> page(StubServer.Request request, List<JSONObject> instances) throws Exception {
        String keyword = URLDecoder.decode(request.param("keyword", ""), "UTF-8").toLowerCase();
        String from = request.param("dateFrom", "");
        String to = request.param("dateTo", "");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject instance : instances) {
            String day = instance.getString("createDate").substring(0, 10);
            String text = (instance.getString("code") + " " + instance.getString("desc") + " " + instance.getString("summary")).toLowerCase();
            if (text.contains(keyword) && (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0)) {
                found.add(instance);
            }
        }
        String[] sort = request.param("sortBy", "createDate desc").split(" ");
        Comparator<JSONObject> order = Comparator.comparing(row -> String.valueOf(row.get(sort[0])));
        found.sort(sort.length > 1 && "desc".equals(sort[1]) ? order.reversed() : order);
        int first = Integer.parseInt(request.param("page", "0")) * PAGE_SIZE;
        return found.subList(Math.min(first, found.size()), Math.min(first + PAGE_SIZE, found.size()));
    }

    private interface Shown {
        JSONObject of(JSONObject row);
    }

    private static JSONObject values(List<JSONObject> rows, Shown shown) {
        JSONArray values = new JSONArray();
        for (JSONObject row : rows) {
            values.add(shown.of(row));
        }
        return new JSONObject().fluentPut("values", values);
    }

    /** A copy of the record without the fields the app is not given. */
    private static JSONObject shown(JSONObject row, String... hidden) {
        JSONObject copy = (JSONObject) row.clone();
        for (String field : hidden) {
            copy.remove(field);
        }
        return copy;
    }
}
