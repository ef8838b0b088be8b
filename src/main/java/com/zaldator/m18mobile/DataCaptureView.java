package com.zaldator.m18mobile;

import com.zaldator.m18workflow.model.DataCapture;

import java.util.List;

/** The data capture screen, as its presenter drives it. */
public interface DataCaptureView extends BaseView {
    /** The activities the code stands for; empty when none waits for the user. */
    void showDataCaptures(List<DataCapture> dataCaptures);

    /** The action on the item succeeded: it leaves the list. */
    void removeItem(DataCapture dataCapture);

    /** The action on the item failed: it stays with the error. */
    void onActionError(DataCapture dataCapture, String error);
}
