/*
 * Looks up the root ConstraintLayout and the four child views of CharTextField's inflated layout
 * by id and assigns them to its public fields. ButterKnife.bind in CharTextField.initView creates
 * it, with the field as both target and source.
 */
package com.zaldator.m18base.custom.field.charTextField;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18base.R;

public class CharTextField_ViewBinding implements Unbinder {

  @UiThread public CharTextField_ViewBinding(final CharTextField target, View source) {
    // A missing or wrongly typed view makes the field's construction fail with an exception naming
    // that field.
    target.clRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'clRoot'", ConstraintLayout.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.ivRequire = Utils.findRequiredViewAsType(source, R.id.iv_require, "field 'ivRequire'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivTips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'ivTips'", ImageView.class);
  }

    @Override
    public void unbind() {
    }
}
