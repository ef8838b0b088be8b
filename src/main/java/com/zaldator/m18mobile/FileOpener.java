package com.zaldator.m18mobile;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/** What the app can show of a file by itself. */
public final class FileOpener {
    private static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");

    private FileOpener() {
    }

    /** A file of this name is a picture the app shows itself. */
    public static boolean isImage(String fileName) {
        return IMAGES.contains(FileUtils.getFileType(fileName));
    }

    /** A file of this name was downloaded (see FileSaver.saveFile). */
    public static boolean isDownloaded(Context context, String name) {
        return !name.isEmpty() && new File(context.getExternalFilesDir(null), name).isFile();
    }

    /** The downloaded file of this name. */
    public static Uri getUri(Context context, String name) {
        return Uri.fromFile(new File(context.getExternalFilesDir(null), name));
    }

    /** Opens the downloaded file in an app that views its type. */
    public static void openUri(Context context, Uri uri) {
        FileUtils.openFile(context, new File(uri.getPath()));
    }
}
