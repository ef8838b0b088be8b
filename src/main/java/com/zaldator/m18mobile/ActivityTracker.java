/*
 * Counts activity lifecycle transitions for the whole process in static fields and remembers the
 * most recently resumed activity. As registered lifecycle callbacks, it adds one to a counter on
 * each start, resume, pause or stop. It posts ForegroundEvent or BackgroundEvent on the default
 * EventBus when the started and stopped totals cross each other. Other code reads this state
 * through the static getters, and isAppForeground compares the same two counters the events use.
 */
package com.zaldator.m18mobile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import org.greenrobot.eventbus.EventBus;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Holds the activity between its resume and pause callbacks; it is null until the first resume
     * and after the stored activity pauses.
     */
    @SuppressLint("StaticFieldLeak")
    public static Activity currentActivity;
    public static int stoppedCount = 0;
    public static int startedCount = 0;
    public static int resumedCount = 0;
    public static int pausedCount = 0;

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static int getPausedCount() {
        return pausedCount;
    }

    public static int getResumedCount() {
        return resumedCount;
    }

    public static int getStartedCount() {
        return startedCount;
    }

    public static int getStoppedCount() {
        return stoppedCount;
    }

    public static boolean isAppForeground() {
        // Started minus stopped is the number of activities currently started; for example, after
        // two starts and one stop it is 1, so the app counts as foreground.
        return startedCount > 0 && startedCount > stoppedCount;
    }

    public static void setPausedCount(int pausedCount) {
        ActivityTracker.pausedCount = pausedCount;
    }

    public static void setResumedCount(int resumedCount) {
        ActivityTracker.resumedCount = resumedCount;
    }

    public static void setStartedCount(int startedCount) {
        ActivityTracker.startedCount = startedCount;
    }

    public static void setStoppedCount(int stoppedCount) {
        ActivityTracker.stoppedCount = stoppedCount;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
        setPausedCount(ActivityTracker.getPausedCount() + 1);
        // Clearing only when the paused activity is the stored one keeps a different activity that
        // has already resumed from being wiped.
        if (ActivityTracker.currentActivity == activity) {
            ActivityTracker.currentActivity = null;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        setResumedCount(ActivityTracker.getResumedCount() + 1);
        ActivityTracker.currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        setStartedCount(ActivityTracker.getStartedCount() + 1);
        // First activity started after all were stopped: app came to the foreground
        if (startedCount > 0 && startedCount == stoppedCount + 1) {
            // Example: at 3 started and 3 stopped, the next start gives 4 and 3 and posts this
            // once; another start while one is visible gives 5 and 3 and posts nothing.
            EventBus.getDefault().post(new ForegroundEvent());
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        setStoppedCount(ActivityTracker.getStoppedCount() + 1);
        // Every started activity is stopped: app went to the background
        if (stoppedCount > 0 && startedCount == stoppedCount) {
            // Example: 4 started and 3 stopped becomes 4 and 4 here, so the event fires only when
            // the last started activity stops.
            EventBus.getDefault().post(new BackgroundEvent());
        }
    }
}
