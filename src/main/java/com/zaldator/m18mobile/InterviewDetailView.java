package com.zaldator.m18mobile;

/** The interview detail screen: it shows the presenter's values again on updateView. */
public interface InterviewDetailView extends BaseView {
    void updateView();
}
