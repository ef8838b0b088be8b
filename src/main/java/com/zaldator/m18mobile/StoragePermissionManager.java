/*
 * Keeps a process-wide dx3 delegate and a disabled flag, and reports the combined state to fx3.m
 * as a z34. init stores the delegate and then dispatches. dispatchState can be called again after
 * the delegate or flag changes.
 */
package com.zaldator.m18mobile;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class StoragePermissionManager {

    public static dx3 permissionDelegate;

    // 是否禁用
    public static boolean disabled;

    public static dx3 getPermissionDelegate() {
        return permissionDelegate;
    }

    public static void init(Context context, dx3 delegate) {
        StoragePermissionManager.permissionDelegate = delegate;
        dispatchState(context);
    }

    public static void dispatchState(Context context) {
        boolean hasDelegate = permissionDelegate != null;
        boolean useDelegate = false;
        boolean hasPermission = false;
        // When disabled, z34 gets two nulls whatever the delegate and manifest hold.
        if (!disabled) {
            useDelegate = hasDelegate;
            hasPermission = declaresWriteStoragePermission(context);
        }
        // a44.c(context) is called only when the manifest asks for write storage permission;
        // otherwise z34's second value is null.
        fx3.m(new z34(useDelegate ? permissionDelegate : null, hasPermission ? a44.c(context) : null));
    }

    /**
     * Checks only what the manifest requests, not whether the user has granted it. Any failure,
     * such as a missing package, gives false.
     */
    public static boolean declaresWriteStoragePermission(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            if (pi.requestedPermissions != null) {
                for (String permission : pi.requestedPermissions) {
                    if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
}
