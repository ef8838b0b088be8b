/*
 * Turns one JSON row of lookup results into a record that can be passed in a Parcel. readRow
 * copies the whole row into values and lifts out the id, code and description. initKeyDescMap
 * pairs the field names stCode and stDesc with localised labels, in that order. The Parcel
 * constructor and writeToParcel read and write the same four fields in the same order, after the
 * superclass's own fields, so a field added to one side must be added to the other at the same
 * place.
 */
package com.zaldator.m18base.model.searchbean.single;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18base.R;
import com.zaldator.m18base.model.searchbean.base.SearchBean;
import com.zaldator.m18mobile.CensorUtil;
import com.zaldator.m18mobile.ResourceUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;

/** One record of a lookup: its id, code and description, and all the values the server sent. */
public class LookupResult extends SearchBean {
    private long stId;
    private String stCode;
    private String stDesc;
    private HashMap<String, Object> values = new HashMap<>();

    public LookupResult() {
    }

    @Override
    protected void readRow(JSONObject row) {
        super.readRow(row);
        // A new map is built from the row, so later puts or removes on the JSON object do not
        // reach getKeyValueMap; the copy is shallow, so nested JSON values are still shared.
        values = new HashMap<>(row);
        // getLongValue yields 0 when "id" is missing or null, so such a row gets key id 0.
        stId = row.getLongValue("id");
        stCode = row.getString("code");
        // A row that has a "desc" key keeps that value even when it is null; "name" is used only
        // when the key is absent, e.g. {"desc":null,"name":"X"} gives a null description.
        stDesc = row.containsKey("desc") ? row.getString("desc") : row.getString("name");
    }

    @Override
    public long getKeyId() {
        return stId;
    }

    @Override
    public void initKeyDescMap() {
        // The LinkedHashMap keeps insertion order, so wherever keyDescMap is iterated the code
        // label comes before the description label.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("stCode", ResourceUtils.getString(R.string.m18base_label_code));
        map.put("stDesc", ResourceUtils.getString(R.string.m18base_label_desc));
        keyDescMap = map;
    }

    /** The description followed by the code in brackets. */
    public String getDescAndCode() {
        return CensorUtil.formatDescCode(stDesc, stCode);
    }

    public HashMap<String, Object> getKeyValueMap() {
        return values;
    }

    public long getStId() {
        return stId;
    }

    public void setStId(long stId) {
        this.stId = stId;
    }

    public String getStCode() {
        return stCode;
    }

    public void setStCode(String stCode) {
        this.stCode = stCode;
    }

    public String getStDesc() {
        return stDesc;
    }

    public void setStDesc(String stDesc) {
        this.stDesc = stDesc;
    }

    @SuppressWarnings("unchecked")
    protected LookupResult(Parcel in) {
        super(in);
        stId = in.readLong();
        stCode = in.readString();
        stDesc = in.readString();
        // Read last because writeToParcel writes it last; the Serializable read back is cast to
        // the map type without a check.
        values = (HashMap<String, Object>) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(stId);
        dest.writeString(stCode);
        dest.writeString(stDesc);
        dest.writeSerializable(values);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<LookupResult> CREATOR = new Parcelable.Creator<LookupResult>() {
        @Override
        public LookupResult createFromParcel(Parcel in) {
            return new LookupResult(in);
        }

        @Override
        public LookupResult[] newArray(int size) {
            return new LookupResult[size];
        }
    };
}
