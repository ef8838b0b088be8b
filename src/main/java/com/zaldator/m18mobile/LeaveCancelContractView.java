package com.zaldator.m18mobile;

import com.zaldator.m18base.model.essp.SaveResult;

/** The leave cancellation form, as its presenter drives it. */
public interface LeaveCancelContractView extends BaseView {
    void onSaveResult(SaveResult saveResult);
}
