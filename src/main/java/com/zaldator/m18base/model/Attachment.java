/*
 * Carries one attachment's server fields plus, for a file picked on the device, a local path and
 * content Uri, and lets it move between screens as a Parcelable. writeToParcel and the Parcel
 * constructor must list the fields in the same order with matching types, with each boolean as one
 * byte and the Uri as a nested Parcelable. clone gives a shallow copy to edit, and isSameItem
 * matches two instances by item number and file data id rather than by object identity.
 */
package com.zaldator.m18base.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A file attached to a record: its description (the name shown), server file code and id, size,
 * author and date; a file picked on the device also holds its local path or content Uri until
 * uploaded.
 */
public class Attachment implements Parcelable, Cloneable {

    private long id;
    private String code;
    private String desc;
    private long fileSize;
    private String createDate;
    private String author;
    private String extension;
    private String module;
    private long beId;
    private String recordCode;
    private long filedataId;
    private int itemNo;
    private boolean needPassword;
    /**
     * Starts true, so a new instance counts as enabled until set otherwise; the Parcel carries the
     * real value.
     */
    private boolean enable = true;
    private String addInstruction;
    private String path;
    private Uri fileUri;

    public Attachment() {
    }

    /**
     * Reads each field in the order writeToParcel writes it; a new field needs the same position
     * on both sides, or every later field reads the wrong bytes.
     */
    protected Attachment(Parcel in) {
        id = in.readLong();
        code = in.readString();
        desc = in.readString();
        fileSize = in.readLong();
        createDate = in.readString();
        author = in.readString();
        extension = in.readString();
        module = in.readString();
        beId = in.readLong();
        recordCode = in.readString();
        filedataId = in.readLong();
        itemNo = in.readInt();
        // A boolean travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        needPassword = in.readByte() != 0;
        enable = in.readByte() != 0;
        addInstruction = in.readString();
        path = in.readString();
        // Uri's class loader is needed to rebuild the Uri; a null written by writeParcelable reads
        // back as null.
        fileUri = in.readParcelable(Uri.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(code);
        dest.writeString(desc);
        dest.writeLong(fileSize);
        dest.writeString(createDate);
        dest.writeString(author);
        dest.writeString(extension);
        dest.writeString(module);
        dest.writeLong(beId);
        dest.writeString(recordCode);
        dest.writeLong(filedataId);
        dest.writeInt(itemNo);
        dest.writeByte((byte) (needPassword ? 1 : 0));
        dest.writeByte((byte) (enable ? 1 : 0));
        dest.writeString(addInstruction);
        dest.writeString(path);
        dest.writeParcelable(fileUri, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Attachment> CREATOR = new Creator<Attachment>() {
        @Override
        public Attachment createFromParcel(Parcel in) {
            return new Attachment(in);
        }

        @Override
        public Attachment[] newArray(int size) {
            return new Attachment[size];
        }
    };

    /** A copy to edit; the list keeps the original until the edit is saved. */
    @Override
    public Attachment clone() {
        try {
            // Object.clone copies every field as it is, so the copy shares the path, strings and
            // Uri; all of these are immutable, so setting fields on the copy leaves the original
            // unchanged.
            return (Attachment) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen because this class implements Cloneable; wrapping it spares callers a
            // checked exception.
            throw new IllegalStateException(e);
        }
    }

    /** The same attachment of a record: same item number and uploaded file. */
    public boolean isSameItem(Attachment other) {
        // Ignores id, code and desc, so an edited copy with a new description still matches its
        // original; for example, itemNo 2 with filedataId 15 matches any attachment with those
        // same two values. A null argument never matches.
        return other != null && itemNo == other.itemNo && filedataId == other.filedataId;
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

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public long getBeId() {
        return beId;
    }

    public void setBeId(long beId) {
        this.beId = beId;
    }

    public String getRecordCode() {
        return recordCode;
    }

    public void setRecordCode(String recordCode) {
        this.recordCode = recordCode;
    }

    public long getFiledataId() {
        return filedataId;
    }

    public void setFiledataId(long filedataId) {
        this.filedataId = filedataId;
    }

    public int getItemNo() {
        return itemNo;
    }

    public void setItemNo(int itemNo) {
        this.itemNo = itemNo;
    }

    public boolean isNeedPassword() {
        return needPassword;
    }

    public void setNeedPassword(boolean needPassword) {
        this.needPassword = needPassword;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getAddInstruction() {
        return addInstruction;
    }

    public void setAddInstruction(String addInstruction) {
        this.addInstruction = addInstruction;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Keeps the Uri out of fastjson output, so only the other fields reach the JSON.
     */
    @JSONField(serialize = false)
    public Uri getFileUri() {
        return fileUri;
    }

    public void setFileUri(Uri fileUri) {
        this.fileUri = fileUri;
    }
}
