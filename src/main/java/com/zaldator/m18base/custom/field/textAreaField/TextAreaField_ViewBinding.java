/*
 * Looks up the label, content, required-marker and tips views in an inflated layout by id and
 * assigns them to the matching TextAreaField fields. findRequiredViewAsType throws if a view is
 * missing or of another type, so the layout must contain all four with these classes.
 */
package com.zaldator.m18base.custom.field.textAreaField;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18base.R;
import com.zaldator.m18base.custom.view.NestedScrollTextView;

public class TextAreaField_ViewBinding implements Unbinder {
  @UiThread
  public TextAreaField_ViewBinding(TextAreaField target, View source) {

    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", AppCompatTextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", NestedScrollTextView.class);
    target.ivRequire = Utils.findRequiredViewAsType(source, R.id.iv_require, "field 'ivRequire'", ImageView.class);
    target.ivTips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'ivTips'", ImageView.class);
  }

    @Override
    public void unbind() {
    }
}
