/*
 * Shifts a latitude/longitude pair by an offset computed from its distance to latitude 35,
 * longitude 105, and returns a new {lat, lng} array. shouldConvert is a separate bounding-box
 * test, and convert itself shifts any point it is given.
 */
package com.zaldator.m18mobile;

import android.content.Context;

/** Converts GPS (WGS-84) coordinates to the GCJ-02 grid that maps of mainland China use. */
public final class CoordinateUtils {
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    private CoordinateUtils() {
    }

    /** Only points inside China's bounds are shifted. */
    public static boolean shouldConvert(double lat, double lng, Context context) {
        // The bounds are strict: a point exactly on an edge, or one at lat 0.5, gives false.
        return lng > 72.004 && lng < 137.8347 && lat > 0.8293 && lat < 55.8271;
    }

    public static double[] convert(double lat, double lng) {
        double x = lng - 105.0;
        double y = lat - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + wave(x, y, 6 * x, 2 * x) + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + wave(x, y, 6 * x, 2 * x) + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        double radLat = lat / 180.0 * Math.PI;
        double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        // These two lines turn the polynomial offsets into degrees, dividing by latitude-dependent
        // terms built from A, EE and magic; the longitude term also carries cos(latitude).
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        // Returns {lat, lng}, the same order as the arguments.
        return new double[]{lat + dLat, lng + dLng};
    }

    private static double wave(double x, double y, double a, double b) {
        return (20.0 * Math.sin(a * Math.PI) + 20.0 * Math.sin(b * Math.PI)) * 2.0 / 3.0;
    }
}
