package com.zaldator.m18mobile;

/** An error answer of the server, or a check that refuses a request: status code and message. */
public class RxApiException extends RuntimeException {
    private final int code;

    public RxApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
