package com.zaldator.m18mobile;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import okhttp3.ResponseBody;
import retrofit2.Response;

/** Turns an error answer into an RxApiException carrying the server's message. */
public final class ErrorHandler {
    private ErrorHandler() {
    }

    public static void handleError(Response<ResponseBody> response) throws RxApiException {
        String message = null;
        try {
            JSONObject body = JSON.parseObject(BodyReader.readBody(response));
            message = body == null ? null : body.getString("message");
        } catch (Exception ignored) {
            // not a JSON body: the status line is the message
        }
        throw new RxApiException(response.code(), message != null ? message : "HTTP " + response.code() + " " + response.message());
    }
}
