/*
 * Has no members; implementing it only tags a type.
 */
package com.zaldator.m18mobile;

public interface Marker {
}
