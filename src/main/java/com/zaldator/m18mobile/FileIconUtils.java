package com.zaldator.m18mobile;

import androidx.annotation.DrawableRes;

import com.zaldator.m18base.R;

import java.util.Locale;

/** The icon of a file by its extension. */
public final class FileIconUtils {
    private FileIconUtils() {
    }

    @DrawableRes
    public static int getIconRes(String extension) {
        switch (extension == null ? "" : extension.toLowerCase(Locale.ROOT)) {
            case "pdf":
                return R.drawable.m18base_ic_file_pdf;
            case "doc":
            case "docx":
                return R.drawable.m18base_ic_file_word;
            case "xls":
            case "xlsx":
                return R.drawable.m18base_ic_file_excel;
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
