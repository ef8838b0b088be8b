package com.zaldator.m18mobile;

import com.zaldator.m18erptrdg.bean.wms.WmsData;

/** A row of a WMS group was edited and saved; position -1 is a new row. */
public class WmsDataChangeEvent {
    private final int position;
    private final WmsData data;

    public WmsDataChangeEvent(int position, WmsData data) {
        this.position = position;
        this.data = data;
    }

    public int getPosition() {
        return position;
    }

    public WmsData getData() {
        return data;
    }
}
