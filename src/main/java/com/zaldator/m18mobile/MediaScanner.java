/*
 * Asks Android's media scanner to index one file path. Each constructor connects straight away.
 * onMediaScannerConnected starts the scan when the path is non-empty, and onScanCompleted
 * disconnects and notifies the listener if there is one. With an empty or null path no scan
 * starts, so the connection stays open and the listener is never called.
 */
package com.zaldator.m18mobile;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;

public class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

    public final MediaScannerConnection connection;
    public ScanListener listener;
    public final String path;

    public MediaScanner(Context context, String path) {
        this.path = path;
        // The application context is used, so the connection keeps no reference to the caller's
        // Activity.
        connection = new MediaScannerConnection(context.getApplicationContext(), this);
        connection.connect();
    }

    public MediaScanner(Context context, String path, ScanListener listener) {
        // The listener is assigned before connect, so it is already set when the scanner calls
        // back.
        this.listener = listener;
        this.path = path;
        connection = new MediaScannerConnection(context.getApplicationContext(), this);
        connection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        if (!TextUtils.isEmpty(path)) {
            connection.scanFile(path, null);
        }

    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        connection.disconnect();
        if (listener != null) {
            listener.onComplete();
        }

    }

    public interface ScanListener {
        void onComplete();
    }
}
