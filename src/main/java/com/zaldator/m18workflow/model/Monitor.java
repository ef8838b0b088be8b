/*
 * Holds one workflow instance for the history list and carries it between screens as a Parcelable.
 * fastjson can fill it from either set of key names: each alternateNames lets a payload key such
 * as wfInstanceId populate a field with another name. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them.
 */
package com.zaldator.m18workflow.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/** A workflow instance the user takes part in, as the history lists it. */
public class Monitor implements Parcelable {
    /**
     * When parsing, either workflowId or wfInstanceId fills this field; the other annotated fields
     * work the same way with their own pair of names.
     */
    @JSONField(alternateNames = "wfInstanceId")
    private long workflowId;
    @JSONField(alternateNames = "apvRecordId")
    private long documentId;
    @JSONField(alternateNames = "apvRecordCode")
    private String documentCode;
    @JSONField(alternateNames = "apvModule")
    private String module;
    /**
     * moduleName, desc, summary, recordLink, beId and retrieveAtvtyKey have no annotation, so only
     * their own names map to them.
     */
    private String moduleName;
    private String desc;
    private String summary;
    @JSONField(alternateNames = "insState")
    private String status;
    @JSONField(alternateNames = "createUid")
    private long createUserId;
    @JSONField(alternateNames = "createUdesc")
    private String createUserDesc;
    @JSONField(alternateNames = "apvViewCode")
    private String viewCode;
    private String recordLink;
    private long beId;
    private String retrieveAtvtyKey;

    /**
     * Leaves every field at its default (0 or null) for a parser or caller to fill through the
     * setters.
     */
    public Monitor() {
    }

    /**
     * Reads with the same types and in the same order writeToParcel used: longs through readLong
     * and strings through readString. A new field must go at the same position in both methods, or
     * every later value shifts.
     */
    protected Monitor(Parcel in) {
        workflowId = in.readLong();
        documentId = in.readLong();
        documentCode = in.readString();
        module = in.readString();
        moduleName = in.readString();
        desc = in.readString();
        summary = in.readString();
        status = in.readString();
        createUserId = in.readLong();
        createUserDesc = in.readString();
        viewCode = in.readString();
        recordLink = in.readString();
        beId = in.readLong();
        retrieveAtvtyKey = in.readString();
    }

    /**
     * The static CREATOR is what the Parcelable framework looks up to rebuild Monitor objects from
     * a Parcel and to size arrays of them.
     */
    public static final Creator<Monitor> CREATOR = new Creator<Monitor>() {
        @Override
        public Monitor createFromParcel(Parcel in) {
            return new Monitor(in);
        }

        @Override
        public Monitor[] newArray(int size) {
            return new Monitor[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with the Parcel constructor. Null strings survive the round
        // trip through writeString and readString.
        dest.writeLong(workflowId);
        dest.writeLong(documentId);
        dest.writeString(documentCode);
        dest.writeString(module);
        dest.writeString(moduleName);
        dest.writeString(desc);
        dest.writeString(summary);
        dest.writeString(status);
        dest.writeLong(createUserId);
        dest.writeString(createUserDesc);
        dest.writeString(viewCode);
        dest.writeString(recordLink);
        dest.writeLong(beId);
        dest.writeString(retrieveAtvtyKey);
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written into the Parcel.
        return 0;
    }

    public long getWorkflowId() {
        return workflowId;
    }

    public void setWorkflowId(long workflowId) {
        this.workflowId = workflowId;
    }

    public long getDocumentId() {
        return documentId;
    }

    public void setDocumentId(long documentId) {
        this.documentId = documentId;
    }

    public String getDocumentCode() {
        return documentCode;
    }

    public void setDocumentCode(String documentCode) {
        this.documentCode = documentCode;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(long createUserId) {
        this.createUserId = createUserId;
    }

    public String getCreateUserDesc() {
        return createUserDesc;
    }

    public void setCreateUserDesc(String createUserDesc) {
        this.createUserDesc = createUserDesc;
    }

    public String getViewCode() {
        return viewCode;
    }

    public void setViewCode(String viewCode) {
        this.viewCode = viewCode;
    }

    public String getRecordLink() {
        return recordLink;
    }

    public void setRecordLink(String recordLink) {
        this.recordLink = recordLink;
    }

    public long getBeId() {
        return beId;
    }

    public void setBeId(long beId) {
        this.beId = beId;
    }

    public String getRetrieveAtvtyKey() {
        return retrieveAtvtyKey;
    }

    public void setRetrieveAtvtyKey(String retrieveAtvtyKey) {
        this.retrieveAtvtyKey = retrieveAtvtyKey;
    }
}
