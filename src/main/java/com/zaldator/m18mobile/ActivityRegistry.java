package com.zaldator.m18mobile;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

/** The app's open activities by class name, so that they can be closed together. */
public final class ActivityRegistry {
    private static ActivityRegistry instance;
    private final Map<String, Activity> activities = new LinkedHashMap<>();

    public static synchronized ActivityRegistry getInstance() {
        if (instance == null) {
            instance = new ActivityRegistry();
        }
        return instance;
    }

    public void addActivity(String name, Activity activity) {
        activities.put(name, activity);
    }

    public void removeActivity(Activity activity) {
        activities.values().remove(activity);
    }

    /** Finishes every open activity, e.g. on logout. */
    public void finishAll() {
        for (Activity activity : activities.values().toArray(new Activity[0])) {
            activity.finish();
        }
    }
}
