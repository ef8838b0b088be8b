/*
 * Four constants whose ordinals run ALWAYS, UNKNOWN, MAYBE, NEVER.
 */
package com.zaldator.m18mobile;

public enum Likelihood {
    ALWAYS,
    UNKNOWN,
    MAYBE,
    NEVER;
}
