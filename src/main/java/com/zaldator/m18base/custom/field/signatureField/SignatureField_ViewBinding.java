/*
 * Assigns SignatureField's seven public view fields by looking each one up by id in the inflated
 * layout.
 */
package com.zaldator.m18base.custom.field.signatureField;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18base.R;

public class SignatureField_ViewBinding implements Unbinder {

    /**
     * Each lookup throws an exception naming the field if the id is missing or the view has
     * another type, so the layout must contain all seven views.
     */
    @UiThread
    public SignatureField_ViewBinding(final SignatureField target, View source) {
        target.tvLabel = Utils.findRequiredViewAsType(
                source, R.id.tv_label, "field 'tvLabel'", AppCompatTextView.class
        );
        target.ivRequire = Utils.findRequiredViewAsType(
                source, R.id.iv_require, "field 'ivRequire'", ImageView.class
        );
        target.ivImage = Utils.findRequiredViewAsType(
                source, R.id.iv_image, "field 'ivImage'", ImageView.class
        );
        target.ivClear = Utils.findRequiredViewAsType(
                source, R.id.iv_clear, "field 'ivClear'", ImageView.class
        );
        target.ivDownload = Utils.findRequiredViewAsType(
                source, R.id.iv_download, "field 'ivDownload'", ImageView.class
        );
        target.ivFolder = Utils.findRequiredViewAsType(
                source, R.id.iv_folder, "field 'ivFolder'", ImageView.class
        );
        target.ivTips = Utils.findRequiredViewAsType(
                source, R.id.iv_tips, "field 'ivTips'", ImageView.class
        );
    }

    /**
     * Does nothing; the target's view fields stay assigned after unbind.
     */
    @Override
    public void unbind() {
    }
}
