package com.zaldator.m18mobile;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.Observable;

/** Calls of the document (DMS) screens. */
public final class DmsApi {
    private DmsApi() {
    }

    /**
     * Documents matching the text, sorted by the field in the order ("asc", "desc"), from the
     * offset on; with searchContent the documents' text is searched too. The list is in "result".
     */
    public static Observable<JSONObject> searchDms(String text, String sortBy, int offset, String order, boolean searchContent) {
        return CommonApi.json(CommonApi.service().searchDms(text, sortBy, offset, order, searchContent));
    }

    /** The document's file; a password protected one needs its password. */
    public static Observable<byte[]> download(long id, String password) {
        return CommonApi.bytes(CommonApi.service().downloadDms(id, password));
    }

    /** Ends with the server's refusal when the password is not the document's. */
    public static Observable<String> checkPassword(long id, String password) {
        return CommonApi.text(CommonApi.service().checkDmsPassword(id, password));
    }
}
