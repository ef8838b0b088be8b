package com.zaldator.m18mobile;

/**
 * Combines the observer and subscription contracts into one type with no extra members.
 */
public interface DisposableObserver<T> extends ResourceObserver<T>, Subscription {
}
