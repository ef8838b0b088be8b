/*
 * Fills the bound view fields of a ColorFieldHorizontal from its inflated layout; ButterKnife.bind
 * finds this class by name and runs its constructor once, after inflation.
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

public class ColorFieldHorizontal_ViewBinding implements Unbinder {
  @UiThread
  public ColorFieldHorizontal_ViewBinding(ColorFieldHorizontal target, View source) {
    // Each lookup requires the view and checks its type; if a view is missing, the quoted field
    // name appears in the error.
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", AppCompatTextView.class);
    target.ivRequire = Utils.findRequiredViewAsType(source, R.id.iv_require, "field 'ivRequire'", ImageView.class);
    target.ivColor = Utils.findRequiredView(source, R.id.iv_color, "field 'ivColor'");
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", AppCompatTextView.class);
    target.touch = Utils.findRequiredViewAsType(source, R.id.touch, "field 'touch'", RelativeLayout.class);
    target.ivTip = Utils.findRequiredViewAsType(source, R.id.iv_tip, "field 'ivTip'", ImageView.class);
  }

  /**
   * Clears no fields, so the target keeps its view references after unbinding.
   */
  @Override
  public void unbind() {
  }
}
