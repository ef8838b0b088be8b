/*
 * Displays a label and a read-only text that is collapsed to three lines ending in a highlighted
 * "..." plus the m18base_view_more string, and that expands to full length when tapped. setValue
 * stores the raw text in value and hands it to ellipsizeText, which sets the text and then, after
 * the next layout pass, measures the first lines and cuts the text to fit. Tapping the content
 * flips expanded, changes the line limit and renders value again through the same path.
 * setFieldRight repaints through setValue, so value and textColor are shared by all three.
 */
package com.zaldator.m18base.custom.field.textViewField;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldator.m18base.R;
import com.zaldator.m18base.R2;
import com.zaldator.m18base.custom.AttrHelper.ContentAttrHelper;
import com.zaldator.m18base.custom.AttrHelper.LabelAttrHelper;
import com.zaldator.m18base.model.FieldRight;
import com.zaldator.m18mobile.TextLinkMovement;

public class TextViewField extends RelativeLayout {
    @BindView(R2.id.tv_label)
    public TextView tvLabel;
    @BindView(R2.id.tv_content)
    public TextView tvContent;
    /**
     * Kept for setValue, which passes it to the static ellipsizeText to load the suffix string and
     * its colour.
     */
    public Context context;
    public String label;
    /**
     * Raw text before any cutting; null until setValue first runs.
     */
    public String value;
    public String textColor = "#000000";
    public boolean expanded = false; // whether the full text is shown

    public TextViewField(Context context) {
        this(context, null);
    }

    public TextViewField(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
        initAttrs(context, attrs);
    }

    public final void initAttrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            LabelAttrHelper labelAttrHelper = new LabelAttrHelper(context, attrs);
            ContentAttrHelper contentAttrHelper = new ContentAttrHelper(context, attrs);
            labelAttrHelper.apply(tvLabel);
            contentAttrHelper.apply(tvContent);
        }
    }

    public final void initView(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.m18base_view_text_view_show_field, this, true);
        ButterKnife.bind(this, v);
        tvLabel.setMovementMethod(new TextLinkMovement(this, tvLabel));
        tvContent.setMovementMethod(new TextLinkMovement(this, tvContent));
        // Collapsed by default; the click handler below and every ellipsizeText call here use the
        // same limit of 3.
        tvContent.setMaxLines(3);
        tvContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (expanded) {
                    expanded = false;
                    tvContent.setMaxLines(3);
                } else {
                    expanded = true;
                    tvContent.setMaxLines(Integer.MAX_VALUE);
                }
                // Always rerenders from value, not from the displayed text, which may already be
                // cut and suffixed.
                ellipsizeText(context, tvContent, 3, getRawValue(TextViewField.this), "...", R.color.black, expanded);
            }
        });
      setBackgroundColor(getContext().getResources().getColor(R.color.white));

    }

    /**
     * Every visible mode resets the colour to black, so a colour given to setTextColor earlier
     * does not survive this call; HIDDEN only hides, and all cases then rerender value.
     */
    public void setFieldRight(@NonNull FieldRight fieldRight) {
        switch (fieldRight) {
            case NORMAL:
            case READ_ONLY:
            case CENSORED:
                textColor = "#000000";
                tvContent.setTextColor(Color.parseColor("#000000"));
                tvLabel.setTextColor(Color.parseColor(this.textColor));
                setVisibility(VISIBLE);
                break;
            case HIDDEN:
                setVisibility(GONE);
                break;
        }

        setValue(this.value);
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(@StringRes int value) {
        setValue(getContext().getString(value));
    }

    /**
     * Null becomes the empty string; the text is rendered in its collapsed form (isExtend false)
     * and scrolled to the top.
     */
    public void setValue(String value) {
        this.value = value == null ? "" : value;
        tvContent.setTextColor(Color.parseColor(this.textColor));
        ellipsizeText(context, tvContent, 3, this.value, "...", R.color.black, false);
        tvContent.scrollTo(0, 0);
    }

    public void setLabel(@StringRes int labelId) {
        setLabel(getContext().getString(labelId));
    }


    public void setLabelShow(boolean labelShow) {
        this.tvLabel.setVisibility(labelShow ? INVISIBLE : VISIBLE);
    }


    public void setLabelSize(float size) {
        this.tvLabel.setTextSize(size);
    }

    public void setTextColor(String color) {
        this.textColor = color;
    }

    /**
     * Colours every non-overlapping occurrence of msg, resuming each search just past the previous
     * match: for text "ab...ab" and msg "ab", spans cover 0–2 and 5–7. An empty or null msg leaves
     * the text plain.
     */
    public static SpannableString highlightText(String text, String msg, int color) {
        SpannableString spannableString = new SpannableString(text);
        if (!TextUtils.isEmpty(msg)) {
            int foundIndex = 0;
            int len = msg.length();
            while (foundIndex > -1) {
                foundIndex = text.indexOf(msg, foundIndex);
                if (foundIndex > -1) {
                    spannableString.setSpan(new ForegroundColorSpan(color), foundIndex, foundIndex + len, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    foundIndex = foundIndex + len;
                }
            }
        }
        return spannableString;
    }

    // Cuts the text after maxLine lines and appends a highlighted "...more" unless the view is expanded.
    public static void ellipsizeText(Context context, TextView textView, int maxLine, String rawText, String atEndText, int highLightTextColor, boolean isExtend) {
        // The raw text is set first so the next layout measures it. Empty text then returns
        // before any listener is added.
        textView.setText(rawText);
        if (TextUtils.isEmpty(rawText)) {
            return;
        }
        // Runs after the next layout, so getLineCount and getLayout reflect the raw text; it
        // removes itself after one pass, so each call measures once.
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!isExtend) {
                    if (textView.getLineCount() > maxLine) {
                        Layout textViewLayout = textView.getLayout();
                        int i = 0;
                        int textViewTextLength = 0;
                        // Sums the characters on the first maxLine lines: lines of 20, 22 and 18
                        // characters give 60.
                        while (i < maxLine) {
                            int startPos = textViewLayout.getLineStart(i);
                            int endPos = textViewLayout.getLineEnd(i);
                            int textLengthAtThisLine = endPos - startPos;
                            textViewTextLength += textLengthAtThisLine;
                            i++;
                        }
                        System.out.println(":> ### sum = " + textViewTextLength);
                        // Drops the last 3 of those characters to make room for "...", so a sum of
                        // 60 keeps 57 characters before the suffix.
                        String ellipsizedText = rawText.substring(0, textViewTextLength - 3) +
                                "..." +
                                context.getString(R.string.m18base_view_more);
                        // Every occurrence of the suffix gets colorPrimary, including any inside
                        // the kept text.
                        textView.setText(highlightText(ellipsizedText, "..." + context.getString(R.string.m18base_view_more), context.getResources().getColor(R.color.colorPrimary)));
                    } else {
                        // Text within the line limit is shown unchanged.
                        textView.setText(rawText);
                    }
                } else {
                    textView.setText(rawText);
                }
                textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Static accessor the click listener uses to read the stored raw value.
     */
    private static String getRawValue(TextViewField textViewShowField) {
        return textViewShowField.value;
    }
}
