/*
 * Maps a touch point's x and y coordinates to a Highlight.
 */
package com.zaldator.m18mobile;

public interface ValueMapper {
    Highlight map(float x, float y);
}
