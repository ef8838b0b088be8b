/*
 * Holds one event type and can travel in an Android Parcel. writeToParcel and the Parcel
 * constructor handle the same five fields in the same order, and CREATOR rebuilds instances from
 * that stream.
 */
package com.zaldator.m18schedule.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A kind of schedule event, with the colour new events of it get and whether they need time zones. */
public class ScheduleEventType implements Parcelable {
    private long id;
    private String code;
    private String description;
    private String defColor;
    private boolean timeZoneRequired;

    /**
     * Declaring the Parcel constructor drops Java's implicit no-arg constructor, so this one keeps
     * new ScheduleEventType() working.
     */
    public ScheduleEventType() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDefColor() {
        return defColor;
    }

    public void setDefColor(String defColor) {
        this.defColor = defColor;
    }

    public boolean isTimeZoneRequired() {
        return timeZoneRequired;
    }

    public void setTimeZoneRequired(boolean timeZoneRequired) {
        this.timeZoneRequired = timeZoneRequired;
    }

    /**
     * Must read in exactly the order writeToParcel writes: a long, three strings, then a byte.
     * Reordering either side shifts every later field.
     */
    protected ScheduleEventType(Parcel in) {
        id = in.readLong();
        code = in.readString();
        description = in.readString();
        defColor = in.readString();
        // Any nonzero byte reads as true; writeToParcel writes only 1 or 0.
        timeZoneRequired = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(code);
        dest.writeString(description);
        dest.writeString(defColor);
        dest.writeByte((byte) (timeZoneRequired ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // There are no file descriptors among the contents, so this returns 0.
        return 0;
    }

    /**
     * Parcelable needs this public static CREATOR to rebuild the type; newArray makes typed arrays
     * of it.
     */
    public static final Creator<ScheduleEventType> CREATOR = new Creator<ScheduleEventType>() {
        @Override
        public ScheduleEventType createFromParcel(Parcel in) {
            return new ScheduleEventType(in);
        }

        @Override
        public ScheduleEventType[] newArray(int size) {
            return new ScheduleEventType[size];
        }
    };
}
