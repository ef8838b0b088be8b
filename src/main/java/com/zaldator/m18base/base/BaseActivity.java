/*
 * Base for the app's activities. It forces the app locale onto the resources, and it keeps the
 * activity in ActivityRegistry from onCreate until onDestroy. It hides the soft keyboard when the
 * activity stops or when a touch lands outside the focused text field. It also offers helpers that
 * fragments reach through their host: toasts, snackbars, a message dialog, a single tracked
 * loading dialog, closing a fragment by tag, file handling and runtime permission requests.
 * Subclasses supply the layout id and initBehavior.
 */
package com.zaldator.m18base.base;

import android.Manifest;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.zaldator.m18base.R;
import com.zaldator.m18mobile.ActivityRegistry;
import com.zaldator.m18mobile.AlertDialogBuilder;
import com.zaldator.m18mobile.AppDialog;
import com.zaldator.m18mobile.BaseMacFragment;
import com.zaldator.m18mobile.DismissAction;
import com.zaldator.m18mobile.DismissHelper;
import io.reactivex.disposables.Disposable;
import com.zaldator.m18mobile.FileHandleUtils;
import com.zaldator.m18mobile.LocaleUtils;
import com.zaldator.m18mobile.PermissionBuilder;
import com.zaldator.m18mobile.SnackBarUtils;
import com.zaldator.m18mobile.SoftInputUtils;
import com.zaldator.m18mobile.ToastHelper;
import com.zaldator.m18mobile.VoidResult;
import com.zaldator.macsdk.base.MacActivity;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends MacActivity {
    private AlertDialogBuilder dialog;
    /**
     * Dismisses whichever loading dialog was shown last; every showLoadingDialog variant calls it
     * first, so at most one of them is open at a time.
     */
    private DismissAction<VoidResult> loadingDismiss;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        // Replaces the system locale with the app's chosen one before any view is inflated, so
        // strings and formats follow the app setting.
        configuration.locale = LocaleUtils.getAppLocale();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityRegistry.getInstance().addActivity(getClass().getName(), this);

        // permitAll turns off all StrictMode thread checks for the main thread, so disk or network
        // work there raises no StrictMode penalty; it is set before super.onCreate runs.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the keyboard whenever the activity leaves the screen, so it is not left open over
        // the next screen.
        hideSoftInput();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ActivityRegistry.getInstance().removeActivity(this);
    }

    @Override
    @LayoutRes
    public abstract int onBindLayoutID();

    @Override
    public abstract void initBehavior(Bundle savedInstanceState);

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first touch of a gesture is checked; moves and lifts pass straight through, and
        // the event is always passed on to super either way.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                SoftInputUtils.hideSoftInput(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * True only when the focused view is an EditText and the touch falls outside its on-screen
     * rectangle. Edges count as outside: with left 100, top 200, width 300 and height 50, a touch
     * at (250, 220) keeps the keyboard, while (100, 220) or (50, 220) hides it.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            //noinspection RedundantIfStatement
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            }
            return true;
        }
        return false;
    }

    public void showSoftInput() {
        SoftInputUtils.showSoftInput(this);
    }

    public void hideSoftInput() {
        SoftInputUtils.hideSoftInput(this);
    }

    public void showToast(String msg) {
        ToastHelper.show(getApplication(), msg);
    }

    public void showToast(@StringRes int resId) {
        ToastHelper.showRes(getApplication(), resId);
    }

    public void showSnackBar(String msg) {
        // Null or empty text shows nothing; the resource variant below has no such check.
        if (msg != null && !msg.isEmpty()) {
            SnackBarUtils.show(this, msg);
        }
    }

    public void showSnackBar(@StringRes int resId) {
        SnackBarUtils.showRes(this, resId);
    }

    public void showLoadingDialog(Disposable disposable) {
        if (loadingDismiss != null) {
            loadingDismiss.invoke();
        }

        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder();
        alertDialogBuilder.setMessage(R.string.m18base_loading);
        // Closing this dialog disposes the given subscription, so the work it waits on stops with
        // it.
        alertDialogBuilder.setOnDismissListener(it -> disposable.dispose());
        loadingDismiss = DismissHelper.toDismissAction(alertDialogBuilder.show(this));
    }

    public void showLoadingDialog(String msg, Disposable disposable) {
        if (loadingDismiss != null) {
            loadingDismiss.invoke();
        }

        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder();
        alertDialogBuilder.setMessage(msg);
        alertDialogBuilder.setOnDismissListener(it -> disposable.dispose());
        loadingDismiss = DismissHelper.toDismissAction(alertDialogBuilder.show(this));
    }

    public void showLoadingDialog() {
        if (loadingDismiss != null) {
            loadingDismiss.invoke();
        }

        dialog = new AlertDialogBuilder();
        dialog.setMessage(R.string.m18base_loading);
        // The back button is the only way out because the dialog is not cancelable; it closes the
        // whole activity.
        dialog.setNegativeButton(R.string.m18base_btn_back, this::onLoadingBackPressed);
        dialog.setCancelable(false);
        loadingDismiss = DismissHelper.toDismissAction(dialog.show(this));
    }

    public void showLoadingDialog(String msg) {
        if (loadingDismiss != null) {
            loadingDismiss.invoke();
        }

        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder();
        alertDialogBuilder.setMessage(msg);
        loadingDismiss = DismissHelper.toDismissAction(alertDialogBuilder.show(this));
    }

    public void hideLoadingDialog() {
        if (loadingDismiss != null) {
            loadingDismiss.invoke();
        }
    }

    /**
     * Finishes the activity; the dialog argument is not used.
     */
    private void onLoadingBackPressed(AppDialog appDialog) {
        finish();
    }

    public void showCommonDialog(String title, String message) {
        final AlertDialogBuilder dialog = new AlertDialogBuilder();
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setPositiveButton(R.string.m18base_btn_confirm);
        dialog.show(this);
    }

    public void closeFragment(String tag) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        // Only fragments of type BaseMacFragment are removed; a missing tag or any other fragment
        // type does nothing.
        if (fragment instanceof BaseMacFragment) {
            getMacFragmentDelegate().removeFragment(getSupportFragmentManager(), (BaseMacFragment) fragment);
        }
    }

    public void showHandleFileDialog(File file) {
        FileHandleUtils.showHandleFileDialog(this, file);
    }

    public void askStoragePermission(PermissionListener listener) {
        // Asks only for WRITE_EXTERNAL_STORAGE and reports through the same listener as
        // askPermission.
        askPermission(listener, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void askPermission(PermissionListener listener, String... permissions) {
        // Both callbacks receive the list passed by PermissionBuilder; a null listener makes the
        // request run with its result ignored.
        PermissionBuilder.with(this).runtime()
                .permission(permissions)
                .onGranted(list -> {
                    if (listener != null) {
                        listener.onPermissionGranted(list);
                    }

                }).onDenied(list -> {
            if (listener != null) {
                listener.onPermissionDenied(list);
            }
        }).start();
    }

    public interface PermissionListener {
        void onPermissionGranted(List<String> permission);

        void onPermissionDenied(List<String> permission);
    }

}
