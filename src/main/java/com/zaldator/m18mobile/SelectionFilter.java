/*
 * Predicate deciding whether a FilterItem is accepted for a selection.
 */
package com.zaldator.m18mobile;

public interface SelectionFilter {
    boolean accept(FilterItem filterItem);
}
