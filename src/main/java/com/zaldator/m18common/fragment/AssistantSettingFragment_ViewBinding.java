/*
 * Connects the fragment's @BindView fields to views in an inflated layout and later releases them.
 * The constructor looks up each id in source as the declared view type and assigns it to the
 * matching fragment field. unbind sets the same twenty fields to null and forgets the fragment, so
 * the fragment must not use those views after unbind. The lookups use R ids, while the fragment's
 * annotations name the matching R2 ids.
 */
package com.zaldator.m18common.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18base.custom.field.comboField.ComboFieldHorizontal;
import com.zaldator.m18base.custom.field.imageField.ImageField;
import com.zaldator.m18base.custom.field.lookupField.LookupFieldHorizontal;
import com.zaldator.m18base.custom.field.numEditorField.NumEditorFieldHorizontal;
import com.zaldator.m18base.custom.field.switchField.SwitchFieldHorizontal;
import com.zaldator.m18common.R;

public class AssistantSettingFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value means the bindings are already
     * gone.
     */
    private AssistantSettingFragment target;

    /**
     * findRequiredViewAsType fails if an id is missing from source or has another type. The quoted
     * description names the field in that error, so every view in this layout is required.
     */
    @UiThread
    public AssistantSettingFragment_ViewBinding(AssistantSettingFragment target, View source) {
        this.target = target;

        target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", LookupFieldHorizontal.class);
        target.service_provide = Utils.findRequiredViewAsType(source, R.id.service_provide, "field 'service_provide'", LookupFieldHorizontal.class);
        target.model = Utils.findRequiredViewAsType(source, R.id.model, "field 'model'", ComboFieldHorizontal.class);
        target.maxInputToken = Utils.findRequiredViewAsType(source, R.id.max_input_token, "field 'maxInputToken'", NumEditorFieldHorizontal.class);
        target.temperature = Utils.findRequiredViewAsType(source, R.id.temperature, "field 'temperature'", NumEditorFieldHorizontal.class);
        target.freq = Utils.findRequiredViewAsType(source, R.id.freq, "field 'freq'", NumEditorFieldHorizontal.class);
        target.appendHistory = Utils.findRequiredViewAsType(source, R.id.append_history, "field 'appendHistory'", SwitchFieldHorizontal.class);
        target.rele = Utils.findRequiredViewAsType(source, R.id.rele, "field 'rele'", NumEditorFieldHorizontal.class);
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageField.class);
        target.maxOutputToken = Utils.findRequiredViewAsType(source, R.id.max_output_token, "field 'maxOutputToken'", NumEditorFieldHorizontal.class);
        target.topp = Utils.findRequiredViewAsType(source, R.id.topp, "field 'topp'", NumEditorFieldHorizontal.class);
        target.prep = Utils.findRequiredViewAsType(source, R.id.prep, "field 'prep'", NumEditorFieldHorizontal.class);
        target.priority = Utils.findRequiredViewAsType(source, R.id.priority, "field 'priority'", ComboFieldHorizontal.class);
        target.prompt = Utils.findRequiredViewAsType(source, R.id.prompt, "field 'prompt'", SwitchFieldHorizontal.class);
        target.sysPrompt = Utils.findRequiredViewAsType(source, R.id.sysPrompt, "field 'sysPrompt'", EditText.class);
        target.wlcMsg = Utils.findRequiredViewAsType(source, R.id.wlcMsg, "field 'wlcMsg'", EditText.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.sysTips = Utils.findRequiredViewAsType(source, R.id.sys_tips, "field 'sysTips'", ImageView.class);
        target.wlcTips = Utils.findRequiredViewAsType(source, R.id.wlc_tips, "field 'wlcTips'", ImageView.class);
    }

    @Override
    public void unbind() {
        AssistantSettingFragment target = this.target;
        // A second call to unbind throws instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The stored reference is cleared before the fields, so the binding stops holding the
        // fragment even while the fields are being cleared.
        this.target = null;

        // Nulling each field releases the fragment's references to the views, in the same set of
        // fields the constructor filled.
        target.code = null;
        target.service_provide = null;
        target.model = null;
        target.maxInputToken = null;
        target.temperature = null;
        target.freq = null;
        target.appendHistory = null;
        target.rele = null;
        target.icon = null;
        target.maxOutputToken = null;
        target.topp = null;
        target.prep = null;
        target.priority = null;
        target.prompt = null;
        target.sysPrompt = null;
        target.wlcMsg = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.sysTips = null;
        target.wlcTips = null;
    }
}
