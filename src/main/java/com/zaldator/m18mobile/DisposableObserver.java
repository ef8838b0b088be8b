/*
 * Joins ResourceObserver and Disposable into one type without adding members.
 */
package com.zaldator.m18mobile;

import io.reactivex.disposables.Disposable;

public interface DisposableObserver<T> extends ResourceObserver<T>, Disposable {
}
