package com.zaldator.m18mobile;

import com.alibaba.fastjson.JSONArray;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

/** Requests of the workflow screens and of the documents their records carry. */
public final class WorkflowApi {
    private WorkflowApi() {
    }

    /** The content of an attachment of a record, opened with its password ("" when it has none). */
    public static Observable<ResponseBody> downloadAttachment(String module, long beId, String recordCode, long id,
                                                              String password) {
        Map<String, Object> query = new HashMap<>();
        query.put("module", module);
        query.put("beId", beId);
        query.put("recordCode", recordCode);
        query.put("id", id);
        query.put("password", password);
        return AppConfig.getInstance().createService(ServerConfig.getBaseUrl(), AttachmentService.class).download(query)
                .flatMap(ResponseMapper::validate)
                .map(response -> {
                    if (!response.isSuccessful()) {
                        ErrorHandler.handleError(response);
                    }
                    return response.body();
                });
    }

    /** Whether the workflow instance has a task waiting for the user. */
    public static Observable<Boolean> checkWorkflow(long wfId) {
        return ApiClient.getWorkflowByInstance(wfId).map(json -> {
            JSONArray values = json.getJSONArray("values");
            return values != null && !values.isEmpty();
        });
    }
}
