/*
 * Looks up the four views of the horizontal field's inflated layout by id and stores them in its
 * public fields. ButterKnife.bind in CharTextFieldHorizontal.initView creates it, with the field
 * as both target and source.
 */
package com.zaldator.m18base.custom.field.charTextField;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18base.R;

public class CharTextFieldHorizontal_ViewBinding implements Unbinder {

  @UiThread public CharTextFieldHorizontal_ViewBinding(final CharTextFieldHorizontal target, View source) {
    // Each lookup throws if the id is absent or the view has another type, and the message names
    // the field.
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.ivRequire = Utils.findRequiredViewAsType(source, R.id.iv_require, "field 'ivRequire'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivTips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'ivTips'", ImageView.class);
  }

    @Override
    public void unbind() {
    }
}
