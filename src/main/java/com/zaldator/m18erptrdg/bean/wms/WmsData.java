/*
 * Holds one scanned row: its product, its quantities, flags, and three maps of per-field values,
 * descriptions and display texts. Like the other WMS beans, it crosses Android component
 * boundaries as a single fastjson string. Any property with a public getter is therefore part of
 * the parcel. The maps start empty, so a row read from JSON that lacks them still has maps to put
 * into. Every primitive field falls back to 0 or false when absent.
 */
package com.zaldator.m18erptrdg.bean.wms;

import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;
import java.util.HashMap;
import java.util.LinkedHashMap;

/** One row of a WMS group: a product with its quantities and the values of the format's fields. */
public class WmsData implements Parcelable {
    /**
     * Row number kept as an int; nothing here keeps it unique within a group.
     */
    private int __id;
    private int customRow;
    /**
     * Values are typed Object, so a JSON round trip gives back whatever types fastjson parses, not
     * necessarily the types put in.
     */
    private HashMap<String, Object> data = new HashMap<>();
    private HashMap<String, String> descData = new HashMap<>();
    private HashMap<String, String> dDescData = new HashMap<>();
    /**
     * Insertion-ordered, so rows show their display entries in the order they were put, not in
     * hash order.
     */
    private LinkedHashMap<String, String> displayData = new LinkedHashMap<>();
    /**
     * Quantity and dual quantity are doubles and start at 0.0; nothing here checks their sign or
     * ties one to the other.
     */
    private double qty;
    private double dualQty;
    /**
     * Kept as ints rather than booleans, so values other than 0 and 1 are stored as given.
     */
    private int scanned;
    private int finalized;
    /**
     * Defaults to 0 when never set.
     */
    private long lastModified;
    private String message;
    private String proBarCode;
    private String proCode;
    private long proId;
    /**
     * The three field-name strings are stored as given. Nothing here checks that they are keys of
     * data.
     */
    private String proIdFieldName;
    private String proImgCode;
    private double proportion;
    private String qtyFieldName;
    private String sourceType;
    private String unitCode;
    private String unitIdFieldName;
    /**
     * All three flags start false and are written into the parcel along with the row.
     */
    private boolean checked;
    private boolean ignoreDualUnitId;
    private boolean sameFormatId;

    public int get__id() {
        return __id;
    }

    public void set__id(int __id) {
        this.__id = __id;
    }

    public int getCustomRow() {
        return customRow;
    }

    public void setCustomRow(int customRow) {
        this.customRow = customRow;
    }

    public HashMap<String, Object> getData() {
        return data;
    }

    public void setData(HashMap<String, Object> data) {
        this.data = data;
    }

    public HashMap<String, String> getDescData() {
        return descData;
    }

    public void setDescData(HashMap<String, String> descData) {
        this.descData = descData;
    }

    public HashMap<String, String> getdDescData() {
        return dDescData;
    }

    public void setdDescData(HashMap<String, String> dDescData) {
        this.dDescData = dDescData;
    }

    public LinkedHashMap<String, String> getDisplayData() {
        return displayData;
    }

    public void setDisplayData(LinkedHashMap<String, String> displayData) {
        this.displayData = displayData;
    }

    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }

    public double getDualQty() {
        return dualQty;
    }

    public void setDualQty(double dualQty) {
        this.dualQty = dualQty;
    }

    public int getScanned() {
        return scanned;
    }

    public void setScanned(int scanned) {
        this.scanned = scanned;
    }

    public int getFinalized() {
        return finalized;
    }

    public void setFinalized(int finalized) {
        this.finalized = finalized;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getProBarCode() {
        return proBarCode;
    }

    public void setProBarCode(String proBarCode) {
        this.proBarCode = proBarCode;
    }

    public String getProCode() {
        return proCode;
    }

    public void setProCode(String proCode) {
        this.proCode = proCode;
    }

    public long getProId() {
        return proId;
    }

    public void setProId(long proId) {
        this.proId = proId;
    }

    public String getProIdFieldName() {
        return proIdFieldName;
    }

    public void setProIdFieldName(String proIdFieldName) {
        this.proIdFieldName = proIdFieldName;
    }

    public String getProImgCode() {
        return proImgCode;
    }

    public void setProImgCode(String proImgCode) {
        this.proImgCode = proImgCode;
    }

    public double getProportion() {
        return proportion;
    }

    public void setProportion(double proportion) {
        this.proportion = proportion;
    }

    public String getQtyFieldName() {
        return qtyFieldName;
    }

    public void setQtyFieldName(String qtyFieldName) {
        this.qtyFieldName = qtyFieldName;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getUnitCode() {
        return unitCode;
    }

    public void setUnitCode(String unitCode) {
        this.unitCode = unitCode;
    }

    public String getUnitIdFieldName() {
        return unitIdFieldName;
    }

    public void setUnitIdFieldName(String unitIdFieldName) {
        this.unitIdFieldName = unitIdFieldName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isIgnoreDualUnitId() {
        return ignoreDualUnitId;
    }

    public void setIgnoreDualUnitId(boolean ignoreDualUnitId) {
        this.ignoreDualUnitId = ignoreDualUnitId;
    }

    public boolean isSameFormatId() {
        return sameFormatId;
    }

    public void setSameFormatId(boolean sameFormatId) {
        this.sameFormatId = sameFormatId;
    }

    @Override
    public int describeContents() {
        // Zero: only a string is written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Serialises the row, all three maps included, into one string. The flags argument is not
        // used.
        dest.writeString(JSON.toJSONString(this));
    }

    public static final Creator<WmsData> CREATOR = new Creator<WmsData>() {
        @Override
        public WmsData createFromParcel(Parcel in) {
            // Rebuilds the row from that one string. Map entries come back with fastjson's own
            // value types.
            return JSON.parseObject(in.readString(), WmsData.class);
        }

        @Override
        public WmsData[] newArray(int size) {
            // Returns an empty slot array of the given size.
            return new WmsData[size];
        }
    };
}
