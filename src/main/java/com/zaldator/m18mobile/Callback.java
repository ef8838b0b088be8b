/*
 * Declares a single action with no arguments and no result, run through call.
 */
package com.zaldator.m18mobile;

public interface Callback {
    void call();
}
