package com.zaldator.m18mobile;

/** The search of picking lists. */
public interface PickingListPageView extends BaseView {
    void refreshView();
}
