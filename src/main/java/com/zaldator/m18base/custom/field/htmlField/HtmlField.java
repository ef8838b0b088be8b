/*
 * Displays a field's HTML in a web view under a label and hands editing off to a listener instead
 * of editing in place. A tap on the touch area calls the listener only when the field is editable,
 * has NORMAL rights and has a listener set. setFieldRight hides the field for HIDDEN, greys the
 * label for READ_ONLY and CENSORED, and passes every right on to the web view.
 */
package com.zaldator.m18base.custom.field.htmlField;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.zaldator.m18base.R;
import com.zaldator.m18base.custom.AttrHelper.LabelAttrHelper;
import com.zaldator.m18base.custom.view.HtmlWebView;
import com.zaldator.m18base.model.FieldRight;

/**
 * HTML text field (reasons, remarks, descriptions). A tap on an editable field with NORMAL rights
 * tells the edit listener, which opens the rich editor; the edited HTML comes back via setHtml.
 */
public class HtmlField extends LinearLayout {
    private final TextView tvLabel;
    private final ImageView ivRequire;
    private final ImageView ivTips;
    private final HtmlWebView hwvContent;
    private FieldRight fieldRight = FieldRight.NORMAL;
    private boolean editable = true;
    /**
     * Label colours from before the first greying, kept so that later rights can restore them.
     */
    private ColorStateList labelColors;
    private OnHtmlEditListener onHtmlEditListener;

    public HtmlField(Context context) {
        this(context, null);
    }

    public HtmlField(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.m18base_view_html_field, this, true);
        tvLabel = findViewById(R.id.tv_label);
        ivRequire = findViewById(R.id.iv_require);
        ivTips = findViewById(R.id.iv_tips);
        hwvContent = findViewById(R.id.hwv_content);
        // Label text, size and colour from the XML override the layout's defaults; attributes left
        // out keep those defaults.
        new LabelAttrHelper(context, attrs).apply(tvLabel);
        findViewById(R.id.touch).setOnClickListener(v -> {
            // All three checks must pass. setEditable only changes this gate and leaves the views
            // as they are.
            if (editable && fieldRight == FieldRight.NORMAL && onHtmlEditListener != null) {
                onHtmlEditListener.onHtmlEdit(hwvContent);
            }
        });
        setBackgroundColor(Color.WHITE);
    }

    public void setHtml(String html, String baseUrl) {
        hwvContent.loadHtml(html, baseUrl);
    }

    /** The HTML the field holds. */
    public CharSequence getText() {
        return hwvContent.getHtml();
    }

    public void setOnHtmlEditListener(OnHtmlEditListener listener) {
        this.onHtmlEditListener = listener;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setFieldRight(FieldRight fieldRight) {
        this.fieldRight = fieldRight;
        setVisibility(fieldRight == FieldRight.HIDDEN ? GONE : VISIBLE);
        if (fieldRight == FieldRight.READ_ONLY || fieldRight == FieldRight.CENSORED) {
            // Saved only while null, so a second greyed right does not store the grey as the
            // original.
            if (labelColors == null) labelColors = tvLabel.getTextColors();
            tvLabel.setTextColor(Color.parseColor("#a6a6a6"));
        } else if (labelColors != null) {
            tvLabel.setTextColor(labelColors);
        }
        hwvContent.setFieldRight(fieldRight);
    }

    public void setLabel(@StringRes int label) {
        setLabel(getContext().getString(label));
    }

    public void setLabel(String label) {
        tvLabel.setText(label);
    }

    /** true hides the label but keeps its space. */
    public void setLabelShow(boolean hide) {
        tvLabel.setVisibility(hide ? INVISIBLE : VISIBLE);
    }

    public void setRequire(boolean require) {
        ivRequire.setVisibility(require ? VISIBLE : INVISIBLE);
    }

    public void setNote(String note) {
        ivTips.setContentDescription(note);
    }

    public void setTipsShow(boolean show) {
        ivTips.setVisibility(show ? VISIBLE : GONE);
    }

    /** Told that the user wants to edit the HTML shown in the view. */
    public interface OnHtmlEditListener {
        void onHtmlEdit(HtmlWebView view);
    }
}
