/*
 * Contract for any type that can report a string title.
 */
package com.zaldator.m18mobile;

public interface HasTitle {

    String getTitle();

}
