/*
 * An RxJava mapping function, shared through INSTANCE, that runs each retrofit Response through
 * ApiClient.checkResponse and returns that same response when the check does not throw.
 */
package com.zaldator.m18mobile;

import io.reactivex.functions.Function;
import retrofit2.Response;

/**
 * Api response mapper
 */
public final class ApiResultMapper implements Function {

    public static final ApiResultMapper INSTANCE = new ApiResultMapper();

    @Override
    public final Object apply(Object o) throws Exception {
        Response response = (Response) o;
        ApiClient.checkResponse(response);
        return response;
    }
}
