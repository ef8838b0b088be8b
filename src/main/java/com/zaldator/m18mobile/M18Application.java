package com.zaldator.m18mobile;

import android.app.Application;

/** The app's start: context holders, the language setting, activity tracking and push. */
public class M18Application extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        FileProviderConfig.init(this);
        PreferenceUtil.init(this);
        LocaleUtils.init(this);
        registerActivityLifecycleCallbacks(new ActivityTracker());
        new PushRegistrar(this).registerPushModule();
    }
}
