/*
 * Number entry box. A single input filter rebuilds the text each edit would produce, maps the
 * separator characters back to plain form and parses it with BigDecimal. The filter rejects the
 * edit on bad syntax, too many integer or decimal digits, or a value above maxValue. minValue is
 * checked only when focus is lost, because checking it while typing would block partial entries:
 * with a minimum of 10, typing "5" on the way to "50" would fail. getDecimal and getString read
 * the current text back through the same separator mapping.
 */
package com.zaldator.m18base.custom.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import com.zaldator.m18mobile.TextChangeListener;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number box. Typing is limited to integerLength and decimalLength digits and to maxValue; a value
 * below minValue is raised to it when the box loses focus. getString gives the display form with
 * decimalLength decimals, the decimal point and, if shown, thousand separators.
 */
public class NumericAppCompatEditText extends AppCompatEditText {
    /**
     * -1 means no limit; the filter checks a length only when it is 0 or more. integerLength works
     * the same way.
     */
    private int decimalLength = -1;
    private int integerLength = -1;
    private char decimalPoint = '.';
    private char thousandSep = ',';
    private boolean showThousandSep;
    private int numericFormat;
    private BigDecimal maxValue;
    private BigDecimal minValue;
    private String maxValueLimitMessage;
    private String minValueLimitMessage;
    private TextChangeListener textChangeListener;

    public NumericAppCompatEditText(Context context) {
        this(context, null);
    }

    public NumericAppCompatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        // setFilters replaces any filters set from XML, so this filter is the only one.
        setFilters(new InputFilter[]{this::filter});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (textChangeListener != null) {
                    textChangeListener.onTextChange(s.toString());
                }
            }
        });
        setOnFocusChangeListener((v, hasFocus) -> {
            // Empty text is skipped. Text that does not parse counts as 0 through getDecimal.
            // Example: minValue 10 and text "3" shows the message and sets "10".
            if (!hasFocus && minValue != null && length() > 0 && getDecimal().compareTo(minValue) < 0) {
                message(minValueLimitMessage);
                setText(minValue.toPlainString());
            }
        });
    }

    private CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The text as it would read after this edit: dest before dstart, the new source slice,
        // then dest after dend.
        String text = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
        String plain = text.replace(String.valueOf(thousandSep), "").replace(decimalPoint, '.');
        // Returning null keeps the edit and "" drops it. These partial inputs cannot be parsed yet
        // but are valid starts of a number.
        if (plain.isEmpty() || plain.equals("-") || plain.equals(".")) {
            return null;
        }
        BigDecimal value;
        try {
            value = new BigDecimal(plain);
        } catch (NumberFormatException e) {
            // Any other text that does not parse is refused, for example "1.2.3" or "--1".
            return "";
        }
        int dot = plain.indexOf('.');
        // Example: "-123.45" has integer part "-123", which counts as 3 digits without the sign,
        // plus 2 decimals. With integerLength 2 the edit is dropped.
        int integers = (dot < 0 ? plain : plain.substring(0, dot)).replace("-", "").length();
        int decimals = dot < 0 ? 0 : plain.length() - dot - 1;
        if ((integerLength >= 0 && integers > integerLength) || (decimalLength >= 0 && decimals > decimalLength)) {
            return "";
        }
        if (maxValue != null && value.compareTo(maxValue) > 0) {
            message(maxValueLimitMessage);
            return "";
        }
        return null;
    }

    private void message(String message) {
        if (message != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    private BigDecimal getDecimal() {
        // The same mapping as the filter. Text such as "-" or "" does not parse and yields ZERO.
        String plain = String.valueOf(getText()).replace(String.valueOf(thousandSep), "").replace(decimalPoint, '.');
        try {
            return new BigDecimal(plain);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /** The number in the box; 0 when it holds none. */
    public double getDouble() {
        return getDecimal().doubleValue();
    }

    /** The display form of the number; "" when the box is empty. */
    public String getString() {
        if (length() == 0) {
            return "";
        }
        BigDecimal value = getDecimal();
        if (decimalLength >= 0) {
            // Rounds half up to decimalLength, for example 2.345 with 2 decimals gives 2.35 and 2
            // gives 2.00.
            value = value.setScale(decimalLength, RoundingMode.HALF_UP);
        }
        String plain = value.toPlainString();
        int dot = plain.indexOf('.');
        StringBuilder integer = new StringBuilder(dot < 0 ? plain : plain.substring(0, dot));
        if (showThousandSep) {
            // Inserts a separator every three digits from the right and stops before index 0, or
            // before index 1 when a minus sign is present. Example: "-1234567" gets one at 5
            // ("-1234,567") and one at 2 ("-1,234,567"). "-123" gets none.
            for (int i = integer.length() - 3; i > (integer.charAt(0) == '-' ? 1 : 0); i -= 3) {
                integer.insert(i, thousandSep);
            }
        }
        return dot < 0 ? integer.toString() : integer + String.valueOf(decimalPoint) + plain.substring(dot + 1);
    }

    public void setOnTextChangeListener(TextChangeListener listener) {
        this.textChangeListener = listener;
    }

    public int getDecimalLength() {
        return decimalLength;
    }

    /**
     * Affects only later edits and getString; text already in the box is not checked again.
     */
    public void setDecimalLength(int decimalLength) {
        this.decimalLength = decimalLength;
    }

    public char getDecimalPoint() {
        return decimalPoint;
    }

    /**
     * The filter and getDecimal map this character back to '.'; existing text is not rewritten
     * when it changes.
     */
    public void setDecimalPoint(char decimalPoint) {
        this.decimalPoint = decimalPoint;
    }

    public int getIntegerLength() {
        return integerLength;
    }

    public void setIntegerLength(int integerLength) {
        this.integerLength = integerLength;
    }

    public BigDecimal getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(BigDecimal maxValue) {
        this.maxValue = maxValue;
    }

    public String getMaxValueLimitMessage() {
        return maxValueLimitMessage;
    }

    public void setMaxValueLimitMessage(String maxValueLimitMessage) {
        this.maxValueLimitMessage = maxValueLimitMessage;
    }

    public BigDecimal getMinValue() {
        return minValue;
    }

    public void setMinValue(BigDecimal minValue) {
        this.minValue = minValue;
    }

    public String getMinValueLimitMessage() {
        return minValueLimitMessage;
    }

    public void setMinValueLimitMessage(String minValueLimitMessage) {
        this.minValueLimitMessage = minValueLimitMessage;
    }

    public int getNumericFormat() {
        return numericFormat;
    }

    public void setNumericFormat(int numericFormat) {
        this.numericFormat = numericFormat;
    }

    public char getThousandSep() {
        return thousandSep;
    }

    public void setThousandSep(char thousandSep) {
        this.thousandSep = thousandSep;
    }

    public void setShowThousandSep(boolean showThousandSep) {
        this.showThousandSep = showThousandSep;
    }
}
