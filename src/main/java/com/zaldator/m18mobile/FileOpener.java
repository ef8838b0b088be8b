package com.zaldator.m18mobile;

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
}
