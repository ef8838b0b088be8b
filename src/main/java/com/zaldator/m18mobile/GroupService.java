package com.zaldator.m18mobile;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/** The server's side of WMS groups: uploading them and what an upload depends on. */
public final class GroupService {
    private GroupService() {
    }

    private static ApiService api() {
        return FormInfoApi.getInstance().getFallbackApi();
    }

    /**
     * Uploads groups built by WmsBarcodeHelper.buildUploadParams. submit asks the server to go on
     * with the groups it accepts when others are refused. Answers one result per group.
     */
    public static Observable<JSONArray> upload(List<Map<String, Object>> groups, boolean submit) {
        Map<String, String> form = new HashMap<>();
        form.put("groups", JSON.toJSONString(groups));
        form.put("submit", String.valueOf(submit));
        return api().uploadWmsGroups(form).flatMap(ResponseMapper::validate)
                .map(response -> JSON.parseArray(ResponseMapper.body(response)));
    }

    /** Whether the server takes uploads now. */
    public static Observable<Boolean> checkUploadState() {
        return api().checkWmsUploadState().flatMap(ResponseMapper::validate)
                .map(response -> JSON.parseObject(ResponseMapper.body(response)).getBooleanValue("allowed"));
    }

    /** The WMS configuration of a business entity: its settings and barcode formats. */
    public static Observable<JSONObject> exportConfig(long beId) {
        return api().exportWmsConfig(beId).flatMap(ResponseMapper::validate)
                .map(response -> JSON.parseObject(ResponseMapper.body(response)));
    }

    /** The products of the source documents (e.g. "A1,A2" of type "po") that rows may take. */
    public static Observable<List<Long>> getSourceIds(String sourceType, String sourceIds, long beId, String tarModule) {
        Map<String, Object> query = new HashMap<>();
        query.put("sourceType", sourceType);
        query.put("sourceIds", sourceIds);
        query.put("beId", beId);
        query.put("tarModule", tarModule);
        return api().getWmsSourceIds(query).flatMap(ResponseMapper::validate)
                .map(response -> JSON.parseArray(ResponseMapper.body(response), Long.class));
    }
}
