/*
 * Enumerates the two day item kinds: SUPERTYPE and COMMON.
 */
package com.zaldator.m18mobile;

public enum DayItemType {
    SUPERTYPE,
    COMMON
}
