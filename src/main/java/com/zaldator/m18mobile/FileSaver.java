package com.zaldator.m18mobile;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Writes downloaded content to a file of the app: kept downloads, or a temporary copy to open. */
public final class FileSaver {
    private FileSaver() {
    }

    /** Writes the stream to a file of that name in the app's files folder; gives the file. */
    public static File saveFile(Context context, InputStream in, String name) throws IOException {
        return write(context.getExternalFilesDir(null), in, name);
    }

    /** Saves into the cache, for a file that is only opened once. */
    public static File saveTempFile(Context context, InputStream in, String name) throws IOException {
        return write(context.getCacheDir(), in, name);
    }

    private static File write(File dir, InputStream in, String name) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        File file = new File(dir, new File(name).getName());
        try (InputStream source = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = source.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }
}
