/*
 * Shows a labelled numeric field that edits a double either inline in a NumericAppCompatEditText
 * or through a NumKeypadDialog opened from a touch area. editorType selects the editing mode, and
 * fieldRight selects between editable, greyed read-only or censored text, and hidden;
 * setEditorType and setFieldRight both end with setValue so the shown text follows the new state.
 * setValue always writes through the numeric editor, copies its parsed double into doubleValue and
 * mirrors its formatted string into the plain text view. The format setters forward to both the
 * editor and the dialog so that the two keep the same limits and separators. The
 * TextChangeListener hears about inline edits that change the parsed double and about dialog
 * confirmations.
 */
package com.zaldator.m18base.custom.field.numEditorField;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;
import co.mobiwise.materialintro.view.MaterialIntroView;

import com.zaldator.m18base.R;
import com.zaldator.m18base.custom.AttrHelper.ContentAttrHelper;
import com.zaldator.m18base.custom.AttrHelper.LabelAttrHelper;
import com.zaldator.m18base.custom.view.NumericAppCompatEditText;
import com.zaldator.m18base.model.FieldRight;
import com.zaldator.m18mobile.AppDialog;
import com.zaldator.m18mobile.CensorUtil;
import com.zaldator.m18mobile.NumKeypadDialog;
import com.zaldator.m18mobile.TextChangeListener;
import com.zaldator.m18mobile.TextLinkMovement;

import java.math.BigDecimal;

@SuppressLint("ViewConstructor")
public class NumEditorField extends RelativeLayout {
    @BindView(3936)
    public ImageView ivTips;
    @BindView(4351)
    public AppCompatTextView tvLabel;
    @BindView(4103)
    public NumericAppCompatEditText netContent;
    @BindView(4333)
    public AppCompatTextView tvContent;
    @BindView(3924)
    public ImageView ivRequire;
    @BindView(4309)
    public RelativeLayout touch;
    /**
     * Built by createDialog during initView, so it is non-null once the constructor returns; the
     * setters below rely on that.
     */
    public NumKeypadDialog numDialog;
    public String label, note;
    // 1: inline editor, 2: text view with keypad dialog
    public int editorType = 1;
    /**
     * Last parsed value; onNetContentChanged compares against it so that the listener hears only
     * about real changes.
     */
    public double doubleValue = 0;
    public boolean showIntOnly = false;
    public FieldRight fieldRight = FieldRight.NORMAL;
    public TextChangeListener textChangeListener;

    /**
     * Parsed with Color.parseColor in setValue, so it must be a valid colour string such as
     * "#000000".
     */
    public String textColor = "#000000";
    /**
     * Original label colours, captured the first time the field turns read-only or censored and
     * restored when it returns to NORMAL.
     */
    private ColorStateList labelColors;

    public NumEditorField(Context context) {
        this(context, null);
    }

    public NumEditorField(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumEditorField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initAttrs(context, attrs);
    }

