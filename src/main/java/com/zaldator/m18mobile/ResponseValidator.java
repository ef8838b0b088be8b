package com.zaldator.m18mobile;

import io.reactivex.functions.Function;
import retrofit2.Response;

/**
 * An RxJava function that runs ResultChecker.check on a Retrofit Response and passes the same
 * response on. Any other input type throws ClassCastException.
 */
public final class ResponseValidator implements Function {
    @Override
    public final Object apply(Object value) throws Exception {
        Response response = (Response) value;
        ResultChecker.check(response);
        return response;
    }

    public static final ResponseValidator INSTANCE = new ResponseValidator();
}
