package com.zaldator.m18base.custom.field.textAreaField;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;

import com.zaldator.m18base.R;
import com.zaldator.m18base.custom.view.NestedScrollTextView;
import com.zaldator.m18mobile.ViewBinder;

public class TextAreaField_ViewBinding implements Unbinder {
  @UiThread
  public TextAreaField_ViewBinding(TextAreaField target, View source) {

    target.tvLabel = ViewBinder.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", AppCompatTextView.class);
    target.tvContent = ViewBinder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", NestedScrollTextView.class);
    target.ivRequire = ViewBinder.findRequiredViewAsType(source, R.id.iv_require, "field 'ivRequire'", ImageView.class);
    target.ivTips = ViewBinder.findRequiredViewAsType(source, R.id.iv_tips, "field 'ivTips'", ImageView.class);
  }
}
