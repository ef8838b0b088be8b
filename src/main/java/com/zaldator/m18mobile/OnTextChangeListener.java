package com.zaldator.m18mobile;

/** Told the new text of a field after the user changed it. */
public interface OnTextChangeListener extends TextChangeListener {
}
