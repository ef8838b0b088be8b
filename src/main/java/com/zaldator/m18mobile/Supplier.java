/*
 * Single-method interface that yields a value of type T on demand.
 */
package com.zaldator.m18mobile;

public interface Supplier<T> {
    T get();
}
