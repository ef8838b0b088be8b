package com.zaldator.m18payessp.model;

/** A kind of pay document the user may enquire: its code, its display text and its place in the list. */
public class PayDocOption {
    private String docOption;
    private String docOptionMess;
    private int order;

    public String getDocOption() {
        return docOption;
    }

    public void setDocOption(String docOption) {
        this.docOption = docOption;
    }

    public String getDocOptionMess() {
        return docOptionMess;
    }

    public void setDocOptionMess(String docOptionMess) {
        this.docOptionMess = docOptionMess;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
