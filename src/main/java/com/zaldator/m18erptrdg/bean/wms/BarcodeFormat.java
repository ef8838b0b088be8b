/*
 * Holds one barcode format as fetched from the server and carries it between Android components.
 * Parceling turns the whole object into its fastjson JSON text and back, instead of writing fields
 * one by one. Whatever fastjson writes through the public getters therefore survives the trip,
 * including the four picked-out fields. Adding a field needs only a getter and setter pair for it
 * to be carried. Removing a getter silently drops that field from every parcel.
 */
package com.zaldator.m18erptrdg.bean.wms;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A WMS barcode format of the server: which module its scans go to and how the fields read from a
 * barcode map onto that module's fields. The product, quantity, unit and barcode fields are picked
 * out of the field lists by WmsBarcodeHelper.initFormatFields.
 */
public class BarcodeFormat implements Parcelable {
    private long id;
    private String code;
    private String desc;
    private long beId;
    private String action;
    private String sourceType;
    private String tarModule;
    /**
     * Kept as a raw JSONObject and never read here; it travels inside the same JSON text as the
     * other fields.
     */
    private JSONObject tarModuleMess;
    private int scanNum;
    private boolean groupScanned;
    /**
     * The four lists start empty, so a format whose JSON lacks them can still be iterated. A
     * setter can replace any of them with null, and nothing here guards against that.
     */
    private List<FormatField> includedFields = new ArrayList<>();
    private List<FormatField> displayFields = new ArrayList<>();
    private List<FormatField> inputFields = new ArrayList<>();
    private List<FormatField> basicFields = new ArrayList<>();
    /**
     * Null until a caller sets them, as a fresh object or one parsed from JSON without these keys
     * shows.
     */
    private FormatField proField;
    private FormatField qtyField;
    private FormatField unitField;
    private FormatField barcodeField;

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

    public long getBeId() {
        return beId;
    }

    public void setBeId(long beId) {
        this.beId = beId;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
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

    public int getScanNum() {
        return scanNum;
    }

    public void setScanNum(int scanNum) {
        this.scanNum = scanNum;
    }

    public boolean isGroupScanned() {
        return groupScanned;
    }

    public void setGroupScanned(boolean groupScanned) {
        this.groupScanned = groupScanned;
    }

    public List<FormatField> getIncludedFields() {
        return includedFields;
    }

    public void setIncludedFields(List<FormatField> includedFields) {
        this.includedFields = includedFields;
    }

    public List<FormatField> getDisplayFields() {
        return displayFields;
    }

    public void setDisplayFields(List<FormatField> displayFields) {
        this.displayFields = displayFields;
    }

    public List<FormatField> getInputFields() {
        return inputFields;
    }

    public void setInputFields(List<FormatField> inputFields) {
        this.inputFields = inputFields;
    }

    public List<FormatField> getBasicFields() {
        return basicFields;
    }

    public void setBasicFields(List<FormatField> basicFields) {
        this.basicFields = basicFields;
    }

    public FormatField getProField() {
        return proField;
    }

    public void setProField(FormatField proField) {
        this.proField = proField;
    }

    public FormatField getQtyField() {
        return qtyField;
    }

    public void setQtyField(FormatField qtyField) {
        this.qtyField = qtyField;
    }

    public FormatField getUnitField() {
        return unitField;
    }

    public void setUnitField(FormatField unitField) {
        this.unitField = unitField;
    }

    public FormatField getBarcodeField() {
        return barcodeField;
    }

    public void setBarcodeField(FormatField barcodeField) {
        this.barcodeField = barcodeField;
    }

    @Override
    public int describeContents() {
        // Zero: the parcel holds only one string and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags argument is ignored. The reader must take exactly one string back in the same
        // order.
        dest.writeString(JSON.toJSONString(this));
    }

    public static final Creator<BarcodeFormat> CREATOR = new Creator<BarcodeFormat>() {
        @Override
        public BarcodeFormat createFromParcel(Parcel in) {
            // Fastjson builds the object through its no-argument constructor and setters. Keys
            // missing from the text keep the field initializers, such as the empty lists.
            return JSON.parseObject(in.readString(), BarcodeFormat.class);
        }

        @Override
        public BarcodeFormat[] newArray(int size) {
            // Returns an array of nulls of the requested size, as Parcelable requires.
            return new BarcodeFormat[size];
        }
    };
}
