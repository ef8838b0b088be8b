/*
 * Declares no members, so implementing it only tags a type.
 */
package com.zaldator.m18mobile;

public interface EmptyMarker {
}
