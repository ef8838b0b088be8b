/*
 * Holds one document of the document management system and can be passed between screens as a
 * Parcelable. The Parcel constructor reads the fields in exactly the order writeToParcel writes
 * them: id, title, extension, last modify date, last modify user, file size, then the password
 * flag. Changing one side without the other shifts every later field. Strings start as "" with the
 * no-argument constructor, but a parcel returns null for any string that was written as null.
 */
package com.zaldator.m18common.model;

import android.os.Parcel;
import android.os.Parcelable;

/** One document of the document management system (DMS); passwordProtected ones need a password to download. */
public class DMSData implements Parcelable {
    private long id;
    private String title = "";
    /**
     * Chooses the row icon through FileIconUtils in DMSListAdapter.
     */
    private String extension = "";
    private String lastModifyDate = "";
    private String lastModifyUser = "";
    private long fileSize;
    private boolean passwordProtected;

    public DMSData() {
    }

    protected DMSData(Parcel in) {
        id = in.readLong();
        title = in.readString();
        extension = in.readString();
        lastModifyDate = in.readString();
        lastModifyUser = in.readString();
        fileSize = in.readLong();
        // The flag travels as an int, 1 for true and 0 for false; any other value read counts as
        // false.
        passwordProtected = in.readInt() == 1;
    }

    public static final Creator<DMSData> CREATOR = new Creator<DMSData>() {
        @Override
        public DMSData createFromParcel(Parcel in) {
            return new DMSData(in);
        }

        @Override
        public DMSData[] newArray(int size) {
            return new DMSData[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(extension);
        dest.writeString(lastModifyDate);
        dest.writeString(lastModifyUser);
        dest.writeLong(fileSize);
        // Parcel has no boolean write here, so the flag is sent as 1 or 0 to match the read in the
        // constructor.
        dest.writeInt(passwordProtected ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // 0 because the parcel carries no file descriptors.
        return 0;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    /** "yyyy-MM-dd HH:mm:ss". */
    public String getLastModifyDate() {
        return lastModifyDate;
    }

    public void setLastModifyDate(String lastModifyDate) {
        this.lastModifyDate = lastModifyDate;
    }

    public String getLastModifyUser() {
        return lastModifyUser;
    }

    public void setLastModifyUser(String lastModifyUser) {
        this.lastModifyUser = lastModifyUser;
    }

    /** In bytes. */
    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public boolean isPasswordProtected() {
        return passwordProtected;
    }

    public void setPasswordProtected(boolean passwordProtected) {
        this.passwordProtected = passwordProtected;
    }
}
