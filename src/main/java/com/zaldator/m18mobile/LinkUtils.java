package com.zaldator.m18mobile;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens a link of a notice page outside the page, in the app that handles it. */
public final class LinkUtils {
    private LinkUtils() {
    }

    public static void openLink(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
