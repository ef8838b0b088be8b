/*
 * Assigns the back icon, drawing container, clear icon and save icon of the signature screen to
 * the activity's public fields. Each is looked up by id under the given root view and cast to its
 * field type, so a layout without one of them fails at bind time; unbind does nothing.
 */
package com.zaldator.m18base.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18base.R;

public class SignatureActivity_ViewBinding implements Unbinder {

    @UiThread
    public SignatureActivity_ViewBinding(SignatureActivity target, View view) {
        target.ivBack = Utils.findRequiredViewAsType(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.frameLayout = Utils.findRequiredViewAsType(view, R.id.fl_view, "field 'frameLayout'", FrameLayout.class);
        target.btnClear = Utils.findRequiredViewAsType(view, R.id.iv_clear, "field 'btnClear'", ImageView.class);
        target.ivSave = Utils.findRequiredViewAsType(view, R.id.iv_save, "field 'ivSave'", ImageView.class);
    }

    @Override
    public void unbind() {
    }

}
