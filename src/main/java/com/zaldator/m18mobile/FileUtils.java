package com.zaldator.m18mobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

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

    /** The extension of a file name, without the dot; empty when it has none. */
    public static String getExtension(String name) {
        int dot = name == null ? -1 : name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /** The whole content behind the Uri; empty when it cannot be read. */
    public static byte[] readBytes(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return new byte[0];
        }
    }
}
