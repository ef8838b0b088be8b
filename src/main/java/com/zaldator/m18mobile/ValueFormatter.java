package com.zaldator.m18mobile;

import com.github.mikephil.charting.data.Entry;

/**
 * Formats chart values into label strings.
 *
 */
public interface ValueFormatter
{
    /**
     * Turns a value into a formatted label.
     *
     * @param value   float to be formatted
     * @param entry   entry object that represents the entry that is being drawn
     * @param dataSetIndex index of the data set the entry belongs to
     * @param viewPortHandler provides information about the current chart state
     * @return formatted label
     */
    String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}
