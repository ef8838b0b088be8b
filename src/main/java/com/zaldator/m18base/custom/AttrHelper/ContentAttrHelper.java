package com.zaldator.m18base.custom.AttrHelper;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.zaldator.m18base.R;

/** Reads a field's content attributes from its XML: text size, colour and share of the width. */
public class ContentAttrHelper {
    private final float textSize;
    private final int textColor;
    private final float widthRatio;

    public ContentAttrHelper(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.m18base_field);
        textSize = array.getDimension(R.styleable.m18base_field_contentTextSize, 0);
        textColor = array.getColor(R.styleable.m18base_field_contentTextColor, 0);
        widthRatio = array.getFloat(R.styleable.m18base_field_contentWidthRatio, 0);
        array.recycle();
    }

    /** Sets what the XML gives on the content; the rest stays as the layout has it. */
    public void apply(TextView content) {
        if (textSize > 0) {
            content.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        if (textColor != 0) {
            content.setTextColor(textColor);
        }
    }

    /** The content's share of the field's width; 0 when not set. */
    public float getWidthRatio() {
        return widthRatio;
    }
}
