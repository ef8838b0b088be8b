/*
 * Declares no members, so it neither holds nor does anything.
 */
package com.zaldator.m18mobile;

public class FooterMappers {
}
