/*
 * Holds the server's answer after saving a self-service form. The two success flags are separate,
 * so a save can succeed while its submit fails, and message carries the server's text. id stays 0
 * until it is set.
 */
package com.zaldator.m18base.model.essp;

/** Outcome of saving a self-service form: saved (with its id), also submitted, and the server's message. */
public class SaveResult {
    private long id;
    private boolean saveSucceed;
    private boolean submitSucceed;
    private String message;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isSaveSucceed() {
        return saveSucceed;
    }

    public void setSaveSucceed(boolean saveSucceed) {
        this.saveSucceed = saveSucceed;
    }

    public boolean isSubmitSucceed() {
        return submitSucceed;
    }

    public void setSubmitSucceed(boolean submitSucceed) {
        this.submitSucceed = submitSucceed;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
