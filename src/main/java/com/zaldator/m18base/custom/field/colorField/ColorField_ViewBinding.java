/*
 * Fills the bound view fields of a ColorField from a layout source in the same way as the
 * horizontal binding, except that the tips icon comes from iv_tips into ivTips.
 */
package com.zaldator.m18base.custom.field.colorField;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18base.R;

public class ColorField_ViewBinding implements Unbinder {
  @UiThread
  public ColorField_ViewBinding(ColorField target, View source) {
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", AppCompatTextView.class);
    target.ivRequire = Utils.findRequiredViewAsType(source, R.id.iv_require, "field 'ivRequire'", ImageView.class);
    // ivColor is looked up as a plain View with no type check, so a view of any type with that id
    // fits.
    target.ivColor = Utils.findRequiredView(source, R.id.iv_color, "field 'ivColor'");
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", AppCompatTextView.class);
    target.touch = Utils.findRequiredViewAsType(source, R.id.touch, "field 'touch'", RelativeLayout.class);
    target.ivTips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'ivTips'", ImageView.class);
  }

  /**
   * Clears no fields, so the target keeps its view references.
   */
  @Override
  public void unbind() {
  }
}
