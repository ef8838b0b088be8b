/*
 * Holds one lookup entry read from JSON, where fastjson fills each annotated field from its key,
 * and passes it between Android components as a Parcelable. As a SearchBean it names its displayed
 * keys through keyDescMap, which initKeyDescMap builds, and it reports a key id of zero.
 * writeToParcel and the Parcel constructor must stay in step. Both handle the inherited value map,
 * description map, key-value list and flag, and then code, mess and showBe, in that same order.
 */
package com.zaldator.m18telescope.model;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.annotation.JSONField;
import com.zaldator.m18base.custom.view.keyValue.KeyValue;
import com.zaldator.m18base.model.searchbean.base.SearchBean;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class AvailableLookup extends SearchBean implements Parcelable {
    @JSONField(alternateNames = "code")
    private String code;
    @JSONField(alternateNames = "mess")
    private String mess;
    @JSONField(alternateNames = "nlptags")
    private String nlpTags;
    private List<String> nlpTagList;
    @JSONField(alternateNames = "accessModule")
    private String accessModule;
    @JSONField(alternateNames = "showBe")
    private boolean showBe = true;

    @Override
    public void initKeyDescMap() {
        // A LinkedHashMap keeps insertion order, so "mess" is the first described key; its
        // description is an empty string.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("mess", "");
        keyDescMap = map;
    }

    @Override
    public long getKeyId() {
        // Every instance reports zero, so this id cannot tell two lookups apart.
        return 0;
    }

    public String getAccessModule() {
        return accessModule;
    }

    public String getCode() {
        return code;
    }

    public String getMess() {
        return mess;
    }

    public List<String> getNlpTagList() {
        return nlpTagList;
    }

    public String getNlpTags() {
        return nlpTags;
    }

    public boolean isShowBe() {
        return showBe;
    }

    public void setAccessModule(String accessModule) {
        this.accessModule = accessModule;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMess(String mess) {
        this.mess = mess;
    }

    public void setNlpTagList(List<String> nlpTagList) {
        this.nlpTagList = nlpTagList;
    }

    public void setNlpTags(String nlpTags) {
        this.nlpTags = nlpTags;
    }

    public void setShowBe(boolean showBe) {
        this.showBe = showBe;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeBoolean and readBoolean need API 29, hence the annotation. showKeyDesc is written as a
     * byte, 1 for true and 0 for false.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(keyValueMap);
        dest.writeSerializable(keyDescMap);
        dest.writeTypedList(keyValueList);
        dest.writeByte((byte) (showKeyDesc ? 1 : 0));
        dest.writeString(code);
        dest.writeString(mess);
        dest.writeBoolean(showBe);
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public AvailableLookup(Parcel in) {
        // Reads must follow the write order exactly; moving one step on either side shifts every
        // later value onto the wrong field.
        keyValueMap = (HashMap) in.readSerializable();
        keyDescMap = (LinkedHashMap) in.readSerializable();
        keyValueList = in.createTypedArrayList(KeyValue.CREATOR);
        showKeyDesc = in.readByte() != 0;
        code = in.readString();
        mess = in.readString();
        showBe = in.readBoolean();
    }

    public AvailableLookup() {
    }

    public static final Parcelable.Creator<AvailableLookup> CREATOR = new Parcelable.Creator<AvailableLookup>() {

        @RequiresApi(api = Build.VERSION_CODES.Q)
        @Override
        public AvailableLookup createFromParcel(Parcel in) {
            return new AvailableLookup(in);
        }

        @Override
        public AvailableLookup[] newArray(int size) {
            return new AvailableLookup[size];
        }
    };
}
