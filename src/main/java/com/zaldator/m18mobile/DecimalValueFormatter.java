/*
 * Formats chart values as text with digit grouping and a fixed number of fraction digits. The
 * digit count is set at construction and can be changed later through setDecimals; b ignores its
 * entry, index and ct arguments.
 */
package com.zaldator.m18mobile;

import com.github.mikephil.charting.data.Entry;

import java.text.DecimalFormat;

public class DecimalValueFormatter implements lq {

    public DecimalFormat decimalFormat;

    public DecimalValueFormatter(int decimals) {
        setDecimals(decimals);
    }

    public void setDecimals(int decimals) {
        StringBuffer sb = new StringBuffer();
        // The loop adds the decimal point only before the first zero. For decimals 2 the pattern
        // is "###,###,###,##0.00", so 1234.5 prints as "1,234.50" with the default locale's
        // symbols; for 0 or less the pattern has no fraction part.
        for (int i = 0; i < decimals; i++) {
            if (i == 0) {
                sb.append(".");
            }
            sb.append("0");
        }
        decimalFormat = new DecimalFormat("###,###,###,##0" + sb.toString());
    }

    @Override
    public String b(float value, Entry entry, int dataSetIndex, ct viewPortHandler) {
        return decimalFormat.format(value);
    }
}
