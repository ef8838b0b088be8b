/*
 * Holds the application context set by init and derives the FileProvider authority from its
 * package name. getContext returns null, and getAuthority cannot work, until init has run.
 * getRunningTask finds the app's own task among the running tasks.
 */
package com.zaldator.m18mobile;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/** The application context and the authority of the app's FileProvider. */
public final class FileProviderConfig {
    private static Context context;

    private FileProviderConfig() {
    }

    public static void init(Context appContext) {
        // The application context is kept rather than the one passed, so an activity is not held
        // beyond its life.
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static String getAuthority() {
        // A package a.b gives the authority a.b.fileprovider; this must match the authority the
        // FileProvider is declared with.
        return context.getPackageName() + ".fileprovider";
    }

    /** The app's own task when it is running, else null. */
    public static ActivityManager.RunningTaskInfo getRunningTask(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Up to 100 tasks are read; a missing activity manager gives no tasks, and so null.
        List<ActivityManager.RunningTaskInfo> tasks = manager == null ? null : manager.getRunningTasks(100);
        if (tasks != null) {
            for (ActivityManager.RunningTaskInfo task : tasks) {
                // A task counts as the app's when its base activity belongs to this package; the
                // first such task is returned.
                if (task.baseActivity != null && context.getPackageName().equals(task.baseActivity.getPackageName())) {
                    return task;
                }
            }
        }
        return null;
    }
}
