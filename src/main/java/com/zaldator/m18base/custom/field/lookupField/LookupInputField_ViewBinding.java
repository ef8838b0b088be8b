/*
 * Looks up the five child views of an inflated lookup field by resource id and assigns them to the
 * field's public view references. Each lookup uses ButterKnife's required-view check, which throws
 * when the id is missing or the view has another type; the quoted field name is used in that
 * error. unbind does nothing, so the target keeps its view references.
 */
package com.zaldator.m18base.custom.field.lookupField;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18base.R;

public class LookupInputField_ViewBinding implements Unbinder {
  @UiThread
  public LookupInputField_ViewBinding(LookupInputField target, View source) {
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", AppCompatTextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", EditText.class);
    target.ivRequire = Utils.findRequiredViewAsType(source, R.id.iv_require, "field 'ivRequire'", AppCompatImageView.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    target.ivScanInput = Utils.findRequiredViewAsType(source, R.id.iv_scan_input, "field 'ivScanInput'", ImageView.class);
  }

    @Override
    public void unbind() {
    }
}
