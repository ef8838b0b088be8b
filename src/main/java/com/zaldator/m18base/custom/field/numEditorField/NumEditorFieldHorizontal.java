/*
 * Turns the number field's column into a row of equal parts.
 */
package com.zaldator.m18base.custom.field.numEditorField;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** NumEditorField with the label beside the number instead of above it. */
public class NumEditorFieldHorizontal extends NumEditorField {
    public NumEditorFieldHorizontal(Context context) {
        this(context, null);
    }

    public NumEditorFieldHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // The first child is the inflated layout root. Giving each of its children width 0 and
        // weight 1 splits the row evenly, so with two children each takes half.
        LinearLayout root = (LinearLayout) getChildAt(0);
        root.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < root.getChildCount(); i++) {
            root.getChildAt(i).setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
