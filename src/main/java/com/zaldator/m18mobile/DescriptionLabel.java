/*
 * Text style for a chart's description label, defaulting to right alignment and an 8 dp text size
 * converted to pixels, plus a PooledPoint descriptor left null until assigned.
 */
package com.zaldator.m18mobile;

import android.graphics.Paint;

public class DescriptionLabel extends TextStyle {

    public PooledPoint descriptor;

    public String description = "Description Label";
    public Paint.Align alignment = Paint.Align.RIGHT;

    public DescriptionLabel() {
        textSize = ChartUtils.dpToPixels(8f);
    }

    public PooledPoint getDescriptor() {
        return descriptor;
    }

    public String getDescription() {
        return description;
    }

    public Paint.Align getAlignment() {
        return alignment;
    }
}
