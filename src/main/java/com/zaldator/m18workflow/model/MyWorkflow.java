/*
 * Holds one workflow entry, read from JSON by fastjson and passed between Android components as a
 * Parcelable. Many fields take a second JSON key through alternateNames, so the same class can be
 * filled from payloads that use either naming. Parcel writing and reading depend on a fixed order.
 * writeToParcel and the Parcel constructor handle all 25 fields in the same sequence. Both are
 * limited to API 29 (Q) because one boolean is sent with writeBoolean and read with readBoolean.
 */
package com.zaldator.m18workflow.model;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.annotation.JSONField;

public class MyWorkflow implements Parcelable {
    /**
     * When fastjson reads the object, either "documentId" or "apvRecordId" fills this field. For
     * example, {"apvRecordId": 42} gives getDocumentId() == 42. Each other alternateNames entry
     * works the same way for its own field.
     */
    @JSONField(alternateNames = "apvRecordId")
    private long documentId;
    @JSONField(alternateNames = "apvRecordCode")
    private String documentCode;
    /**
     * Fields without an annotation are matched only by their own property name.
     */
    private String summary;
    @JSONField(alternateNames = "apvModule")
    private String module;
    private String moduleName;
    @JSONField(alternateNames = "atvtyName")
    private String activityName;
    @JSONField(alternateNames = "atvtyId")
    private String activityId;
    @JSONField(alternateNames = "atvtyKey")
    private String activityKey;
    private String desc;
    private String recordLink;
    private boolean isCheck;
    private boolean isAfterDue;
    @JSONField(alternateNames = "skipAccessCheckWfOption")
    private boolean skipAccessCheckWfOption;
    @JSONField(alternateNames = "createUid")
    private long createUserId;
    @JSONField(alternateNames = "createUdesc")
    private String createUserDesc;
    @JSONField(alternateNames = "createUcode")
    private String createUserCode;
    private String createDate;
    private long beId;
    private String retrieveAtvtyKey;
    @JSONField(alternateNames = "insState")
    private String status;
    private long handleId;
    @JSONField(alternateNames = "apvViewCode")
    private String viewCode;
    @JSONField(alternateNames = "wfInstanceId")
    private long instanceId;
    @JSONField(alternateNames = "wfTpltId")
    private long templateId;
    @JSONField(alternateNames = "apvViewCodeLimited")
    private String viewCodeLimited;

    /**
     * Rebuilds entries from a Parcel. createFromParcel has the same API 29 limit as the
     * constructor it calls.
     */
    public static final Creator<MyWorkflow> CREATOR = new Creator<MyWorkflow>() {
        @RequiresApi(api = Build.VERSION_CODES.Q)
        @Override
        public MyWorkflow createFromParcel(Parcel in) {
            return new MyWorkflow(in);
        }

        @Override
        public MyWorkflow[] newArray(int size) {
            // Returns an array of the requested length with every slot null. The framework fills
            // it afterwards.
            return new MyWorkflow[size];
        }
    };

    /**
     * Leaves every field at its Java default: 0, false or null. The setters then fill it, which is
     * how JSON parsing populates the object.
     */
    public MyWorkflow() {
    }

    public String getActivityId() {
        return activityId;
    }

    public String getActivityKey() {
        return this.activityKey;
    }

    public String getActivityName() {
        return activityName;
    }

    public long getBeId() {
        return this.beId;
    }

    public String getCreateDate() {
        return this.createDate;
    }

    public String getCreateUserCode() {
        return createUserCode;
    }

    public String getCreateUserDesc() {
        return this.createUserDesc;
    }

