package com.zaldator.m18mobile;

/** Told the new state of a switch field. */
public interface OnCheckListener extends ToggleListener {
    void onCheck(boolean value);

    @Override
    default void onToggle(boolean val) {
        onCheck(val);
    }
}
