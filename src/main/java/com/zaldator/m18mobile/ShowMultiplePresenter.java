package com.zaldator.m18mobile;

import java.util.List;

/** Drives the multi-select list screen: its title, the selector bar, and what to do with the choice. */
public interface ShowMultiplePresenter {
    String getTitle();

    boolean isSelectorEnabled();

    void confirmSelection(List<?> checkedItems);
}
