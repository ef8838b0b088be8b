/*
 * A text view that gets the tag background and white text at construction; setTextContent only
 * forwards to setText. Only the attribute-set constructor exists, so a tag comes from a layout or
 * from code that passes attributes.
 */
package com.zaldator.m18base.custom.view.tagview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.zaldator.m18base.R;

/** A short status word in a coloured tag. */
public class TagView extends AppCompatTextView {

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.m18base_bg_tag);
        setTextColor(getResources().getColor(R.color.white));
    }

    public void setTextContent(String text) {
        setText(text);
    }
}
