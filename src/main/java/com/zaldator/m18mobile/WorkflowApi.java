package com.zaldator.m18mobile;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18base.model.Attachment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.Response;

/** Requests of the workflow screens: tasks and history, an instance's logs, actions and attachments, data capture. */
public final class WorkflowApi {
    private WorkflowApi() {
    }

    static WorkflowService service() {
        return AppConfig.getInstance().createService(ServerConfig.getBaseUrl(), WorkflowService.class);
    }

    /** The answer of an accepted request; a refused one ends the chain with the server's message. */
    static Observable<Response<ResponseBody>> accepted(Observable<Response<ResponseBody>> request) {
        return request.flatMap(ResponseMapper::validate).map(response -> {
            if (!response.isSuccessful()) {
                ErrorHandler.handleError(response);
            }
            return response;
        });
    }

    static Observable<JSONObject> json(Observable<Response<ResponseBody>> request) {
        return accepted(request).map(response -> JSON.parseObject(BodyReader.readBody(response)));
    }

    private static Map<String, Object> params(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** How far back the task lists look by default: {alertLimit, alertLimitUnit ("month" or "day")}; 0 is no limit. */
    public static Observable<JSONObject> getAlertLimit() {
        return json(service().getAlertLimit());
    }

    /** A page (from 0) of the user's outstanding tasks, or of all his tasks, as {"values": [...]}. */
    public static Observable<JSONObject> searchWorkflows(String keyword, String dateFrom, String dateTo, int page, String sortBy, boolean outstanding) {
        return json(service().searchWorkflows(params("keyword", keyword, "dateFrom", dateFrom, "dateTo", dateTo,
                "page", page, "sortBy", sortBy, "outstanding", outstanding)));
    }

    /** A page (from 0) of the instances the user takes part in, as {"values": [...]}. */
    public static Observable<JSONObject> searchMonitors(String keyword, String dateFrom, String dateTo, String status, String sortBy, int page) {
        return json(service().searchMonitors(params("keyword", keyword, "dateFrom", dateFrom, "dateTo", dateTo,
                "status", status, "sortBy", sortBy, "page", page)));
    }

    /** Whether the user may see the record that a task is about. */
    public static Observable<Boolean> checkDocumentAccess(String module, String viewCode, long recordId) {
        return json(service().checkDocumentAccess(params("module", module, "viewCode", viewCode, "recordId", recordId)))
                .map(json -> json.getBooleanValue("access"));
    }

    /** Passes ("passAtvty"), rejects ("rejectAtvty") or sends back to its creator ("reverseToStart") the activity. */
    public static Observable<Boolean> activityAction(long instanceId, String activityId, String action) {
        return doActivityActionWithTarget(instanceId, activityId, "", action);
    }

    /** Passes the activity to the chosen next node, or reverses it to the chosen previous activity. */
    public static Observable<Boolean> doActivityActionWithTarget(long instanceId, String activityId, String target, String action) {
        return accepted(service().activityAction(params("wfId", instanceId, "activityId", activityId, "target", target, "action", action)))
                .map(response -> true);
    }

    /** The instance's log entries, newest first. */
    public static Observable<JSONArray> getWorkflowLogs(long instanceId) {
        return json(service().getWorkflowLogs(params("wfId", instanceId))).map(json -> json.getJSONArray("values"));
    }

    /** What the user may do at the instance's current activities. */
    public static Observable<JSONArray> getAllowedActions(long instanceId, long uid) {
        return json(service().getAllowedActions(params("wfId", instanceId, "uid", uid))).map(json -> json.getJSONArray("values"));
    }

    /** The key of the activity the user may take back, or "" when he may take back none. */
    public static Observable<String> getRetrieveActivityKey(String userCode, long instanceId) {
        return json(service().getRetrieveActivityKey(params("userCode", userCode, "wfId", instanceId)))
                .map(json -> json.getString("key"));
    }

    /** Adds the comment at the activity and invites the users (ids joined by ", ") to comment too. */
    public static Observable<Boolean> addComment(long instanceId, String activityKey, String comment, String userIds) {
        return accepted(service().addComment(params("wfId", instanceId, "activityKey", activityKey, "comment", comment,
                "commentUsers", userIds))).map(response -> true);
    }

    /** Adds approvers to the activity ("addApprover") or hands it to another one ("assignApprover"). */
    public static Observable<Boolean> updateApprover(long instanceId, String activityId, List<Long> userIds, String operation) {
        return accepted(service().updateApprover(params("wfId", instanceId, "activityId", activityId,
                "userIds", JSON.toJSONString(userIds), "operation", operation))).map(response -> true);
    }

    /** Takes back the activity of the key. */
    public static Observable<Boolean> retrieveActivity(long instanceId, String activityKey) {
        return accepted(service().retrieveActivity(params("wfId", instanceId, "activityKey", activityKey))).map(response -> true);
    }

    /** The attachments of a module's record. */
    public static Observable<JSONArray> getAttachments(long beId, String module, String recordCode) {
        return json(service().getAttachments(params("beId", beId, "module", module, "recordCode", recordCode)))
                .map(json -> json.getJSONArray("values"));
    }

    /** The content of an attachment of a record, opened with its password ("" when it has none). */
    public static Observable<ResponseBody> downloadAttachment(String module, long beId, String recordCode, long id, String password) {
        return accepted(service().downloadAttachment(params("module", module, "beId", beId, "recordCode", recordCode,
                "id", id, "password", password))).map(Response::body);
    }

    /** Adds the uploaded file (its file data id) as an attachment of the record, at the task's step. */
    public static Observable<Boolean> addAttachment(Attachment attachment, long fileDataId, long handleId) {
        return accepted(service().addAttachment(params("module", attachment.getModule(), "beId", attachment.getBeId(),
                "recordCode", attachment.getRecordCode(), "desc", attachment.getDesc(), "fileDataId", fileDataId, "handleId", handleId)))
                .map(response -> true);
    }

    /** The record of the module with the id, as an entity's JSON (main table and sub tables). */
    public static Observable<String> getRecord(String module, long id) {
        return accepted(service().getRecord(params("module", module, "id", id))).map(BodyReader::readBody);
    }

    /** The name of a stored file. */
    public static Observable<String> getFileName(long fileDataId) {
        return json(service().getFileName(params("fileDataId", fileDataId))).map(json -> json.getString("name"));
    }

    /** The change notes of a module's record, as {"values": [...]}. */
    public static Observable<JSONObject> getChangeNotes(String module, long recordId) {
        return json(service().getChangeNotes(params("module", module, "recordId", recordId)));
    }

    /** The PDF of a change note; its "canPrint" header tells whether it may be printed. */
    public static Observable<Response<ResponseBody>> downloadChangeNotePdf(String code) {
        return accepted(service().downloadChangeNotePdf(params("code", code)));
    }

    /** The fields of the activity's form, as {"sectionDesc", "fields": [...]}. */
    public static Observable<JSONObject> getActivityForm(long instanceId, String activityKey) {
        return json(service().getActivityForm(params("wfId", instanceId, "activityKey", activityKey)));
    }

    /** Saves the edited values of the module's record (table name to {"values": rows}); gives its id. */
    public static Observable<Long> saveForm(String module, Map<String, Object> values) {
        return json(service().saveForm(params("module", module, "values", JSON.toJSONString(values))))
                .map(json -> json.getLong("id"));
    }

    /** The activities of the user that the data capture code stands for, as {"values": [...]}. */
    public static Observable<JSONObject> searchDataCapture(String code) {
        return json(service().searchDataCapture(params("code", code)));
    }

    /** Whether the workflow instance has a task waiting for the user. */
    public static Observable<Boolean> checkWorkflow(long wfId) {
        return ApiClient.getWorkflowByInstance(wfId).map(json -> {
            JSONArray values = json.getJSONArray("values");
            return values != null && !values.isEmpty();
        });
    }
}
