/*
 * Keeps typed values in a RecordStorage, addressed by the pair of fileName and key. Reads go
 * through getEntry, which never returns null. A missing record, or a null fileName, yields a
 * ContentRecord with a null value, so the typed getters return their defaults. Each write wraps
 * the value in a new ContentRecord and passes it to saveRecord. The storage comes from
 * createStorage during construction.
 */
package com.zaldator.m18mobile;

import android.content.Context;

import androidx.annotation.NonNull;

public class PreferenceStore {
    public String fileName;
    public RecordStorage storage;

    public PreferenceStore(@NonNull Context context, @NonNull String storageName, @NonNull String fileName) {
        this.fileName = fileName;
        // Because createStorage is called from the constructor, an override runs before the
        // subclass's own field initialisers.
        this.storage = createStorage(context, storageName);
    }

    public ContentRecord getEntry(@NonNull String key) {
        ContentRecord contentRecord;
        String currentFileName = this.fileName;
        // A null fileName skips the storage lookup entirely.
        if (currentFileName != null) {
            contentRecord = this.storage.findRecord(currentFileName, key);
        } else {
            contentRecord = null;
        }
        // The placeholder record carries a null value, so getIntValueOr and getValueOr fall back
        // to the caller's default.
        return contentRecord == null ? new ContentRecord(this.fileName, key, null) : contentRecord;
    }

    public int getInt(@NonNull String key, int defaultValue) {
        return getEntry(key).getIntValueOr(defaultValue);
    }

    public String getString(@NonNull String key, String defaultValue) {
        return getEntry(key).getValueOr(defaultValue);
    }

    public void putInt(@NonNull String key, int value) {
        // The int is boxed to Integer before it is stored.
        this.storage.saveRecord(new ContentRecord(this.fileName, key, Integer.valueOf(value)));
    }

    public void putString(@NonNull String key, String value) {
        this.storage.saveRecord(new ContentRecord(this.fileName, key, value));
    }

    // Subclasses supply the storage
    public RecordStorage createStorage(Context context, String storageName) {
        // throw null raises a NullPointerException, so constructing an instance fails unless
        // createStorage is overridden.
        throw null;
    }

    public int getStoredType(@NonNull String key) {
        return this.storage.getRecordType(this.fileName, key);
    }

    public void putBoolean(@NonNull String key, boolean value) {
        this.storage.saveRecord(new ContentRecord(this.fileName, key, Boolean.valueOf(value)));
    }
}
