package com.zaldator.m18mobile;

/** A push-notification plug-in, found by PushRegistrar by class name. */
public interface PushModule {
    void registerPush();
}
