/*
 * Collects the settings of a number-entry dialog and builds an AppDialog around one
 * NumericAppCompatEditText made in the constructor. The input-rule setters pass straight to that
 * field, while the title, message, buttons and access level are kept and applied in build. On
 * confirm, the typed number is compared here only with the field's minimum. A number below the
 * minimum shows the field's minimum message, and the listener is not called.
 */
package com.zaldator.m18mobile;

import android.content.Context;
import android.text.InputFilter;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.zaldator.m18base.custom.view.NumericAppCompatEditText;

import java.math.BigDecimal;
import java.util.Arrays;

/**
 * Dialog to type a number, with the rules of a NumericAppCompatEditText. Confirming a number
 * within the limits passes it to the confirm listener; one outside them shows the limit message.
 */
public class NumKeypadDialog {
    private final Context context;
    /**
     * Created once and reused by every build, so text typed or set survives between dialogs built
     * from the same instance.
     */
    private final NumericAppCompatEditText editText;
    private String title;
    /**
     * String resource ids; a negativeText of 0 means no negative button.
     */
    private int positiveText;
    private int negativeText;
    private OnConfirmListener listener;
    private CharSequence message;
    /**
     * Defaults to 0, which leaves the field editable.
     */
    private int accessLevel;

    public NumKeypadDialog(Context context) {
        this.context = context;
        this.editText = new NumericAppCompatEditText(context);
        editText.setId(android.R.id.input);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLabel(@StringRes int label) {
        // Resolves the resource, then goes through setLabel(String), which sets the same title as
        // setTitle.
        setLabel(context.getString(label));
    }

    public void setLabel(String label) {
        this.title = label;
    }

    public void setLabelRes(@StringRes int label) {
        this.title = context.getString(label);
    }

    /** A line above the number, e.g. what the number is. */
    public void setMessage(CharSequence message) {
        this.message = message;
    }

    public void setMessage(@StringRes int message) {
        this.message = context.getString(message);
    }

    /** Access level 1 (read only) shows the number without confirming a change. */
    public void setAccessLevel(int accessLevel) {
        this.accessLevel = accessLevel;
    }

    public void setValue(double value) {
        // BigDecimal.valueOf starts from the double's shortest decimal text, and
        // stripTrailingZeros with toPlainString drops trailing zeros without exponent form: 5.0
        // shows "5", and 1200.0 shows "1200" rather than "1.2E+3".
        editText.setText(BigDecimal.valueOf(value).stripTrailingZeros().toPlainString());
    }

    public void setPositiveText(@StringRes int text) {
        this.positiveText = text;
    }

    public void setNegativeText(@StringRes int text) {
        this.negativeText = text;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public void setDecimalPlaces(int decimalLength) {
        editText.setDecimalLength(decimalLength);
    }

    /** At most this many characters, the decimal point and decimals included. */
    public void setMaxLength(int maxLength) {
        // The existing filters are kept and one is appended, so every call adds another length
        // filter.
        InputFilter[] filters = editText.getFilters();
        InputFilter[] more = Arrays.copyOf(filters, filters.length + 1);
        more[filters.length] = new InputFilter.LengthFilter(maxLength);
        editText.setFilters(more);
    }

    public void setDecimalPoint(char decimalPoint) {
        editText.setDecimalPoint(decimalPoint);
    }

    public void setIntegerLength(int integerLength) {
        editText.setIntegerLength(integerLength);
    }

    public void setMaxValue(BigDecimal maxValue) {
        editText.setMaxValue(maxValue);
    }

    public void setMaxValueLimitMessage(String message) {
        editText.setMaxValueLimitMessage(message);
    }

    public void setMinValue(BigDecimal minValue) {
        editText.setMinValue(minValue);
    }

    public void setMinValueLimitMessage(String message) {
        editText.setMinValueLimitMessage(message);
    }

    public void setNumericFormat(int numericFormat) {
        editText.setNumericFormat(numericFormat);
    }

    public void setThousandSep(char thousandSep) {
        editText.setThousandSep(thousandSep);
    }

    public AppDialog build() {
        // The same field serves every build, so it is detached from an earlier dialog first,
        // because a view can have only one parent.
        if (editText.getParent() != null) {
            ((android.view.ViewGroup) editText.getParent()).removeView(editText);
        }
        // Any level other than 1, including the default 0, leaves the field editable.
        editText.setEnabled(accessLevel != 1);
        AlertDialogBuilder builder = new AlertDialogBuilder().setTitle(title).setCustomView(editText)
                .setPositiveButton(positiveText, this::confirm);
        if (message != null) {
            builder.setMessage(message);
        }
        // Zero, the default, builds the dialog without a negative button.
        if (negativeText != 0) {
            builder.setNegativeButton(negativeText);
        }
        return builder.create(context);
    }

    private void confirm(AppDialog dialog) {
        // Example: with a minimum of 1, typing 0.5 gives compareTo -1, so the minimum message
        // shows instead of the listener being called.
        BigDecimal value = BigDecimal.valueOf(editText.getDouble());
        BigDecimal min = editText.getMinValue();
        // With no minimum set, every value goes on to the listener.
        if (min != null && value.compareTo(min) < 0) {
            // Without a minimum message, a value that is too small is dropped with no feedback.
            if (editText.getMinValueLimitMessage() != null) {
                Toast.makeText(context, editText.getMinValueLimitMessage(), Toast.LENGTH_SHORT).show();
            }
        } else if (listener != null) {
            // With no listener, a valid confirm does nothing here.
            listener.onConfirm(dialog, value.doubleValue());
        }
    }

    /** Gets the confirmed number. */
    public interface OnConfirmListener {
        void onConfirm(AppDialog dialog, double value);
    }
}
