package com.zaldator.m18base.custom.field.comboField;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.List;

/** ComboField with the label beside the value instead of above it. */
public class ComboFieldHorizontal extends ComboField {
    public ComboFieldHorizontal(Context context) {
        this(context, null);
    }

    public ComboFieldHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout root = (LinearLayout) getChildAt(0);
        root.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < root.getChildCount(); i++) {
            root.getChildAt(i).setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /** Replaces the choices: values are what getSelection gives, labels what is shown. */
    public void setItems(List<String> values, List<String> labels) {
        updateOptions(values, labels);
    }
}
