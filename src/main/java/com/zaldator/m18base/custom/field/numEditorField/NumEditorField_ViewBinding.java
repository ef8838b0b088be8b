/*
 * Finds the number field's views in its inflated layout and assigns them to the field.
 */
package com.zaldator.m18base.custom.field.numEditorField;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18base.R;
import com.zaldator.m18base.custom.view.NumericAppCompatEditText;

/** Binds the views of m18base_view_num_editor_field to a NumEditorField. */
public class NumEditorField_ViewBinding implements Unbinder {
    /**
     * Fails with an error naming the field when any of the six ids is missing or has another type.
     * netContent and tvContent are separate views, so the layout needs both the edit box and the
     * text.
     */
    public NumEditorField_ViewBinding(NumEditorField target, View source) {
        target.ivTips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'ivTips'", ImageView.class);
        target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", AppCompatTextView.class);
        target.netContent = Utils.findRequiredViewAsType(source, R.id.net_content, "field 'netContent'", NumericAppCompatEditText.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", AppCompatTextView.class);
        target.ivRequire = Utils.findRequiredViewAsType(source, R.id.iv_require, "field 'ivRequire'", ImageView.class);
        target.touch = Utils.findRequiredViewAsType(source, R.id.touch, "field 'touch'", RelativeLayout.class);
    }

    /**
     * Releases nothing; the field keeps its views.
     */
    @Override
    public void unbind() {
    }
}
