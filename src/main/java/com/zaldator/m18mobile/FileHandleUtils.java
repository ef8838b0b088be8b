/*
 * Lets the user act on a saved file through a dialog titled with its name: Open hands the file to
 * FileUtils.openFile, and Share builds a send intent. start turns the file into a content Uri from
 * the app's FileProvider, guesses its MIME type from the extension and grants the receiving app
 * read access to that Uri.
 */
package com.zaldator.m18mobile;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.zaldator.m18base.R;

import java.io.File;

/** Offers to open or share a file that the app has saved. */
public final class FileHandleUtils {
    private FileHandleUtils() {
    }

    public static void showHandleFileDialog(Activity activity, File file) {
        new AlertDialogBuilder()
                .setTitle(file.getName())
                .setPositiveButton(R.string.m18base_btn_open, dialog -> FileUtils.openFile(activity, file))
                .setNegativeButton(R.string.m18base_btn_share, dialog -> start(activity, Intent.ACTION_SEND, file))
                .show(activity);
    }

    static void start(Activity activity, String action, File file) {
        Uri uri = FileProvider.getUriForFile(activity, FileProviderConfig.getAuthority(), file);
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(action);
        // Send carries the Uri as EXTRA_STREAM; any other action puts it in the intent's data.
        if (Intent.ACTION_SEND.equals(action)) {
            intent.putExtra(Intent.EXTRA_STREAM, uri).setType(type == null ? "*/*" : type);
        } else {
            intent.setDataAndType(uri, type == null ? "*/*" : type);
        }
        // Without this flag the chosen app could not read the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chooser lets the user pick the target app each time.
        activity.startActivity(Intent.createChooser(intent, file.getName()));
    }
}
