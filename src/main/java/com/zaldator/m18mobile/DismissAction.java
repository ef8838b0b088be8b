package com.zaldator.m18mobile;

/** Closes something that is shown, such as a dialog. */
public interface DismissAction<T> {
    T invoke();
}
