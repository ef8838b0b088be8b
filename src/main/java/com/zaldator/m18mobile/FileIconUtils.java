/*
 * Picks an icon by file extension, ignoring case. Pictures are checked first, then PDF, then
 * office and text files; anything else gets a generic icon.
 */
package com.zaldator.m18mobile;

import androidx.annotation.DrawableRes;

import com.zaldator.m18base.R;

import java.util.Arrays;

/** The icon of a file type. */
public final class FileIconUtils {
    private FileIconUtils() {
    }

    @DrawableRes
    public static int getIconRes(String extension) {
        String type = extension == null ? "" : extension.toLowerCase(java.util.Locale.ROOT);
        // The dot is added because isImage takes a file name, so an extension of JPG is checked as
        // .jpg. A null extension is treated as empty.
        if (FileOpener.isImage("." + type)) {
            return R.drawable.m18base_ic_file_image;
        } else if (type.equals("pdf")) {
            return R.drawable.m18base_ic_file_pdf;
        } else if (Arrays.asList("doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt").contains(type)) {
            return R.drawable.m18base_ic_file_document;
        }
        return R.drawable.m18base_ic_file_other;
    }
}
