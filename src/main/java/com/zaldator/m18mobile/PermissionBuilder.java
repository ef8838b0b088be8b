/*
 * Collects a permission list and two callbacks through chained calls, and then start checks which
 * permissions are missing. If none are, onGranted runs at once. Otherwise a headless
 * RequestFragment is added to the activity; it asks the system for the missing ones, calls back
 * through the builder it holds when the answer comes, and then removes itself. Callbacks must be
 * set before start.
 */
package com.zaldator.m18mobile;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for runtime permissions: onGranted gets the list when all are granted, onDenied gets the
 * denied ones. Permissions already held are reported at once, without asking.
 */
public class PermissionBuilder {
    private final FragmentActivity activity;
    /**
     * Defaults to empty, so calling start without permission reports granted with an empty list.
     */
    private String[] permissions = new String[0];
    private Action granted;
    private Action denied;

    public interface Action {
        void onAction(List<String> permissions);
    }

    private PermissionBuilder(FragmentActivity activity) {
        this.activity = activity;
    }

    public static PermissionBuilder with(FragmentActivity activity) {
        return new PermissionBuilder(activity);
    }

    /** For a page: asks through the activity that shows it. */
    public static PermissionBuilder with(Fragment fragment) {
        return new PermissionBuilder(fragment.requireActivity());
    }

    /**
     * Changes nothing and only keeps the call chain going.
     */
    public PermissionBuilder runtime() {
        return this;
    }

    public PermissionBuilder permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionBuilder onGranted(Action action) {
        this.granted = action;
        return this;
    }

    public PermissionBuilder onDenied(Action action) {
        this.denied = action;
        return this;
    }

    public void start() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            // Reports the full requested list, as the fragment's grant path also does.
            report(granted, Arrays.asList(permissions));
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.builder = this;
        fragment.missing = missing.toArray(new String[0]);
        // State loss is allowed, so start can run even after the activity has saved its state.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "permission").commitAllowingStateLoss();
    }

    private static void report(Action action, List<String> permissions) {
        if (action != null) {
            action.onAction(permissions);
        }
    }

    /** Headless fragment that receives the system's answer. */
    public static class RequestFragment extends Fragment {
        PermissionBuilder builder;
        String[] missing;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The builder lives only in memory, and a fragment the system recreates has none, so
            // it removes itself instead of asking with nothing to report to.
            if (builder == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else {
                requestPermissions(missing, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] results) {
            List<String> deniedList = new ArrayList<>();
            // An empty result means the request was cut short, and every missing permission then
            // counts as denied.
            if (results.length == 0) {
                deniedList.addAll(Arrays.asList(missing));
            }
            for (int i = 0; i < permissions.length; i++) {
                if (results[i] != PackageManager.PERMISSION_GRANTED) {
                    deniedList.add(permissions[i]);
                }
            }
            if (deniedList.isEmpty()) {
                // onGranted gets every requested permission, whether held before or newly granted,
                // while onDenied gets only those refused in this answer.
                report(builder.granted, Arrays.asList(builder.permissions));
            } else {
                report(builder.denied, deniedList);
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
