/*
 * Adapts a Boolean stream value into a ResultUpdater.handleResult call with the stored holder, key
 * and listener, then passes the same value downstream.
 */
package com.zaldator.m18mobile;

import io.reactivex.functions.Function;

public final class ResultMapper implements Function {
    public final Holder target;
    public final String key;
    public final Listener listener;

    public ResultMapper(Holder target, String key, Listener listener) {
        this.target = target;
        this.key = key;
        this.listener = listener;
    }

    @Override
    public final Object apply(Object result) throws Exception {
        Boolean value = (Boolean) result;
        ResultUpdater.handleResult(this.target, this.key, this.listener, value);
        return value;
    }
}
