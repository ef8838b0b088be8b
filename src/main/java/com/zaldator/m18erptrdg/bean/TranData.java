/*
 * Bundles one document's header with growable lists of lines and charges and a map of named
 * values. The three type parameters fix which header, line and charge classes a subtype uses. The
 * getters return the held collections themselves, so lines can be added through
 * getOrderFooter().add without calling a setter.
 */
package com.zaldator.m18erptrdg.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A trading document: its header, product lines, discount/charge lines and other-info values (by field name). */
public class TranData<M extends TranMain, F extends TranFooter, C extends TranCharge> {
    private M orderMain;
    private List<F> orderFooter = new ArrayList<>();
    private List<C> orderCharge = new ArrayList<>();
    private Map<String, Object> remark = new HashMap<>();

    /**
     * Only the header is required here; the lines, charges and map start empty.
     */
    public TranData(M orderMain) {
        this.orderMain = orderMain;
    }

    public M getOrderMain() {
        return orderMain;
    }

    public void setOrderMain(M orderMain) {
        this.orderMain = orderMain;
    }

    public List<F> getOrderFooter() {
        return orderFooter;
    }

    public void setOrderFooter(List<F> orderFooter) {
        this.orderFooter = orderFooter;
    }

    public List<C> getOrderCharge() {
        return orderCharge;
    }

    public void setOrderCharge(List<C> orderCharge) {
        this.orderCharge = orderCharge;
    }

    public Map<String, Object> getRemark() {
        return remark;
    }

    public void setRemark(Map<String, Object> remark) {
        this.remark = remark;
    }
}
