/*
 * Shows a colour value as a swatch plus text and lets the user change it through a colour picker
 * dialog. Taps reach showPicker only with NORMAL rights and an activity context. The picked colour
 * is formatted to text and fed through setColor, which parses it back into color and paints the
 * swatch; the text change listener then gets the shown text. setFieldRight stores the rights,
 * greys the texts for READ_ONLY and CENSORED, and redraws the text from color so that censoring
 * follows the current rights.
 */
package com.zaldator.m18base.custom.field.colorField;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;
import com.zaldator.m18base.R;
import com.zaldator.m18base.model.FieldRight;
import com.zaldator.m18mobile.CensorUtil;
import com.zaldator.m18mobile.ColorHelper;
import com.zaldator.m18mobile.ColorPickerBuilder;
import com.zaldator.m18mobile.TextChangeListener;

/**
 * Colour field with the label above the value: a swatch and the colour's text. Tapping it with
 * NORMAL rights opens the colour picker; the picked colour is shown as #RRGGBB, or as rgba when
 * translucent, and told to the text change listener.
 */
public class ColorField extends LinearLayout {
    public AppCompatTextView tvLabel;
    public ImageView ivRequire;
    public View ivColor;
    public AppCompatTextView tvContent;
    public RelativeLayout touch;
    public ImageView ivTips;
    /**
     * Read by the click handler and by setColor; change it through setFieldRight so that the touch
     * area, visibility and colours follow.
     */
    public FieldRight fieldRight = FieldRight.NORMAL;
    /**
     * Parsed value behind the swatch. It is white at first and whenever the text is cleared, and
     * setFieldRight rebuilds the text from it.
     */
    public int color = Color.WHITE;
    public TextChangeListener textChangeListener;
    /**
     * Original text colours, saved on the first switch to a greyed-out right. They stay null until
     * then, so a field that was never greyed keeps its colours untouched.
     */
    private ColorStateList labelColors;
    private ColorStateList contentColors;

    public ColorField(Context context) {
        this(context, null);
    }

    public ColorField(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ButterKnife.bind sets the view fields from the inflated layout, so the click listener
        // can only be attached after it.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.m18base_view_color_field, this, true));
        touch.setOnClickListener(v -> {
            // The picker is a dialog fragment and needs a FragmentActivity as context; with any
            // other context the tap does nothing.
            if (fieldRight == FieldRight.NORMAL && getContext() instanceof FragmentActivity) {
                showPicker((FragmentActivity) getContext());
            }
        });
        setBackgroundColor(Color.WHITE);
    }

    private void showPicker(FragmentActivity activity) {
        new ColorPickerBuilder(activity).setDialogType(0).setDialogTitle(tvLabel.getText().toString())
                .setColor(color).setShowAlpha(true).setAllowPresets(false)
                .setListener(new ColorPickerDialogListener() {
                    @Override
                    public void onColorSelected(int dialogId, int picked) {
                        // Translucent colours (alpha below 255) become an rgba string. Opaque ones
                        // keep the hex text from its fourth character on, upper-cased and prefixed
                        // with #. Going through setColor applies censoring and repaints the
                        // swatch.
                        setColor(Color.alpha(picked) < 255 ? ColorHelper.toRgbaString(picked)
                                : "#" + ColorHelper.toHexArgbString(picked).substring(3).toUpperCase());
                        if (textChangeListener != null) {
                            textChangeListener.onTextChange(getText().toString());
                        }
                    }

                    @Override
                    public void onDialogDismissed(int dialogId) {
                    }
                }).build().show(activity.getSupportFragmentManager(), "color-picker-dialog");
    }

    public CharSequence getText() {
        return tvContent.getText();
    }

    /** Empty text clears the field and resets the swatch to white; only the shown text is censored. */
    public void setColor(String colorStr) {
        if (TextUtils.isEmpty(colorStr)) {
            tvContent.setText("");
            color = Color.WHITE;
        } else {
            // color comes from parsing the full value, so the swatch is right even when the shown
            // text is censored.
            color = ColorHelper.parseColor(getContext(), colorStr);
            tvContent.setText(fieldRight == FieldRight.CENSORED ? CensorUtil.censor(colorStr) : colorStr);
        }
        ivColor.setBackgroundColor(color);
    }

    public void setFieldRight(FieldRight fieldRight) {
        this.fieldRight = fieldRight;
        touch.setEnabled(fieldRight == FieldRight.NORMAL);
        setVisibility(fieldRight == FieldRight.HIDDEN ? GONE : VISIBLE);
        if (fieldRight == FieldRight.READ_ONLY || fieldRight == FieldRight.CENSORED) {
            if (labelColors == null) labelColors = tvLabel.getTextColors();
            if (contentColors == null) contentColors = tvContent.getTextColors();
            tvLabel.setTextColor(Color.parseColor("#a6a6a6"));
            tvContent.setTextColor(Color.parseColor("#a6a6a6"));
        } else if (labelColors != null) {
            tvLabel.setTextColor(labelColors);
            tvContent.setTextColor(contentColors);
        }
        // Rebuilds the text from color rather than from tvContent, whose text may be censored, so
        // a switch from CENSORED back to NORMAL shows the real value again. Empty text stays empty
        // and resets the swatch to white.
        setColor(TextUtils.isEmpty(tvContent.getText()) ? "" : Color.alpha(color) < 255 ? ColorHelper.toRgbaString(color)
                : ColorHelper.toHexString(color));
    }

    public void setLabel(String label) {
        tvLabel.setText(label);
    }

    /** true hides the label but keeps its space. */
    public void setLabelShow(boolean hide) {
        tvLabel.setVisibility(hide ? INVISIBLE : VISIBLE);
    }

    public void setNote(String note) {
        ivTips.setContentDescription(note);
    }

    public void setRequire(boolean require) {
        ivRequire.setVisibility(require ? VISIBLE : INVISIBLE);
    }

    public void setTipsShow(boolean show) {
        ivTips.setVisibility(show ? VISIBLE : GONE);
    }

    public void setOnTextChangeListener(TextChangeListener listener) {
        this.textChangeListener = listener;
    }
}
