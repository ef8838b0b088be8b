package com.zaldator.m18mobile;

/** The assessment screen: shows the presenter's values again, and tells of a stored assessment. */
public interface AssessResultView extends BaseView {
    void updateView();

    void onSaveSuccess();
}
