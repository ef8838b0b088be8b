/*
 * Empty marker interface with no methods, used only as a type to implement.
 */
package com.zaldator.m18mobile;

public interface ViewMarker {
}
