package com.zaldator.m18mobile;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;

/** Where a picked document is as a file. */
public final class UriPathResolver {
    private UriPathResolver() {
    }

    /** The file path of a file Uri; null for content the app cannot reach as a file. */
    public static String getPath(Context context, Uri uri) {
        return "file".equals(uri.getScheme()) ? uri.getPath() : null;
    }

    /** Copies the content into the app's files and gives the copy's path. */
    public static String resolvePath(Context context, Uri uri) throws IOException {
        return FileSaver.saveFile(context, context.getContentResolver().openInputStream(uri),
                FileSaver.saveToContent(context, uri).getDisplayName()).getPath();
    }
}
