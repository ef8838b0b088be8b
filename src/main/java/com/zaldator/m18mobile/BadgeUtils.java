package com.zaldator.m18mobile;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

/** Puts the count of unread messages on the app's launcher icon. */
public final class BadgeUtils {
    private BadgeUtils() {
    }

    /** For launchers that read the count from the notification. */
    public static void applyBadge(Context context, Notification notification, int count) {
        notification.number = count;
    }

    /** For older launchers: the badge broadcast they listen to. */
    public static void setBadgeCount(Context context, int count) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        context.sendBroadcast(new Intent("android.intent.action.BADGE_COUNT_UPDATE")
                .putExtra("badge_count", count)
                .putExtra("badge_count_package_name", context.getPackageName())
                .putExtra("badge_count_class_name", launch == null ? "" : launch.getComponent().getClassName()));
    }
}
