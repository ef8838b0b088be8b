/*
 * Formats numbers for the trading screens with grouped thousands and a fixed count of decimals.
 * Quantity and unit price scales come from a ModuleSetting, with 2 when there is no setting.
 * Amounts and totals use the scale the caller passes, and percent, weight and volume use fixed
 * scales of 2, 3 and 6. Every formatter ends in format.
 */
package com.zaldator.m18mobile;

import com.zaldator.m18base.model.erp.ModuleSetting;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/** Numbers of the trading screens as shown: quantities, prices and amounts to their decimals, with thousands separators. */
public final class NumberFormatter {
    private NumberFormatter() {
    }

    public static int getPriceScale(ModuleSetting setting) {
        return setting == null ? 2 : setting.getPriceDecimal();
    }

    public static int getQtyScale(ModuleSetting setting) {
        return setting == null ? 2 : setting.getQtyDecimal();
    }

    public static int getAccessLevel(ModuleSetting setting) {
        // No setting gives access level 0.
        return setting == null ? 0 : setting.getAccessLevel();
    }

    public static String format(double value, int scale) {
        StringBuilder pattern = new StringBuilder("#,##0");
        for (int i = 0; i < scale; i++) {
            pattern.append(i == 0 ? ".0" : "0");
        }
        // Locale.US symbols keep the separators as comma and point regardless of the device
        // language.
        DecimalFormat format = new DecimalFormat(pattern.toString(), DecimalFormatSymbols.getInstance(Locale.US));
        // Rounding happens on the decimal value first, so 2.675 at scale 2 becomes 2.68, where
        // rounding the binary double could give 2.67.
        return format.format(BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP));
    }

    /**
     * The decimals come from the setting's quantity decimals, or 2 when there is no setting.
     */
    public static String formatQty(ModuleSetting setting, double value, int amountScale) {
        return format(value, getQtyScale(setting));
    }

    public static String formatQty(double value) {
        return format(value, 2);
    }

    public static String formatUnitPrice(ModuleSetting setting, double value, int amountScale) {
        // The decimals come from the setting's price decimals, or 2 when there is no setting.
        return format(value, getPriceScale(setting));
    }

    public static String formatAmount(double value, int amountScale) {
        return format(value, amountScale);
    }

    public static String formatPercent(ModuleSetting setting, double percent, int amountScale) {
        return format(percent, 2);
    }

    public static String formatWeight(double kilograms) {
        return format(kilograms, 3);
    }

    public static String formatVolume(double cubicMetres) {
        return format(cubicMetres, 6);
    }

    public static String formatTotal(ModuleSetting setting, double amount, int amountScale) {
        return format(amount, amountScale);
    }
}
