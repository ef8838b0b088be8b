/*
 * Yields a float weight from data set info and a line data provider.
 */
package com.zaldator.m18mobile;

public interface WeightCalculator {

    public float computeWeight(DataSetInfo info, LineDataProvider provider);
}
