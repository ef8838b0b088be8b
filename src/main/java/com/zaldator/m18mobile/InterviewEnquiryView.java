package com.zaldator.m18mobile;

/** The interview search form: it shows the presenter's criteria again on updateView. */
public interface InterviewEnquiryView extends BaseView {
    void updateView();
}
