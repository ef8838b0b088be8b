package com.zaldator.m18mobile;

public class MathUtils {
    // The offset keeps the value positive so the int cast rounds the same way for negative input
    public static int ceilToInt(float value) {
        return ((int) (value + 16384.999999999996d)) - 16384;
    }

    /**
     * Rounds down with the same offset. It holds only for inputs above -16384: -2.5 gives 16381 -
     * 16384 = -3.
     */
    public static int floorToInt(float value) {
        return ((int) (value + 16384.0d)) - 16384;
    }

    public static float clampFloat(float value, float min, float max) {
        return value <= min ? min : value >= max ? max : value;
    }

    public static float minFloat(float a, float b) {
        return a > b ? b : a;
    }

    public static int minInt(int a, int b) {
        return a <= b ? a : b;
    }

    public static int maxInt(int a, int b) {
        return a >= b ? a : b;
    }
}
