/*
 * Holds the inputs and result callback of a content-picking request and launches
 * ContentRequestActivity to carry it out. Set the fields and the callback before calling start().
 * ResultCallback is the one-method interface that takes the resulting Uri.
 */
package com.zaldator.m18mobile;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.RequiresApi;

import com.kwondo.scopestorage.core.activity.ContentRequestActivity;

public class ContentRequest {

    public Context context;

    public String filePath;

    public String[] mimeTypes;

    public ResultCallback callback;

    public Uri uri;

    public ContentRequest(Context context) {
        this.context = context;
    }

    public String getFilePath() {
        return filePath;
    }

    @RequiresApi(api = 29)
    public String[] getMimeTypes() {
        return mimeTypes;
    }

    public ResultCallback getCallback() {
        return callback;
    }

    public Uri getUri() {
        return uri;
    }

    public ContentRequest setCallback(ResultCallback callback) {
        this.callback = callback;
        return this;
    }

    public void start() {
        // The request is registered statically before the launch because the intent below carries
        // no data from this object.
        ContentRequestActivity.setRequest(this);
        context.startActivity(new Intent(context, ContentRequestActivity.class));
    }

    public interface ResultCallback {
        void onResult(Uri uri);
    }
}
