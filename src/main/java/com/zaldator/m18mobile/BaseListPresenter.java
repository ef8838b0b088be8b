package com.zaldator.m18mobile;

import android.view.View;

/** A list screen with a selector bar (select all / deselect all) that may be switched off. */
public interface BaseListPresenter {
    View getSelectorView();

    boolean isSelectorEnabled();
}
