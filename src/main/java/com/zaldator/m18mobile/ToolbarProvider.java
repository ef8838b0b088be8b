package com.zaldator.m18mobile;

/** A title bar a screen may get from its host; screens drawing their own give none. */
public interface ToolbarProvider {
}
