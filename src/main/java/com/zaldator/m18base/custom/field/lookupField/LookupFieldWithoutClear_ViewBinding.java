/*
 * Binds the five views that LookupFieldWithoutClear uses, looking each id up under the source view
 * and assigning it to the target's public field when ButterKnife.bind runs in initView.
 */
package com.zaldator.m18base.custom.field.lookupField;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18base.R;

public class LookupFieldWithoutClear_ViewBinding implements Unbinder {
    @UiThread
    public LookupFieldWithoutClear_ViewBinding(LookupFieldWithoutClear target, View source) {
        // If an id is missing or its view has another type, the lookup throws an
        // IllegalStateException naming the quoted field.
        target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", AppCompatTextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", AppCompatTextView.class);
        target.ivRequire = Utils.findRequiredViewAsType(source, R.id.iv_require, "field 'ivRequire'", AppCompatImageView.class);
        target.touch = Utils.findRequiredViewAsType(source, R.id.touch, "field 'touch'", RelativeLayout.class);
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
