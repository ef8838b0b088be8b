/*
 * Declares five constants, with no fields or behaviour of their own.
 */
package com.zaldator.m18mobile;

public enum i46 {

    POSTING,

    MAIN,

    MAIN_ORDERED,

    BACKGROUND,

    ASYNC
}
