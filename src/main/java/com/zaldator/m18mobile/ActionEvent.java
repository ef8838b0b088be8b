package com.zaldator.m18mobile;

/** A bulk action chosen in the announcement and alert menu, for the list of the given page (3: all lists redraw). */
public class ActionEvent {
    private final String action;
    private final int page;

    public ActionEvent(String action, int page) {
        this.action = action;
        this.page = page;
    }

    public String getAction() {
        return action;
    }

    public int getPage() {
        return page;
    }
}
