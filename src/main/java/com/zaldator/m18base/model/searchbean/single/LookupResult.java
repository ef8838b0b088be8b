package com.zaldator.m18base.model.searchbean.single;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaldator.m18base.R;
import com.zaldator.m18base.model.searchbean.base.SearchBean;
import com.zaldator.m18mobile.ResourceUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;

/** A record found by a lookup: its id, code and description, and further values by key. */
public class LookupResult extends SearchBean {
    private long stId;
    private String stCode = "";
    private String stDesc = "";

    public LookupResult() {
    }

    public LookupResult(long stId, String stCode, String stDesc) {
        this.stId = stId;
        this.stCode = stCode;
        this.stDesc = stDesc;
    }

    protected LookupResult(Parcel in) {
        super(in);
        stId = in.readLong();
        stCode = in.readString();
        stDesc = in.readString();
    }

    public long getStId() {
        return stId;
    }

    public String getStCode() {
        return stCode;
    }

    public String getStDesc() {
        return stDesc;
    }

    public HashMap<String, String> getKeyValueMap() {
        return keyValueMap;
    }

    @Override
    public long getKeyId() {
        return stId;
    }

    @Override
    public void initKeyDescMap() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("stCode", ResourceUtils.getString(R.string.m18base_label_code));
        map.put("stDesc", ResourceUtils.getString(R.string.m18base_label_desc));
        keyDescMap = map;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(stId);
        dest.writeString(stCode);
        dest.writeString(stDesc);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<LookupResult> CREATOR = new Parcelable.Creator<LookupResult>() {
        @Override
        public LookupResult createFromParcel(Parcel source) {
            return new LookupResult(source);
        }

        @Override
        public LookupResult[] newArray(int size) {
            return new LookupResult[size];
        }
    };
}
