package com.zaldator.m18mobile;

import io.reactivex.annotations.NonNull;

/**
 * Observer with no item callback. Callers get onSubscribe, then either onComplete or onError.
 */
public interface EventObserver {

  void onSubscribe(@NonNull lj4 d);

  void onComplete();

  void onError(@NonNull Throwable e);
}
