package com.zaldator.m18mobile;

/** Module state: whether the staff's balances are still being loaded, when taps on rows wait. */
public class ProcessingGuard {
    private boolean processing;

    public boolean isProcessing() {
        return processing;
    }

    public void setProcessing(boolean processing) {
        this.processing = processing;
    }
}
