package com.zaldator.m18mobile;

/**
 * Runs each response through ResultChecker.check and returns it unchanged. Any exception from the
 * check leaves apply.
 */
public final class ResponseValidator implements bk4 {
    @Override
    public final Object apply(Object value) throws Exception {
        i56 response = (i56) value;
        ResultChecker.check(response);
        return response;
    }

    public static final ResponseValidator INSTANCE = new ResponseValidator();
}
