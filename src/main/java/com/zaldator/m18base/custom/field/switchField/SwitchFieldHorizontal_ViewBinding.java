/*
 * Assigns SwitchFieldHorizontal's label, switch, required marker and tips icon by looking each one
 * up by id in the inflated layout.
 */
package com.zaldator.m18base.custom.field.switchField;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.zaldator.m18base.R;

public class SwitchFieldHorizontal_ViewBinding implements Unbinder {

    /**
     * A missing view, or a view of another type, makes the lookup throw an exception naming the
     * field.
     */
    @UiThread
    public SwitchFieldHorizontal_ViewBinding(final SwitchFieldHorizontal target, View source) {
        target.tvLabel = Utils.findRequiredViewAsType(
                source, R.id.tv_label, "field 'tvLabel'", AppCompatTextView.class
        );
        target.switchButton = Utils.findRequiredViewAsType(
                source, R.id.switch_button, "field 'switchButton'", SwitchButton.class
        );
        target.ivRequire = Utils.findRequiredViewAsType(
                source, R.id.iv_require, "field 'ivRequire'", ImageView.class
        );
        target.ivTips = Utils.findRequiredViewAsType(
                source, R.id.iv_tips, "field 'ivTips'", ImageView.class
        );
    }

    /**
     * Does nothing; the target's fields stay assigned after unbind.
     */
    @Override
    public void unbind() {
    }
}
