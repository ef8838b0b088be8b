package com.zaldator.m18mobile;

import com.zaldator.m18base.R;

import java.util.Locale;

/** The icon of a file by its extension. */
public final class FileIconUtils {
    private FileIconUtils() {
    }

    public static int getIconRes(String extension) {
        String ext = extension == null ? "" : extension.replace(".", "").toLowerCase(Locale.ROOT);
        switch (ext) {
            case "pdf":
                return R.drawable.m18base_ic_file_pdf;
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
                return R.drawable.m18base_ic_file_image;
            default:
                return R.drawable.m18base_ic_file_other;
        }
    }
}
