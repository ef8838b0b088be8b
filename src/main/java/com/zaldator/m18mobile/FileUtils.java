package com.zaldator.m18mobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

/** Files the app saved: where the protected ones live, and sharing them. */
public final class FileUtils {
    private FileUtils() {
    }

    /** Files written to the protected folder may be viewed in the app but not shared. */
    public static boolean isShareRestricted(Context context, File file) {
        try {
            String dir = new File(context.getFilesDir(), "protected").getCanonicalPath() + File.separator;
            return file != null && file.getCanonicalPath().startsWith(dir);
        } catch (IOException e) {
            return true;
        }
    }

    public static void shareFile(Activity activity, File file) {
        FileHandleUtils.start(activity, Intent.ACTION_SEND, file);
    }

    /** The file behind a picked Uri: the file itself, or a copy of its content in the app's files. */
    public static File resolveFile(Context context, Uri uri) {
        try {
            return "file".equals(uri.getScheme()) ? new File(uri.getPath())
                    : FileSaver.saveFile(context, context.getContentResolver().openInputStream(uri), uri.getLastPathSegment());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
