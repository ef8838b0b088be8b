/*
 * A SearchBean subclass for users. It reports id as the key through getKeyId, labels the code and
 * desc columns in initKeyDescMap, and parcels the superclass state before its own fields.
 */
package com.zaldator.m18workflow.model;

import android.os.Parcel;

import com.zaldator.m18base.R;
import com.zaldator.m18base.model.searchbean.base.SearchBean;
import com.zaldator.m18mobile.ResourceUtils;

import java.util.LinkedHashMap;

/** A user of the server, as picked for approvers and comment invitations. */
public class User extends SearchBean {
    private long id;
    private String code;
    private String desc;

    public User() {
    }

    /**
     * super(in) must come first, matching writeToParcel, which writes the superclass part before
     * id, code and desc.
     */
    protected User(Parcel in) {
        super(in);
        id = in.readLong();
        code = in.readString();
        desc = in.readString();
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    @Override
    public long getKeyId() {
        return id;
    }

    @Override
    public void initKeyDescMap() {
        // Replaces keyDescMap on each call. LinkedHashMap keeps code before desc, and the labels
        // are read from string resources at call time.
        keyDescMap = new LinkedHashMap<>();
        keyDescMap.put("code", ResourceUtils.getString(R.string.m18base_label_code));
        keyDescMap.put("desc", ResourceUtils.getString(R.string.m18base_label_desc));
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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must mirror the Parcel constructor: the superclass part first, then id, code and
        // desc.
        super.writeToParcel(dest, flags);
        dest.writeLong(id);
        dest.writeString(code);
        dest.writeString(desc);
    }
}
