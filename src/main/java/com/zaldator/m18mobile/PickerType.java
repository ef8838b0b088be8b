/*
 * Lists the date and time field combinations a picker can show, from ALL down to YEAR.
 */
package com.zaldator.m18mobile;

public enum PickerType {
    ALL,
    YEAR_MONTH_DAY,
    HOUR_MIN,
    HOUR_MIN_SECOND,
    MONTH_DAY_HOUR_MIN,
    YEAR_MONTH,
    YEAR;

    PickerType() {
    }
}
