package com.zaldator.m18mobile;

import android.os.Parcel;
import android.os.Parcelable;

/** Copies of parcelable objects. */
public final class ParcelUtils {
    private ParcelUtils() {
    }

    /** A deep copy, written to a parcel and read back. */
    public static <T extends Parcelable> T copy(T source, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            source.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
