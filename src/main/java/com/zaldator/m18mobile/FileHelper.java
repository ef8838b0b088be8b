package com.zaldator.m18mobile;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Text written to a file to share. */
public final class FileHelper {
    private FileHelper() {
    }

    /** Writes the text to "name.txt" in the app's download folder; null when it cannot be written. */
    public static File saveTextFile(Context context, String text, String name) {
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name.replaceAll("[\\\\/:*?\"<>|]", "_") + ".txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
