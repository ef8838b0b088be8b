package com.zaldator.macfcmpush;

import android.content.Context;
import android.util.Log;

import com.zaldator.m18mobile.PushModule;

/**
 * Stand-in for the Firebase push plug-in, which needs Google's push service: it registers this
 * device for nothing, so no notification arrives.
 */
public class MacFcmPush implements PushModule {
    private final Context context;

    public MacFcmPush(Context context) {
        this.context = context;
    }

    @Override
    public void registerPush() {
        Log.i("MacFcmPush", "push stand-in: no push service for " + context.getPackageName());
    }
}
