package com.zaldator.m18mobile;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/** Files the user picks: asking for one, and a copy of it the app can read by path. */
public final class ShareFileUtils {
    private ShareFileUtils() {
    }

    /** A request for any document the user picks. */
    public static ContentRequest createContentRequest(Context context) {
        return new ContentRequest(context);
    }

    /** The picked document copied into the app's cache, by its path; null when it cannot be read. */
    public static String getFilePathFromUri(Context context, Uri uri) {
        try (InputStream input = context.getContentResolver().openInputStream(uri)) {
            if (input == null) {
                return null;
            }
            File file = FileSaver.saveFile(context, input, FileSaver.saveToContent(context, uri).getDisplayName());
            return file.getPath();
        } catch (IOException e) {
            return null;
        }
    }
}
