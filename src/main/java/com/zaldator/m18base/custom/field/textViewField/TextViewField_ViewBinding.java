/*
 * Assigns the label and content TextViews of an inflated layout to a TextViewField by id;
 * findRequiredViewAsType throws if either is missing or of another type.
 */
package com.zaldator.m18base.custom.field.textViewField;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18base.R;

public class TextViewField_ViewBinding implements Unbinder {
  @UiThread
  public TextViewField_ViewBinding(TextViewField target, View source) {

    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

    @Override
    public void unbind() {
    }
}
