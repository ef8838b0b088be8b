/*
 * Assigns the back icon, title, zoomable image and share icon of the picture preview screen to the
 * activity's public fields. Each is found by id under the given root view and cast to its field
 * type, so a missing or mismatched view fails at bind time; unbind clears nothing.
 */
package com.zaldator.m18base.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18base.R;
import com.zaldator.m18base.custom.view.PinchImageView;

public class PicturePreviewActivity_ViewBinding implements Unbinder {

    @UiThread
    public PicturePreviewActivity_ViewBinding(PicturePreviewActivity target, View view) {
        target.ivBack = Utils.findRequiredViewAsType(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.pivImage = Utils.findRequiredViewAsType(view, R.id.piv_image, "field 'pivImage'", PinchImageView.class);
        target.ivShare = Utils.findRequiredViewAsType(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    }

    @Override
    public void unbind() {
    }

}
