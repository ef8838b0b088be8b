package com.zaldator.m18mobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zaldator.m18base.activity.PdfPreviewActivity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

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

    /** Shows a saved PDF; the bundle holds the "file" and whether it may be shared ("enableShare"). */
    public static void openFile(Context context, Bundle bundle) {
        context.startActivity(new Intent(context, PdfPreviewActivity.class).putExtras(bundle));
    }

    public static void shareFile(Activity activity, File file) {
        FileHandleUtils.start(activity, Intent.ACTION_SEND, file);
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

    /**
     * The path of the file behind the Uri on the device (a file Uri or a plain path, as an image
     * picker's real path), or null when the content has none.
     */
    public static String getPath(Context context, Uri uri) {
        return uri.getScheme() == null || "file".equals(uri.getScheme()) ? uri.getPath() : getPath(context, uri, null, null);
    }

    /** The media store's path column of the content, or null. */
    public static String getPath(Context context, Uri uri, String selection, String[] selectionArgs) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, selectionArgs, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Copies the content into the app's cache under its display name; the copy's path, or null when it can't be read. */
    public static String getCachedPath(Context context, Uri uri) {
        File copy = new File(context.getCacheDir(), new File(FileSaver.saveToContent(context, uri).getDisplayName()).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return copy.getPath();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** The name part of a path. */
    public static String getFileName(String path) {
        return path == null ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    /** The extension of a file name in lower case, "" when it has none. */
    public static String getFileType(String fileName) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    public static File getFileFromPath(String path) {
        return new File(path);
    }

    /** The file behind the Uri, or a copy of the content in the cache; null when neither can be had. */
    public static File getFileFromUri(Context context, Uri uri) {
        String path = getPath(context, uri);
        if (path == null || path.isEmpty()) {
            path = getCachedPath(context, uri);
        }
        return path == null ? null : new File(path);
    }

    /** Opens the file: a PDF in the app's viewer, another in an app that views its type. */
    public static void openFile(Context context, File file) {
        if ("pdf".equals(getFileType(file.getName()))) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("file", file);
            openFile(context, bundle);
        } else {
            FileHandleUtils.start((Activity) context, Intent.ACTION_VIEW, file);
        }
    }

    /** Where a downloaded file of that name is kept (see FileSaver.saveFile). */
    public static File getFile(Context context, String name) {
        return new File(context.getExternalFilesDir(null), new File(name).getName());
    }

    public static boolean isFileExist(Context context, String name) {
        return getFile(context, name).isFile();
    }
}
