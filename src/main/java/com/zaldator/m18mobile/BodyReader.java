package com.zaldator.m18mobile;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.ResponseBody;
import retrofit2.Response;

/** Reads response bodies as text and encodes request values. */
public final class BodyReader {
    private BodyReader() {
    }

    /** The body of a success, or the error body otherwise; empty when there is none. */
    public static String readBody(Response<ResponseBody> response) throws IOException {
        ResponseBody body = response.isSuccessful() ? response.body() : response.errorBody();
        return body == null ? "" : body.string();
    }

    public static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
