/*
 * ButterKnife binding that looks up the seven child views of CharEditorFieldHorizontal by id in
 * the inflated source view. It checks the type of each view and stores it in the matching public
 * field of the target. The ButterKnife.bind call in initView reaches it, so those fields are set
 * before the rest of initView uses them.
 */
package com.zaldator.m18base.custom.field.charEditorField;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18base.R;

public class CharEditorFieldHorizontal_ViewBinding implements Unbinder {
  @UiThread
  public CharEditorFieldHorizontal_ViewBinding(CharEditorFieldHorizontal target, View source) {
    // findRequiredViewAsType throws if an id is absent or its view is not of the requested class,
    // so the layout must contain all seven views.
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", AppCompatTextView.class);
    target.metContent = Utils.findRequiredViewAsType(source, R.id.met_content, "field 'metContent'", AppCompatEditText.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", AppCompatTextView.class);
    target.ivRequire = Utils.findRequiredViewAsType(source, R.id.iv_require, "field 'ivRequire'", ImageView.class);
    target.touch = Utils.findRequiredViewAsType(source, R.id.touch, "field 'touch'", RelativeLayout.class);
    target.ivTips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'ivTips'", ImageView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
  }

    /**
     * Nothing is released, and the target keeps its view references.
     */
    @Override
    public void unbind() {
    }
}
