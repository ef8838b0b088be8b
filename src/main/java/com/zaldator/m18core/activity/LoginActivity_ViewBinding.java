/*
 * Binds LoginActivity's FloatingSquare from its layout in the constructor; unbind leaves the field
 * set.
 */
package com.zaldator.m18core.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18base.custom.view.floatingSquare.FloatingSquare;
import com.zaldator.m18core.R;

public class LoginActivity_ViewBinding implements Unbinder {
    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        // Throws if fs_container is missing or is not a FloatingSquare.
        target.floatingSquare = Utils.findRequiredViewAsType(source, R.id.fs_container, "field 'floatingSquare'", FloatingSquare.class);
    }

    @Override
    public void unbind() {
    }
}
