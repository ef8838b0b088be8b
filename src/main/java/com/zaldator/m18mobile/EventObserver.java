/*
 * Callbacks for a subscription's Disposable, its completion and its failure, with no item
 * delivery.
 */
package com.zaldator.m18mobile;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public interface EventObserver {

  void onSubscribe(@NonNull Disposable d);

  void onComplete();

  void onError(@NonNull Throwable e);
}
