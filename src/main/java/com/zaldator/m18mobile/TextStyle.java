package com.zaldator.m18mobile;

import android.graphics.Color;
import android.graphics.Typeface;

/**
 * Shared text settings for components. textSize is converted from 10dp at construction, so
 * ChartUtils must work when an instance is built.
 */
public abstract class TextStyle {

    /**
     * indicates if this component is enabled, default true.
     */
    public boolean enabled = true;

    /**
     * the y offset, default 5
     */
    public float yOffset = 5f;

    /**
     * the x offset, default 5
     */
    public float xOffset = 5f;

    /**
     * the typeface used for the text
     */
    public Typeface typeface = null;

    /**
     * the text size
     */
    public float textSize = ChartUtils.convertDpToPixel(10f);

    /**
     * the color of the text
     */
    public int textColor = Color.BLACK;

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public float getYOffset() {
        return yOffset;
    }

    public float getXOffset() {
        return xOffset;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
