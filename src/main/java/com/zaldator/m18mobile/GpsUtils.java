/*
 * Tells whether satellite positioning is switched on.
 */
package com.zaldator.m18mobile;

import android.content.Context;
import android.location.LocationManager;

/** The device's satellite positioning. */
public final class GpsUtils {
    private GpsUtils() {
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Answers false when the device offers no location service.
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
