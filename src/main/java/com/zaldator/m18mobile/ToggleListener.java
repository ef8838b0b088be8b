package com.zaldator.m18mobile;

/**
 * Callback that receives the new on or off state of a toggle.
 */
public interface ToggleListener {
    void onToggle(boolean val);
}
