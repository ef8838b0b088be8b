package com.zaldator.m18mobile;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.Response;

/** First step of every API chain: a signed-out session ends the chain with the server's message. */
public final class ResponseMapper {
    private ResponseMapper() {
    }

    public static Observable<Response<ResponseBody>> validate(Response<ResponseBody> response) throws Exception {
        if (response.code() == 401) {
            ErrorHandler.handleError(response);
        }
        return Observable.just(response);
    }

    /** The body of a successful answer; an error answer ends the chain with the server's message. */
    public static String body(Response<ResponseBody> response) throws Exception {
        if (!response.isSuccessful()) {
            ErrorHandler.handleError(response);
        }
        return BodyReader.readBody(response);
    }
}
