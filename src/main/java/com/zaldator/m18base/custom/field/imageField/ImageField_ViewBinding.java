/*
 * Fills the view fields of ImageField by looking up each id in the inflated layout.
 * ButterKnife.bind finds this class by its name, after the target class name with _ViewBinding
 * added. findRequiredViewAsType throws if a view is missing or has the wrong type, and the quoted
 * field name appears in that error.
 */
package com.zaldator.m18base.custom.field.imageField;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18base.R;

public class ImageField_ViewBinding implements Unbinder {
  @UiThread
  public ImageField_ViewBinding(ImageField target, View source) {
    // Each lookup is done once, when the binding is built; the target's fields keep the views
    // afterwards.
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", AppCompatTextView.class);
    target.ivRequire = Utils.findRequiredViewAsType(source, R.id.iv_require, "field 'ivRequire'", ImageView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    target.ivDownload = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'ivDownload'", ImageView.class);
    target.ivFolder = Utils.findRequiredViewAsType(source, R.id.iv_folder, "field 'ivFolder'", ImageView.class);
    target.ivTips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'ivTips'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
