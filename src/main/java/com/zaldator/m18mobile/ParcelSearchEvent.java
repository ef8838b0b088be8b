package com.zaldator.m18mobile;

import com.zaldator.m18erptrdg.bean.pickinglist.PickingParcel;

/** A parcel type was picked for the parcel of row position: its size and weight. */
public class ParcelSearchEvent {
    private final int position;
    private final PickingParcel parcel;

    public ParcelSearchEvent(int position, PickingParcel parcel) {
        this.position = position;
        this.parcel = parcel;
    }

    public int getPosition() {
        return position;
    }

    public PickingParcel getParcel() {
        return parcel;
    }
}
