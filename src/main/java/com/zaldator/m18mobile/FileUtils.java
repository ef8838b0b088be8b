package com.zaldator.m18mobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zaldator.m18base.activity.PdfPreviewActivity;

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

    /** Shows a saved PDF; the bundle holds the "file" and whether it may be shared ("enableShare"). */
    public static void openFile(Context context, Bundle bundle) {
        context.startActivity(new Intent(context, PdfPreviewActivity.class).putExtras(bundle));
    }

    public static void shareFile(Activity activity, File file) {
        FileHandleUtils.start(activity, Intent.ACTION_SEND, file);
    }
}
