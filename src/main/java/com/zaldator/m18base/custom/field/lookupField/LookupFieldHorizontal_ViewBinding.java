/*
 * Binds the seven views that LookupFieldHorizontal uses. Its constructor runs from
 * ButterKnife.bind in initView, looks each id up under the source view and assigns the view to the
 * target's public field.
 */
package com.zaldator.m18base.custom.field.lookupField;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18base.R;

public class LookupFieldHorizontal_ViewBinding implements Unbinder {
    @UiThread
    public LookupFieldHorizontal_ViewBinding(LookupFieldHorizontal target, View source) {
        // findRequiredViewAsType throws an IllegalStateException naming the quoted field if the id
        // is missing or the view is of another type, so the layout must hold all seven ids with
        // these types.
        target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", AppCompatTextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", AppCompatTextView.class);
        target.ivRequire = Utils.findRequiredViewAsType(source, R.id.iv_require, "field 'ivRequire'", AppCompatImageView.class);
        target.touch = Utils.findRequiredViewAsType(source, R.id.touch, "field 'touch'", RelativeLayout.class);
        target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
        target.ivTips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'ivTips'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
