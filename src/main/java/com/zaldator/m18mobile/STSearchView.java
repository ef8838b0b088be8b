package com.zaldator.m18mobile;

/** The bar code search of a stock take or picking list. */
public interface STSearchView extends BaseView {
    /** The selection changed: "select all" shows while not all are selected. */
    void updateSelectAllState();
}
