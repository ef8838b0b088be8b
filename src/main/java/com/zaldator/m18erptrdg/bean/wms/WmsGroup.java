/*
 * Holds a batch of rows scanned under one format at one location, together with the group-level
 * header values and its upload state. Status starts at NIL and is changed through setStatus. The
 * upload answer (WmsUploadResult) reports per detail which rows passed or failed. Every property
 * with a getter goes into the JSON used for parcels and the saved list. That includes the UI
 * selection flags, so they persist too. Lists and maps start empty, and the primitives start at 0
 * or false.
 */
package com.zaldator.m18erptrdg.bean.wms;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The rows scanned under one barcode format at one location, uploaded together. It travels in
 * parcels and in the saved list as its JSON.
 */
public class WmsGroup implements Parcelable {

    /** NIL: not uploaded; TICK: saved on the server; DRAFT: saved as a draft; FAIL: refused. */
    public enum Status {
        /**
         * Four states with no transitions enforced here; any status can be set from any other.
         */
        NIL, TICK, DRAFT, FAIL
    }

    private long beId;
    private long formatId;
    private String formatCode;
    private String formatDesc;
    private String tDate;
    private String updateTime;
    private boolean draft;
    private long locId;
    private String locCode;
    private String locDesc;
    private boolean groupScanned;
    /**
     * Starts at NIL, so a new group, or one whose JSON lacks the key, counts as not uploaded.
     */
    private Status status = Status.NIL;
    /**
     * Declared as ArrayList, not List, so a setter only accepts that concrete type.
     */
    private ArrayList<String> autoCopyFields = new ArrayList<>();
    private long userId;
    private String userName;
    private String tarModule;
    /**
     * Carried as raw JSON and not read in this class.
     */
    private JSONObject tarModuleMess;
    /**
     * The rows of the group. Their order is the order they were added, since it is a list.
     */
    private List<WmsData> wmsData = new ArrayList<>();
    private String message;
    private String sourceId;
    /**
     * Defaults to 0 when never set.
     */
    private int basicKey;
    /**
     * Header values keyed by field, with values typed Object. The description map beside it holds
     * text only.
     */
    private Map<String, Object> basicFieldsData = new HashMap<>();
    private Map<String, String> basicFieldsDescData = new HashMap<>();
    /**
     * Selection flags are serialised like the data. A group saved while selected comes back
     * selected.
     */
    private boolean deleteSelected;
    private boolean uploadSelected;

    public long getBeId() {
        return beId;
    }

    public void setBeId(long beId) {
        this.beId = beId;
    }

    public long getFormatId() {
        return formatId;
    }

    public void setFormatId(long formatId) {
        this.formatId = formatId;
    }

    public String getFormatCode() {
        return formatCode;
    }

    public void setFormatCode(String formatCode) {
        this.formatCode = formatCode;
    }

    public String getFormatDesc() {
        return formatDesc;
    }

    public void setFormatDesc(String formatDesc) {
        this.formatDesc = formatDesc;
    }

    public String gettDate() {
        return tDate;
    }

    public void setTDate(String tDate) {
        this.tDate = tDate;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isDraft() {
        return draft;
    }

    public void setDraft(boolean draft) {
        this.draft = draft;
    }

    public long getLocId() {
        return locId;
    }

    public void setLocId(long locId) {
        this.locId = locId;
    }

    public String getLocCode() {
        return locCode;
    }

    public void setLocCode(String locCode) {
        this.locCode = locCode;
    }

    public String getLocDesc() {
        return locDesc;
    }

    public void setLocDesc(String locDesc) {
        this.locDesc = locDesc;
    }

    public boolean isGroupScanned() {
        return groupScanned;
    }

    public void setGroupScanned(boolean groupScanned) {
        this.groupScanned = groupScanned;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public ArrayList<String> getAutoCopyFields() {
        return autoCopyFields;
    }

    public void setAutoCopyFields(ArrayList<String> autoCopyFields) {
        this.autoCopyFields = autoCopyFields;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTarModule() {
        return tarModule;
    }

    public void setTarModule(String tarModule) {
        this.tarModule = tarModule;
    }

    public JSONObject getTarModuleMess() {
        return tarModuleMess;
    }

    public void setTarModuleMess(JSONObject tarModuleMess) {
        this.tarModuleMess = tarModuleMess;
    }

    public List<WmsData> getWmsData() {
        return wmsData;
    }

    public void setWmsData(List<WmsData> wmsData) {
        this.wmsData = wmsData;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public int getBasicKey() {
        return basicKey;
    }

    public void setBasicKey(int basicKey) {
        this.basicKey = basicKey;
    }

    public Map<String, Object> getBasicFieldsData() {
        return basicFieldsData;
    }

    public void setBasicFieldsData(Map<String, Object> basicFieldsData) {
        this.basicFieldsData = basicFieldsData;
    }

    public Map<String, String> getBasicFieldsDescData() {
        return basicFieldsDescData;
    }

    public void setBasicFieldsDescData(Map<String, String> basicFieldsDescData) {
        this.basicFieldsDescData = basicFieldsDescData;
    }

    public boolean isDeleteSelected() {
        return deleteSelected;
    }

    public void setDeleteSelected(boolean deleteSelected) {
        this.deleteSelected = deleteSelected;
    }

    public boolean isUploadSelected() {
        return uploadSelected;
    }

    public void setUploadSelected(boolean uploadSelected) {
        this.uploadSelected = uploadSelected;
    }

    @Override
    public int describeContents() {
        // Zero: the parcel carries only a string.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the group, with all its rows, as one JSON string. A large group makes one large
        // string.
        dest.writeString(JSON.toJSONString(this));
    }

    public static final Creator<WmsGroup> CREATOR = new Creator<WmsGroup>() {
        @Override
        public WmsGroup createFromParcel(Parcel in) {
            // Rebuilds the whole group, rows included, from that string. Fields absent from it
            // keep their initial values.
            return JSON.parseObject(in.readString(), WmsGroup.class);
        }

        @Override
        public WmsGroup[] newArray(int size) {
            // Returns an array of nulls of the given size.
            return new WmsGroup[size];
        }
    };
}
