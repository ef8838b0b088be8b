package com.zaldator.m18mobile;

/** The parcels of a picking list. */
public interface ParcelView extends BaseView {
    void refreshView();
}
