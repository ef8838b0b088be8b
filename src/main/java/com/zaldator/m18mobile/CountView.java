package com.zaldator.m18mobile;

/**
 * View contract for a title and a count, with refresh and empty states.
 */
public interface CountView extends BaseView2 {
    String getTitle();

    String getCount();

    void refresh();

    void showEmpty();
}
