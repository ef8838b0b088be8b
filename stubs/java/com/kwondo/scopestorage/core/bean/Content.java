package com.kwondo.scopestorage.core.bean;

import android.net.Uri;

/**
 * Stand-in for the scoped-storage library's Content (no public artifact): a picked document, its
 * content Uri, its display name and its size in bytes.
 */
public class Content {

    private final Uri uri;
    private String displayName;
    private long size;

    public Content(Uri uri, String displayName) {
        this.uri = uri;
        this.displayName = displayName;
    }

    public Uri getUri() {
        return uri;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
