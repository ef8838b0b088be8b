/*
 * Converts CSS-style color text to packed ARGB ints and formats ints back as hex or rgba text.
 * parseColor picks a parser from the text: anything with '#' goes to Color.parseColor, and the
 * rgba, rgb, hsla and hsl forms go to their own parsers. Each of those parsers strips the function
 * prefix and closing bracket, splits on commas, and returns the app's primary color when the
 * component count is wrong. parseColor also returns the primary color for null or empty text and
 * for any exception, so each parse needs a Context.
 */
package com.zaldator.m18mobile;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.zaldator.m18base.R;

import java.text.DecimalFormat;

public class ColorHelper {
    @ColorInt
    public static int parseRgbaColor(
            Context context,
            @NonNull String color
    ){
        // Drops the five characters of "rgba(" and the final bracket, so "rgba(255,0,0,0.5)"
        // becomes "255,0,0,0.5" and the alpha becomes (int)(0.5*255) = 127.
        String c = color.substring(5, color.length() - 1);
        String[] colors = c.split(",");
        if (colors.length == 4) {
            // Integer.parseInt rejects surrounding spaces, so "rgba(255, 0, 0, 1)" throws here;
            // only parseColor catches that.
            int red = Integer.parseInt(colors[0]);
            int gre = Integer.parseInt(colors[1]);
            int blu = Integer.parseInt(colors[2]);
            float alp = Float.parseFloat(colors[3]);

            return Color.argb((int) (alp * 255), red, gre, blu);
        } else {
            return ContextCompat.getColor(context, R.color.colorPrimary);
        }
    }

    @ColorInt
    public static int parseColor(Context context, String color) {
        try {
            if (color != null && !color.isEmpty()) {
                // '#' is tested first. rgba is tested before rgb, and hsla before hsl, because
                // "rgba(" also contains "rgb" and "hsla(" contains "hsl".
                if (color.contains("#")) {
                    return Color.parseColor(color);
                } else if (color.contains("rgba")) { // supported CSS syntaxes
                    return parseRgbaColor(context, color);
                } else if (color.contains("rgb")) {
                    return parseRgbColor(context, color);
                } else if (color.contains("hsla")) {
                    return parseHslaColor(context, color);
                } else if (color.contains("hsl")) {
                    return parseHslColor(context, color);
                }
            } else {
                return ContextCompat.getColor(context, R.color.colorPrimary);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return ContextCompat.getColor(context, R.color.colorPrimary);
        }
        // Reached for non-empty text that matches none of the forms, such as a bare "red"; 0 is
        // fully transparent black.
        return 0;
    }

    public static String namedColorToHex(String color) {
        // A null argument makes the string switch throw NullPointerException. Names not listed, or
        // with other casing such as "Red", come back unchanged.
        switch (color) {
            case "red": return "#F44336";
            case "blue": return "#2196F3";
            case "green": return "#4CAF50";
            case "orange": return "#FF9800";
            case "yellow": return "#FFEB3B";
            case "white": return "#FFFFFF";
            case "black": return "#000000";
            case "gray": return "#9E9E9E";
            case "purple": return "#9F67A3";
        }
        return color;
    }

    public static String toHexString(@ColorInt int color) {
        // The mask drops alpha and %06X pads to six uppercase digits, so 0x80FF0000 gives
        // "#FF0000".
        return "#" + String.format("%06X", 0xFFFFFF & color);
    }

    public static String toRgbaString(@ColorInt int color) {
        // Alpha becomes a fraction with two decimals: 128/255 = 0.502 prints as "0.50".
        final String a = new DecimalFormat("0.00")
                .format((float) Color.alpha(color) / 255);
        return "rgba(" + Color.red(color) + "," + Color.green(color) + "," + Color.blue(color) + "," + a + ")";
    }

    public static String toHexArgbString(int color) {
        int a = (color & 0xFF000000);
        int r = (color & 0x00FF0000);
        int g = (color & 0x0000FF00);
        int b = (color & 0x000000FF);

        // The masked parts rebuild the same int. toHexString prints lowercase digits without
        // leading zeros, so 0x0000FF00 gives "#ff00".
        int newColor = a | r | g | b;

        return "#" + Integer.toHexString(newColor);
    }

    @ColorInt
    public static int parseHslColor(Context context, @NonNull String color) {
        // HSLToColor takes hue in degrees 0 to 360 and saturation and lightness as fractions, so
        // "hsl(120,0.5,0.5)" works but a value such as "50%" makes parseFloat throw.
        String c = color.substring(4, color.length() - 1);
        String[] colors = c.split(",");
        if (colors.length == 3) {
            float hue = Float.parseFloat(colors[0]);
            float sat = Float.parseFloat(colors[1]);
            float lit = Float.parseFloat(colors[2]);

            return ColorUtils.HSLToColor(new float[]{hue, sat, lit});
        } else {
            return ContextCompat.getColor(context, R.color.colorPrimary);
        }
    }

    @ColorInt
    public static int parseHslaColor(Context context, @NonNull String color) {
        String c = color.substring(5, color.length() - 1);
        String[] colors = c.split(",");
        if (colors.length == 4) {
            float hue = Float.parseFloat(colors[0]);
            float sat = Float.parseFloat(colors[1]);
            float lit = Float.parseFloat(colors[2]);
            // Scaled like the rgba alpha; it then replaces the alpha of the opaque HSL result.
            int alp = (int) (Float.parseFloat(colors[3]) * 255);

            int rgb = ColorUtils.HSLToColor(new float[]{hue, sat, lit});

            return ColorUtils.setAlphaComponent(rgb, alp);
        } else {
            return ContextCompat.getColor(context, R.color.colorPrimary);
        }
    }

    @ColorInt
    public static int parseRgbColor(Context context, @NonNull String color) {
        String c = color.substring(4, color.length() - 1);
        String[] colors = c.split(",");
        if (colors.length == 3) {
            int red = Integer.parseInt(colors[0]);
            int gre = Integer.parseInt(colors[1]);
            int blu = Integer.parseInt(colors[2]);

            return Color.rgb(red, gre, blu);
        } else {
            return ContextCompat.getColor(context, R.color.colorPrimary);
        }
    }
}
