/*
 * Gives a value of type T between a start and end value for a fraction.
 */
package com.zaldator.m18mobile;

public interface ValueEvaluator<T> {
    T evaluate(float fraction, T startValue, T endValue);
}
