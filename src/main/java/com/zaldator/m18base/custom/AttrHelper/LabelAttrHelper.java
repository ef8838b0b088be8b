package com.zaldator.m18base.custom.AttrHelper;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.zaldator.m18base.R;

/** Reads a field's label attributes from its XML: text, text size, colour and share of the width. */
public class LabelAttrHelper {
    private final CharSequence text;
    private final float textSize;
    private final int textColor;
    private final float widthRatio;

    public LabelAttrHelper(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.m18base_field);
        text = array.getText(R.styleable.m18base_field_labelText);
        textSize = array.getDimension(R.styleable.m18base_field_labelTextSize, 0);
        textColor = array.getColor(R.styleable.m18base_field_labelTextColor, 0);
        widthRatio = array.getFloat(R.styleable.m18base_field_labelWidthRatio, 0);
        array.recycle();
    }

    /** Sets what the XML gives on the label; the rest stays as the layout has it. */
    public void apply(TextView label) {
        if (text != null) {
            label.setText(text);
        }
        if (textSize > 0) {
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        if (textColor != 0) {
            label.setTextColor(textColor);
        }
    }

    /** The label's share of the field's width; 0 when not set. */
    public float getWidthRatio() {
        return widthRatio;
    }
}
