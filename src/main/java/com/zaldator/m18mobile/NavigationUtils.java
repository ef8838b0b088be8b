package com.zaldator.m18mobile;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens a record of the server outside the app. */
public final class NavigationUtils {
    private NavigationUtils() {
    }

    /** Shows the record of the link (its query on the server's record page) in the browser. */
    public static void openModule(Context context, String recordLink) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppSession.Companion.getInstance().getUrl() + "jsf/app.faces?" + recordLink)));
    }
}
