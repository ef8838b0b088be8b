package com.zaldator.m18base.custom.field.switchField;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;

import com.kyleduo.switchbutton.SwitchButton;
import com.zaldator.m18base.R;
import com.zaldator.m18mobile.ViewBinder;

public class SwitchFieldHorizontal_ViewBinding implements Unbinder {

    @UiThread
    public SwitchFieldHorizontal_ViewBinding(final SwitchFieldHorizontal target, View source) {
        target.tvLabel = ViewBinder.findRequiredViewAsType(
                source, R.id.tv_label, "field 'tvLabel'", AppCompatTextView.class
        );
        target.switchButton = ViewBinder.findRequiredViewAsType(
                source, R.id.switch_button, "field 'switchButton'", SwitchButton.class
        );
        target.ivRequire = ViewBinder.findRequiredViewAsType(
                source, R.id.iv_require, "field 'ivRequire'", ImageView.class
        );
        target.ivTips = ViewBinder.findRequiredViewAsType(
                source, R.id.iv_tips, "field 'ivTips'", ImageView.class
        );
    }

    /**
     * Does nothing: bound view references stay on the target after unbind.
     */
    @Override
    public void unbind() {
    }
}
