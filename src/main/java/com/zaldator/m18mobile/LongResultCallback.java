/*
 * Callback delivering a long result together with its LookupEntity.
 */
package com.zaldator.m18mobile;

public interface LongResultCallback {
    void onResult(LookupEntity lookupEntity, long result);
}
