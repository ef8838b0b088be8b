package com.zaldator.m18mobile;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.kwondo.scopestorage.core.bean.Content;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Picked documents described for attaching, and downloaded files written to the app's storage. */
public final class FileSaver {
    private FileSaver() {
    }

    /** The picked document: its Uri, display name (else the Uri's last segment) and size. */
    public static Content saveToContent(Context context, Uri uri) {
        Content content = new Content(uri, uri.getLastPathSegment());
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            content.setSize(new File(uri.getPath()).length());
        }
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int name = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                int size = cursor.getColumnIndex(OpenableColumns.SIZE);
                if (name >= 0 && cursor.getString(name) != null) {
                    content.setDisplayName(cursor.getString(name));
                }
                if (size >= 0) {
                    content.setSize(cursor.getLong(size));
                }
            }
        }
        return content;
    }

    /** Writes the stream to the protected folder, whose files are viewed in the app but not shared. */
    public static File saveRestrictedFile(Context context, InputStream input, String name) throws IOException {
        File dir = new File(context.getFilesDir(), "protected");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        return write(new File(dir, new File(name).getName()), input);
    }

    /** Writes the stream to a file of that name in the app's files folder; gives the file. */
    public static File saveFile(Context context, InputStream input, String name) throws IOException {
        return write(new File(context.getExternalFilesDir(null), new File(name).getName()), input);
    }

    /** Writes the stream to a file of that name in the app's cache, for a copy that is only opened. */
    public static File saveTempFile(Context context, InputStream input, String name) throws IOException {
        return write(new File(context.getCacheDir(), new File(name).getName()), input);
    }

    private static File write(File file, InputStream input) throws IOException {
        try (InputStream in = input; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }
}
