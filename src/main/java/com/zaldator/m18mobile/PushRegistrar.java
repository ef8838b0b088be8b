/*
 * Loads a push module by class name at run time and registers it only if loading succeeds, so a
 * missing module class just leaves push unregistered.
 */
package com.zaldator.m18mobile;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import java.lang.reflect.Constructor;

public class PushRegistrar {
  private static final String FIREBASE_MODULE = "com.zaldator.macfcmpush.MacFcmPush";
  public Context context;

  public PushRegistrar(Context context) {
    this.context = context;
  }

  @SuppressLint("PrivateApi")
  public final PushModule createInstance(@NonNull String className) {
    // Every failure is printed and gives null: a missing class, no (Context) constructor, a
    // constructor not accessible from here (setAccessible is never called), or one that throws.
    try {
      @SuppressWarnings("unchecked")
      Class<PushModule> cls = (Class<PushModule>) Class.forName(className);
      Constructor<PushModule> constructor =
          cls.getDeclaredConstructor(Context.class);
      return constructor.newInstance(context);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  public void registerPushModule() {
    PushModule firebasePush = createInstance(FIREBASE_MODULE);
    if (firebasePush != null) {
      firebasePush.registerPush();
    }
  }
}
