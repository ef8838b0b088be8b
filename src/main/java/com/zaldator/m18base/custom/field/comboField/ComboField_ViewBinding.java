/*
 * Looks up the combo field's views in its inflated layout and stores them in the field's view
 * fields.
 */
package com.zaldator.m18base.custom.field.comboField;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18base.R;
import com.zaldator.m18base.custom.view.M18AppCompatSpinner;

/** Binds the views of m18base_view_combo_field to a ComboField. */
public class ComboField_ViewBinding implements Unbinder {
    /**
     * Each lookup fails with an error naming the quoted field when its id is missing or the view
     * has another type, so the layout must hold all five ids.
     */
    public ComboField_ViewBinding(ComboField target, View source) {
        target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
        target.ivRequire = Utils.findRequiredViewAsType(source, R.id.iv_require, "field 'ivRequire'", ImageView.class);
        target.ivTips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'ivTips'", ImageView.class);
        target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", M18AppCompatSpinner.class);
        target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    }

    /**
     * Nothing is released; the target keeps its views.
     */
    @Override
    public void unbind() {
    }
}