    public long getCreateUserId() {
        return createUserId;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getDocumentCode() {
        return this.documentCode;
    }

    public long getDocumentId() {
        return documentId;
    }

    public long getHandleId() {
        return handleId;
    }

    public long getInstanceId() {
        return this.instanceId;
    }

    public String getModule() {
        return module;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getRecordLink() {
        return this.recordLink;
    }

    public String getRetrieveAtvtyKey() {
        return this.retrieveAtvtyKey;
    }

    public String getStatus() {
        return this.status;
    }

    public String getSummary() {
        return this.summary;
    }

    public long getTemplateId() {
        return this.templateId;
    }

    public String getViewCode() {
        return viewCode;
    }

    public String getViewCodeLimited() {
        return this.viewCodeLimited;
    }

    public boolean isAfterDue() {
        return this.isAfterDue;
    }

    public boolean isCheck() {
        return this.isCheck;
    }

    public boolean isSkipAccessCheckWfOption() {
        return skipAccessCheckWfOption;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setActivityKey(String activityKey) {
        this.activityKey = activityKey;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setAfterDue(boolean afterDue) {
        isAfterDue = afterDue;
    }

    public void setBeId(long beId) {
        this.beId = beId;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCreateUserCode(String createUserCode) {
        this.createUserCode = createUserCode;
    }

    public void setCreateUserDesc(String createUserDesc) {
        this.createUserDesc = createUserDesc;
    }

    public void setCreateUserId(long createUserId) {
        this.createUserId = createUserId;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDocumentCode(String documentCode) {
        this.documentCode = documentCode;
    }

    public void setDocumentId(long documentId) {
        this.documentId = documentId;
    }

    public void setHandleId(long handleId) {
        this.handleId = handleId;
    }

    public void setInstanceId(long instanceId) {
        this.instanceId = instanceId;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setRecordLink(String recordLink) {
        this.recordLink = recordLink;
    }

    public void setRetrieveAtvtyKey(String retrieveAtvtyKey) {
        this.retrieveAtvtyKey = retrieveAtvtyKey;
    }

    public void setSkipAccessCheckWfOption(boolean skipAccessCheckWfOption) {
        this.skipAccessCheckWfOption = skipAccessCheckWfOption;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTemplateId(long templateId) {
        this.templateId = templateId;
    }

    public void setViewCode(String viewCode) {
        this.viewCode = viewCode;
    }

    public void setViewCodeLimited(String viewCodeLimited) {
        this.viewCodeLimited = viewCodeLimited;
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.beId);
        dest.writeString(this.activityId);
        dest.writeString(this.summary);
        dest.writeString(this.recordLink);
        dest.writeString(this.documentCode);
        dest.writeString(this.createUserCode);
        dest.writeString(this.activityName);
        dest.writeString(this.moduleName);
        dest.writeLong(this.createUserId);
        dest.writeString(this.createUserDesc);
        dest.writeString(this.activityKey);
        dest.writeString(this.status);
        dest.writeString(this.module);
        dest.writeLong(this.templateId);
        dest.writeLong(this.instanceId);
        dest.writeString(this.viewCode);
        dest.writeString(this.viewCodeLimited);
        dest.writeLong(this.documentId);
        // isAfterDue and isCheck are each written as one byte, 1 for true and 0 for false.
        // skipAccessCheckWfOption uses writeBoolean below.
        dest.writeByte((byte) (this.isAfterDue ? 1 : 0));
        dest.writeString(this.createDate);
        dest.writeString(this.desc);
        dest.writeByte((byte) (this.isCheck ? 1 : 0));
        dest.writeString(this.retrieveAtvtyKey);
        // writeBoolean exists only from API 29. This call is the reason for the RequiresApi limit
        // on the whole method.
        dest.writeBoolean(this.skipAccessCheckWfOption);
        dest.writeLong(this.handleId);
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public MyWorkflow(Parcel in) {
        this.beId = in.readLong();
        this.activityId = in.readString();
        this.summary = in.readString();
        this.recordLink = in.readString();
        this.documentCode = in.readString();
        this.createUserCode = in.readString();
        this.activityName = in.readString();
        this.moduleName = in.readString();
        this.createUserId = in.readLong();
        this.createUserDesc = in.readString();
        this.activityKey = in.readString();
        this.status = in.readString();
        this.module = in.readString();
        this.templateId = in.readLong();
        this.instanceId = in.readLong();
        this.viewCode = in.readString();
        this.viewCodeLimited = in.readString();
        this.documentId = in.readLong();
        // Any non-zero byte counts as true. The byte 1 written for true therefore reads back as
        // true, and 0 reads back as false.
        this.isAfterDue = in.readByte() != 0;
        this.createDate = in.readString();
        this.desc = in.readString();
        this.isCheck = in.readByte() != 0;
        this.retrieveAtvtyKey = in.readString();
        // Paired with writeBoolean at the same position in writeToParcel. It needs API 29 as well.
        this.skipAccessCheckWfOption = in.readBoolean();
        this.handleId = in.readLong();
    }
}
