/*
 * Fills the activity's two bound image fields by finding each id under the given root view and
 * casting it to ImageView, so a missing or wrongly typed view fails at bind time; unbind does
 * nothing.
 */
package com.zaldator.m18base.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18base.R;

public class ImgKeyPictureActivity_ViewBinding implements Unbinder {

    @UiThread
    public ImgKeyPictureActivity_ViewBinding(ImgKeyPictureActivity target, View view) {
        target.ivBack = Utils.findRequiredViewAsType(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.picture = Utils.findRequiredViewAsType(view, R.id.picture, "field 'picture'", ImageView.class);
    }

    @Override
    public void unbind() {
    }

}
