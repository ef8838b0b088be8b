package com.zaldator.m18mobile;

/** The workflow form is to be saved (submit true: the save button was tapped) or was saved (false). */
public class SubmitEvent {
    private final boolean submit;

    public SubmitEvent(boolean submit) {
        this.submit = submit;
    }

    public boolean isSubmit() {
        return submit;
    }
}
