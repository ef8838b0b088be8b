/*
 * Formats a double with comma-grouped thousands and a fixed number of decimals, building a new
 * DecimalFormat pattern on each call.
 */
package com.zaldator.m18mobile;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/** Numbers as shown: thousands grouped by commas, rounded half up to the decimals given. */
public final class NumberFormatUtils {
    private NumberFormatUtils() {
    }

    public static String format(double value, int decimals) {
        StringBuilder pattern = new StringBuilder("#,##0");
        for (int i = 0; i < decimals; i++) {
            // The pattern grows by one place per decimal: 0 gives "#,##0" and 2 gives "#,##0.00",
            // so 1234.565 with 2 decimals prints "1,234.57".
            pattern.append(i == 0 ? ".0" : "0");
        }
        // Locale.ROOT symbols fix the separators to comma and point on every device.
        DecimalFormat format = new DecimalFormat(pattern.toString(), DecimalFormatSymbols.getInstance(Locale.ROOT));
        return format.format(BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP));
    }
}
