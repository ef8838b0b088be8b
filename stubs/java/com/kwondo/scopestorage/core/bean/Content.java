package com.kwondo.scopestorage.core.bean;

import android.net.Uri;

/**
 * Stand-in for the scoped-storage library's Content (no public artifact): a picked document, its
 * content Uri and its display name.
 */
public class Content {

    private final Uri uri;
    private String displayName;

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
}
