package com.zaldator.m18base.custom.field.charEditorField;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;

import com.zaldator.m18base.R;
import com.zaldator.m18mobile.ViewBinder;

/**
 * Assigns the view fields of CharEditorField from its inflated layout by id. Each id must exist
 * there with the given type. No arrow view is bound.
 */
public class CharEditorField_ViewBinding implements Unbinder {
  @UiThread
  public CharEditorField_ViewBinding(CharEditorField target, View source) {
    target.tvLabel = ViewBinder.findViewAsType(source, R.id.tv_label, "field 'tvLabel'", AppCompatTextView.class);
    target.metContent = ViewBinder.findViewAsType(source, R.id.met_content, "field 'metContent'", AppCompatEditText.class);
    target.tvContent = ViewBinder.findViewAsType(source, R.id.tv_content, "field 'tvContent'", AppCompatTextView.class);
    target.ivRequire = ViewBinder.findViewAsType(source, R.id.iv_require, "field 'ivRequire'", ImageView.class);
    target.touch = ViewBinder.findViewAsType(source, R.id.touch, "field 'touch'", RelativeLayout.class);
    target.ivTips = ViewBinder.findViewAsType(source, R.id.iv_tips, "field 'ivTips'", ImageView.class);
  }

}