    public final void initAttrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            LabelAttrHelper labelHelper = new LabelAttrHelper(context, attrs);
            ContentAttrHelper contentHelper = new ContentAttrHelper(context, attrs);
            labelHelper.apply(tvLabel);
            contentHelper.apply(netContent);
        }
    }

    /**
     * Uses a tolerance of 1e-10: 3.0 and 3.00000000001 count as integers, 2.5 does not.
     */
    public static boolean isInteger(double value) {
        return Math.abs(value - Math.round(value)) < 1.0E-10;
    }

    public final void initView(final Context context) {
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.m18base_view_num_editor_field, this, true));
        tvLabel.setMovementMethod(new TextLinkMovement(this, tvLabel));
        netContent.setOnTextChangeListener(s -> onNetContentChanged(s));
        // The dialog is created while label is still unset; setLabel later passes the label to the
        // dialog through numDialog.setLabel.
        createDialog();

        touch.setOnClickListener(v -> onTouchClick(v));
        ivTips.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Casts the constructor's context, so the field must be created with an
                // AppCompatActivity context for the tips button to work.
                MaterialIntroView.Builder intro = new MaterialIntroView.Builder((AppCompatActivity) context);
                // A fresh usage id on each tap keeps the intro from being skipped as already
                // shown.
                intro.setUsageId(String.valueOf(System.currentTimeMillis()));
                intro.setFocusGravity(FocusGravity.CENTER);
                intro.setFocusType(Focus.MINIMUM);
                intro.setDelayMillis(200);
                intro.enableFadeAnimation(false);
                intro.enableDotAnimation(true);
                intro.setInfoText(note);
                intro.setTarget(ivTips);
                intro.show();
            }
        });
        setBackgroundColor(getContext().getResources().getColor(R.color.white));
        // With the defaults (type 1, NORMAL) this shows the inline editor and hides the text view
        // and the touch area.
        setEditorType(editorType);
    }

    public int getDecimalLength() {
        return netContent.getDecimalLength();
    }

    public char getDecimalPoint() {
        return netContent.getDecimalPoint();
    }

    public double getDouble() {
        return netContent.getDouble();
    }

    public int getEditorType() {
        return editorType;
    }

    public int getIntegerLength() {
        return netContent.getIntegerLength();
    }

    public BigDecimal getMaxValue() {
        return netContent.getMaxValue();
    }

    public String getMaxValueLimitMessage() {
        return netContent.getMaxValueLimitMessage();
    }

    public BigDecimal getMinValue() {
        return netContent.getMinValue();
    }

    public String getMinValueLimitMessage() {
        return netContent.getMinValueLimitMessage();
    }

    public int getNumericFormat() {
        return netContent.getNumericFormat();
    }

    public String getString() {
        return netContent.getString();
    }

    public CharSequence getText() {
        return netContent.getText();
    }

    public char getThousandSep() {
        return netContent.getThousandSep();
    }

    private void onDialogConfirm(AppDialog dialog, double value) {
        setValue(value);
        if (textChangeListener != null) {
            // Passes the dialog's raw double, for example 12.5 becomes "12.5", not the editor's
            // formatted text.
            textChangeListener.onTextChange(String.valueOf(value));
        }
    }

    private void onNetContentChanged(String text) {
        // When no listener is set, doubleValue is not updated here and keeps the value from the
        // last setValue call.
        if (doubleValue != netContent.getDouble() && textChangeListener != null) {
            doubleValue = netContent.getDouble();
            textChangeListener.onTextChange(String.valueOf(doubleValue));
        }
    }

    private void onTouchClick(View v) {
        // Only an editable field opens the keypad, seeded with the current doubleValue; each tap
        // builds a fresh dialog instance from the stored configuration.
        if (fieldRight == FieldRight.NORMAL) {
            numDialog.setValue(doubleValue);
            numDialog.build().show();
        }
    }

    /**
     * Forwarded to both editor and dialog so that inline and keypad input allow the same
     * precision.
     */
    public void setDecimalLength(int decimalLength) {
        netContent.setDecimalLength(decimalLength);
        numDialog.setDecimalPlaces(decimalLength);
    }

    public void setDecimalPoint(char decimalPoint) {
        netContent.setDecimalPoint(decimalPoint);
        numDialog.setDecimalPoint(decimalPoint);
    }

    public void setEditEnable(boolean enabled) {
        touch.setEnabled(enabled);
    }

    public void setEditVisibility(boolean visible) {
        touch.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setEditorType(int type) {
        this.editorType = type;

        // Type 1 edits inline when NORMAL and otherwise shows the plain text view; any other type
        // always shows the text view, with the touch area only when NORMAL.
        if (type == 1) {
            netContent.setVisibility(fieldRight == FieldRight.NORMAL ? VISIBLE : GONE);
            tvContent.setVisibility(fieldRight == FieldRight.NORMAL ? GONE : VISIBLE);
            touch.setVisibility(GONE);

        } else {
            netContent.setVisibility(GONE);
            tvContent.setVisibility(VISIBLE);
            touch.setVisibility(fieldRight == FieldRight.NORMAL ? VISIBLE : GONE);
        }
        // Re-applies the value so that the newly visible view shows current text.
        setValue(doubleValue);
    }

    public void setFieldRight(@NonNull FieldRight fieldRight) {
        this.fieldRight = fieldRight;
        switch (fieldRight) {
            case NORMAL:

                netContent.setVisibility(editorType == 1 ? VISIBLE : GONE);
                tvContent.setVisibility(editorType == 2 ? VISIBLE : GONE);
                touch.setVisibility(editorType == 2 ? VISIBLE : GONE);
                touch.setEnabled(true);
                // Restores the label colours saved when the field left NORMAL; nothing is restored
                // if it never did.
                if (labelColors != null) tvLabel.setTextColor(labelColors);
                setBackgroundColor(getContext().getResources().getColor(R.color.white));
                setVisibility(VISIBLE);
                break;
            case READ_ONLY:
            case CENSORED:
                netContent.setVisibility(GONE);
                tvContent.setVisibility(VISIBLE);
                touch.setVisibility(editorType == 2 ? VISIBLE : GONE);
                touch.setEnabled(false);
                // Captured only once, so that a second read-only call does not save the grey
                // colour as the original.
                if (labelColors == null) labelColors = tvLabel.getTextColors();
                // Stored in textColor as well, because setValue recolours both content views from
                // this field.
                textColor = "#a6a6a6";
                tvLabel.setTextColor(Color.parseColor(textColor));
                tvContent.setTextColor(Color.parseColor(textColor));
                setVisibility(VISIBLE);
                break;
            case HIDDEN:
                setVisibility(GONE);
                break;
        }
        // Refreshes the displayed text, applying censoring for CENSORED.
        setValue(doubleValue);
    }

    public void setIntegerLength(int integerLength) {
        netContent.setIntegerLength(integerLength);
        numDialog.setIntegerLength(integerLength);
    }

    public void setLabel(String label) {
        if (label == null) {
            label = "";
        }
        this.label = label;
        tvLabel.setText(label);
        // Kept in step with the dialog so that the keypad shows the same label.
        numDialog.setLabel(this.label);
    }

    public void setLabel(@StringRes int labelId) {
        setLabel(getContext().getString(labelId));
    }

    public void setLabelShow(boolean isShow) {
        tvLabel.setVisibility(isShow ? INVISIBLE : VISIBLE);
    }

    public void setMaxValue(@NonNull BigDecimal maxValue) {
        netContent.setMaxValue(maxValue);
        numDialog.setMaxValue(maxValue);
    }

    public void setMaxValueLimitMessage(String maxValueLimitMessage) {
        netContent.setMaxValueLimitMessage(maxValueLimitMessage);
        numDialog.setMaxValueLimitMessage(maxValueLimitMessage);
    }

    public void setMinValue(@NonNull BigDecimal minValue) {
        netContent.setMinValue(minValue);
        numDialog.setMinValue(minValue);
    }

    public void setMinValueLimitMessage(String minValueLimitMessage) {
        netContent.setMinValueLimitMessage(minValueLimitMessage);
        numDialog.setMinValueLimitMessage(minValueLimitMessage);
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setNumericFormat(int numericFormat) {
        netContent.setNumericFormat(numericFormat);
        numDialog.setNumericFormat(numericFormat);
    }

    public void setOnTextChangeListener(TextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    public void setRequire(boolean require) {
        ivRequire.setVisibility(require ? VISIBLE : GONE);
    }

    public void setShowIntOnly(boolean showIntOnly) {
        this.showIntOnly = showIntOnly;
    }

    public void setShowThousandSep(boolean showThousandSep) {
        netContent.setShowThousandSep(showThousandSep);
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setThousandSep(char thousandSep) {
        netContent.setThousandSep(thousandSep);
        numDialog.setThousandSep(thousandSep);
    }

    public void setTipsShow(boolean isShow) {
        ivTips.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setValue(double value) {
        setValue(String.valueOf(value));
    }

    public void setValue(float value) {
        setValue(String.valueOf(value));
    }

    public void setValue(String valueStr) {
        if (valueStr == null) {
            valueStr = "";
        }
        String val = valueStr;
        // Example: with showIntOnly, "12.0" becomes "12" while "12.5" stays; text without a dot is
        // never parsed here.
        if (showIntOnly && val.contains(".") && isInteger(Double.parseDouble(val))) {
            val = val.substring(0, val.indexOf("."));
        }
        netContent.setText(val);
        // Read back from the editor, so doubleValue reflects the editor's own parsing of the text.
        doubleValue = netContent.getDouble();
        netContent.setTextColor(Color.parseColor(textColor));
        tvContent.setTextColor(Color.parseColor(textColor));
        // The text view shows the editor's formatted string, censored for CENSORED, so the
        // read-only and inline displays match.
        tvContent.setText(fieldRight == FieldRight.CENSORED ? CensorUtil.censor(netContent.getString()) : netContent.getString());
    }

    public void setValue(@StringRes int valueId) {
        setValue(getContext().getString(valueId));
    }

    public final void createDialog() {
        // Initial title, value and decimal places are copied now; later changes reach the dialog
        // only through the setters that forward to numDialog.
        NumKeypadDialog dialog = new NumKeypadDialog(getContext());
        dialog.setTitle(label);
        dialog.setValue(doubleValue);
        dialog.setPositiveText(R.string.m18base_btn_confirm);
        dialog.setOnConfirmListener((appDialog, value) -> onDialogConfirm(appDialog, value));
        dialog.setDecimalPlaces(getDecimalLength());
        dialog.setNegativeText(R.string.m18base_btn_cancel);
        this.numDialog = dialog;
    }
}
