/*
 * ButterKnife binding that looks up six child views of CharEditorField by id in the source view,
 * with no arrow icon among them, and assigns each to the target's fields after checking its type.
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

public class CharEditorField_ViewBinding implements Unbinder {
  @UiThread
  public CharEditorField_ViewBinding(CharEditorField target, View source) {
    // Each lookup throws if its id is missing or the view has another type; the quoted string
    // names the field being bound in that error.
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", AppCompatTextView.class);
    target.metContent = Utils.findRequiredViewAsType(source, R.id.met_content, "field 'metContent'", AppCompatEditText.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", AppCompatTextView.class);
    target.ivRequire = Utils.findRequiredViewAsType(source, R.id.iv_require, "field 'ivRequire'", ImageView.class);
    target.touch = Utils.findRequiredViewAsType(source, R.id.touch, "field 'touch'", RelativeLayout.class);
    target.ivTips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'ivTips'", ImageView.class);
  }

    /**
     * Empty, so the references stay on the target after unbind.
     */
    @Override
    public void unbind() {
    }
}
