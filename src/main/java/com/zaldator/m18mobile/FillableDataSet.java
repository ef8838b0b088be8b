/*
 * Line data set style that also exposes getters for fill enablement, fill color, alpha, drawable
 * and fill line width.
 */
package com.zaldator.m18mobile;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;

public interface FillableDataSet<T extends Entry> extends LineDataSetStyle<T> {

    boolean isFillEnabled();

    int getFillColor();

    int getFillAlpha2();

    Drawable getFillDrawable();

    float getFillLineWidth();
}
