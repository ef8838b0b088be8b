/*
 * Builds Parcelables from an id, module and file name, with readiness and release calls.
 */
package com.zaldator.m18mobile;

import android.os.Parcelable;

public interface ParcelSource {

    Parcelable createParcel(long id, String module, String fileName);

    boolean isReady();

    void release();

}
