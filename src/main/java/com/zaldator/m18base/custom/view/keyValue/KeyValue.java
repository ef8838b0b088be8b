/*
 * Holds one label and value pair as plain strings and lets it cross Android component boundaries
 * as a Parcelable. writeToParcel writes the key and then the value, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package com.zaldator.m18base.custom.view.keyValue;

import android.os.Parcel;
import android.os.Parcelable;

/** A label and its value, one row of a KeyValueLayout. */
public class KeyValue implements Parcelable {
    private String key;
    private String value;

    /**
     * Leaves both fields null; KeyValueLayout shows a null key or value as an empty string.
     */
    public KeyValue() {
    }

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Reads in the order writeToParcel writes, so changing only one side would swap key and value.
     */
    protected KeyValue(Parcel in) {
        key = in.readString();
        value = in.readString();
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<KeyValue> CREATOR = new Creator<KeyValue>() {
        @Override
        public KeyValue createFromParcel(Parcel in) {
            return new KeyValue(in);
        }

        @Override
        public KeyValue[] newArray(int size) {
            return new KeyValue[size];
        }
    };
}
